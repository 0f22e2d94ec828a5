// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// the friend list.
package com.netease.nimlib.sdk.friend;

import java.util.List;

public interface FriendService {
    void addFriend(String account);

    List<String> getFriendAccounts();
}
