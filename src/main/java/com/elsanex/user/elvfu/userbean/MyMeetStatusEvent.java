package com.elsanex.user.elvfu.userbean;

/**
 * 预约状态变化 of the row at position: type "1" evaluated (status is the assessState), type "2" appeal (status is the new appostate).
 */
public class MyMeetStatusEvent {

    private final int position;
    private final String type;
    private final String status;

    public MyMeetStatusEvent(int position, String type, String status) {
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
