/*
 * String keys for intent extras, naming what is passed with each; the trailing comments mark the
 * notification-source, account and lawyer id keys.
 */
package com.elsanex.user.elvfu.main.model;

/**
 * 扩展字段定义
 */
public interface Extras {
    String EXTRA_DATA = "data";
    String EXTRA_FROM = "from";
    String EXTRA_FROM_NOTIFICATION = "from_notification"; //标识从通知栏进入
    String EXTRA_ACCOUNT = "account"; //标识帐号
    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
    String LAWYER_ID = "lawyerId"; //律师id
    String SEND_TYPE = "type";
}
