package com.elsanex.user.elvfu.userbean.zhifu;

/**
 * 支付成功: type of the payment (e.g. "kszx"), amount in cents as an integer string, and the order number.
 */
public class ZhiFuEventBean {

    private final String type;
    private final String amount;
    private final String order_no;

    public ZhiFuEventBean(String type, String amount, String order_no) {
        this.type = type;
        this.amount = amount;
        this.order_no = order_no;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrder_no() {
        return order_no;
    }
}
