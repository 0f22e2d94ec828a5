// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// the message service: unread count and recent sessions.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    int getTotalUnreadCount();

    List<RecentContact> queryRecentContacts();
}
