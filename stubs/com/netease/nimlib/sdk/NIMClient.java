// Stand-in for the NIM instant-messaging / audio-video cloud SDK, which no registry serves:
// hands out one in-memory implementation per service interface.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;

public class NIMClient {

    private static final MemoryMsgService MSG = new MemoryMsgService();
    private static final MemoryFriendService FRIEND = new MemoryFriendService();

    private NIMClient() {
    }

    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) {
            return clazz.cast(MSG);
        }
        if (clazz == FriendService.class) {
            return clazz.cast(FRIEND);
        }
        throw new IllegalArgumentException("no such service: " + clazz);
    }
}
