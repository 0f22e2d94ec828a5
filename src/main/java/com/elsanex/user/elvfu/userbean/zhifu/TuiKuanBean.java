package com.elsanex.user.elvfu.userbean.zhifu;

/**
 * 退款事件: type "TK" closes the push dialog.
 */
public class TuiKuanBean {

    private final String type;

    public TuiKuanBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
