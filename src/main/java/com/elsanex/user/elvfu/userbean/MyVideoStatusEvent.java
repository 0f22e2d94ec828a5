package com.elsanex.user.elvfu.userbean;

/**
 * 视频咨询状态变化 of the row at position: type "1" evaluated (status "1"), type "2" appeal started (status "0").
 */
public class MyVideoStatusEvent {

    private final int position;
    private final String type;
    private final String status;

    public MyVideoStatusEvent(int position, String type, String status) {
        this.position = position;
        this.type = type;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
