// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// the recent contacts kept in memory, newest first; it starts empty, and the service's side of a
// message (deliverMessage), which a run or a test plays, fills it.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MemoryMsgService implements MsgService {

    private final List<RecentContact> contacts = new ArrayList<>();

    /** The service delivers a message from account: its recent contact moves first, one more unread. */
    public synchronized void deliverMessage(String account, String text) {
        int unread = 0;
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getContactId().equals(account)) {
                unread = contacts.remove(i).getUnreadCount();
                break;
            }
        }
        contacts.add(0, new Contact(account, text, unread + 1));
    }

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

    private static class Contact implements RecentContact {
        private final String account;
        private final String content;
        private final int unreadCount;

        Contact(String account, String content, int unreadCount) {
            this.account = account;
            this.content = content;
            this.unreadCount = unreadCount;
        }

        @Override
        public String getContactId() {
            return account;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
