package com.elsanex.user.elvfu.userbean;

/**
 * 未读消息数: the total unread count shown on the 消息 tab.
 */
public class ReadCountEvent {

    private final String type;
    private final int count;

    public ReadCountEvent(String type, int count) {
        this.type = type;
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
