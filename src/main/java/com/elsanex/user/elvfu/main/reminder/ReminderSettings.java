package com.elsanex.user.elvfu.main.reminder;

public class ReminderSettings {
    public static final int MAX_UNREAD_SHOW_NUMBER = 99;
    
    
    /**
     * 根据未读数 count 设计未读显示形式
     * @param count 未读数
     * @return 未读消息显示接口
     */
    public static int unreadMessageShowRule(int count) {
        // Caps the displayed count, e.g. 150 shows as 99.
        count = Math.min(count, MAX_UNREAD_SHOW_NUMBER);
        return count;
    }

}
