/*
 * Holds one account-detail reply: a status code, the customer's total, and a list of Orders
 * records. Apart from the list, every value is kept as the text received, and neither class here
 * parses, checks or formats anything.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细 (findBalancePaysCust): a page of orders and the customer's total custTotals.
 */
public class AccountDetailBean {

    private String code;
    /**
     * The total is kept as text; nothing here turns it into a number.
     */
    private String custTotals;
    /**
     * The list starts empty, so getOrders returns an empty list when the reply has no orders.
     * setOrders can replace it with any list, including null.
     */
    private List<Orders> orders = new ArrayList<Orders>();

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getCustTotals() {
        return custTotals;
    }
    public void setCustTotals(String custTotals) {
        this.custTotals = custTotals;
    }
    public List<Orders> getOrders() {
        return orders;
    }
    public void setOrders(List<Orders> orders) {
        this.orders = orders;
    }

    // 一条账户记录; orderType containing 退款 is a refund, 提现 a withdrawal
    public static class Orders {
        private String orderNo;
        /**
         * orderType is raw text, and the refund or withdrawal meaning depends on which words it
         * contains.
         */
        private String orderType;
        /**
         * The amount is stored as text with no unit defined in this class.
         */
        private String amount;
        private String time;
        private String payTime;
        private String payMode;
        private String payMobile;
        /**
         * holdCarName and bankCardNum are stored exactly as received; nothing here formats or
         * shortens them.
         */
        private String holdCarName;
        private String bankCardNum;

        public String getOrderNo() {
            return orderNo;
        }
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
        public String getOrderType() {
            return orderType;
        }
        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
        public String getAmount() {
            return amount;
        }
        public void setAmount(String amount) {
            this.amount = amount;
        }
        public String getTime() {
            return time;
        }
        public void setTime(String time) {
            this.time = time;
        }
        public String getPayTime() {
            return payTime;
        }
        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
        public String getPayMode() {
            return payMode;
        }
        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }
        public String getPayMobile() {
            return payMobile;
        }
        public void setPayMobile(String payMobile) {
            this.payMobile = payMobile;
        }
        public String getHoldCarName() {
            return holdCarName;
        }
        public void setHoldCarName(String holdCarName) {
            this.holdCarName = holdCarName;
        }
        public String getBankCardNum() {
            return bankCardNum;
        }
        public void setBankCardNum(String bankCardNum) {
            this.bankCardNum = bankCardNum;
        }
    }
}
