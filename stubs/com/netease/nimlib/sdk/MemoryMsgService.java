// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// the recent contacts kept in memory; it starts empty.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

class MemoryMsgService implements MsgService {

    // no messaging behind it, so no session is ever added
    private final List<RecentContact> contacts = new ArrayList<>();

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact c : contacts) {
            total += c.getUnreadCount();
        }
        return total;
    }

    @Override
    public synchronized List<RecentContact> queryRecentContacts() {
        return new ArrayList<RecentContact>(contacts);
    }
}
