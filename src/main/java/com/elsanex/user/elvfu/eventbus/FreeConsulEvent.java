package com.elsanex.user.elvfu.eventbus;

/**
 * 免费咨询已回复: position of the consultation in the orders list.
 */
public class FreeConsulEvent {

    private final int position;

    public FreeConsulEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
