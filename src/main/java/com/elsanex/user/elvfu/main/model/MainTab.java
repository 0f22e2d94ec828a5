package com.elsanex.user.elvfu.main.model;

import com.elsanex.user.elvfu.main.reminder.ReminderId;

/**
 * The two pages of the messages tab; reminderId ties each to its unread reminder.
 */
public enum MainTab {
    RECENT_CONTACTS(ReminderId.SESSION, "消息"),
    CONTACT(ReminderId.CONTACT, "保密通信");

    public final int reminderId;
    public final String title;

    MainTab(int reminderId, String title) {
        this.reminderId = reminderId;
        this.title = title;
    }
}
