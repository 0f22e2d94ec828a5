// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// the recent contacts kept in memory, newest first; it starts empty.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

class MemoryMsgService implements MsgService {

    private final List<Contact> contacts = new ArrayList<>();

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Contact c : contacts) {
            total += c.unread;
        }
        return total;
    }

    @Override
    public synchronized List<RecentContact> queryRecentContacts() {
        return new ArrayList<RecentContact>(contacts);
    }

    /** A message from or to account: its session moves to the top with this content. */
    synchronized void addMessage(String account, String content, boolean unread) {
        Contact c = null;
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).account.equals(account)) {
                c = contacts.remove(i);
                break;
            }
        }
        c = new Contact(account, content, (c == null ? 0 : c.unread) + (unread ? 1 : 0));
        contacts.add(0, c);
    }

    private static final class Contact implements RecentContact {
        final String account;
        final String content;
        final int unread;

        Contact(String account, String content, int unread) {
            this.account = account;
            this.content = content;
            this.unread = unread;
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
            return unread;
        }
    }
}
