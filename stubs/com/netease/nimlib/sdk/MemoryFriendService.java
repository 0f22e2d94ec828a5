// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// the friend accounts kept in memory in the order added; it starts empty.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;

class MemoryFriendService implements FriendService {

    private final List<String> accounts = new ArrayList<>();

    @Override
    public synchronized void addFriend(String account) {
        if (account == null || account.isEmpty() || accounts.contains(account)) {
            return;
        }
        accounts.add(account);
    }

    @Override
    public synchronized List<String> getFriendAccounts() {
        return new ArrayList<>(accounts);
    }
}
