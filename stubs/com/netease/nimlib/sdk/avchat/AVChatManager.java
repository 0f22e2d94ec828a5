// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// the call in progress, kept in memory (no media; nobody answers).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();

    private long lastId;
    private long activeId; // 0: no call

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** Starts a call to account (it replaces any call in progress) and returns its new id. */
    public synchronized long call(String account, AVChatType type) {
        activeId = ++lastId;
        return activeId;
    }

    /** Ends the call with that id; another id leaves the current call alone. */
    public synchronized void hangUp(long chatId) {
        if (activeId != 0 && chatId == activeId) {
            activeId = 0;
        }
    }
}
