package com.elsanex.user.elvfu.userbean;

/**
 * 预约详情已读: the stored meetCount after reading and the row position in the appointment list.
 */
public class MyMeetCountEvent {

    private final int count;
    private final int position;

    public MyMeetCountEvent(int count, int position) {
        this.count = count;
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }
}
