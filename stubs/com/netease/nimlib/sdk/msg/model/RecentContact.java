// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// one recent session: whom with, its last message and its unread count.
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
    String getContactId();

    String getContent();

    int getUnreadCount();
}
