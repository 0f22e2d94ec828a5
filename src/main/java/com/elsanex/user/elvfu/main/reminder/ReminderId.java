/*
 * Integer ids that tell reminder targets apart; INVALID is -1, SESSION 0, CONTACT 1.
 */
package com.elsanex.user.elvfu.main.reminder;

public class ReminderId {
    /**
     * 无效的唯一ID
     */
    public static final int INVALID = -1;

    /**
     * 最近联系人
     */
    public static final int SESSION = 0;

    /**
     * 联系人
     */
    public static final int CONTACT = 1;

}
