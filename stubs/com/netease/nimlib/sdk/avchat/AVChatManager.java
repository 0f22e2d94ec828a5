// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// the call in progress, kept in memory (no media; nobody answers), and the service's side of an
// incoming call (deliverIncomingCall), which a run or a test plays.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {

    /** Told of each incoming call, on the main looper. */
    public interface IncomingCallObserver {
        void onIncomingCall(String account, AVChatType type);
    }

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final List<IncomingCallObserver> observers = new ArrayList<>();
    private long lastId;
    private long activeId; // 0: no call

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void observeIncomingCall(IncomingCallObserver observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    /**
     * The service delivers a call from account: it becomes the call in progress, and the registered
     * observers hear of it on the main looper.
     */
    public void deliverIncomingCall(final String account, final AVChatType type) {
        final List<IncomingCallObserver> told;
        synchronized (this) {
            activeId = ++lastId;
            told = new ArrayList<>(observers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IncomingCallObserver observer : told) {
                    observer.onIncomingCall(account, type);
                }
            }
        });
    }

    /** Starts a call to account (it replaces any call in progress) and returns its new id. */
    public synchronized long call(String account, AVChatType type) {
        activeId = ++lastId;
        return activeId;
    }

    /** The id of the call in progress, 0 when there is none. */
    public synchronized long getActiveChatId() {
        return activeId;
    }

    /** Ends the call with that id; another id leaves the current call alone. */
    public synchronized void hangUp(long chatId) {
        if (activeId != 0 && chatId == activeId) {
            activeId = 0;
        }
    }
}
