package com.elsanex.user.elvfu.eventbus;

/**
 * 切换消息页: type "message", "secret" or "add".
 */
public class CusEvent {

    private final String type;

    public CusEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
