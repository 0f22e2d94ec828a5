package com.elsanex.user.elvfu.userbean;

/**
 * 关闭事件: type "VIDEO" closes the waiting-for-lawyer dialog, any other type the category picker.
 */
public class CloseEvent {

    private final String type;

    public CloseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
