/*
 * Holds one reply: a code string and a list of consultation messages, where each TextMsgs carries
 * one message's fields as strings. ReceiverOrderAdapter reads title, content, leave time and reply
 * count from TextMsgs. Every field is a plain String with a getter and setter and no checks, so
 * any value, null included, passes through unchanged.
 */
package com.elsanex.user.elvfu.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费咨询订单 (loadAioTextMsg).
 */
public class FreeOrderBean {

    private String code;
    /**
     * Starts as an empty list, so getTextMsgs returns a non-null list until setTextMsgs is given
     * null.
     */
    private List<TextMsgs> textMsgs = new ArrayList<TextMsgs>();

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public List<TextMsgs> getTextMsgs() {
        return textMsgs;
    }
    public void setTextMsgs(List<TextMsgs> textMsgs) {
        this.textMsgs = textMsgs;
    }

    // 一条咨询; replayNum is the reply count as a number string
    public static class TextMsgs {
        private String lid;
        private String textTitle;
        private String content;
        private String fields;
        private String custName;
        private String custUrl;
        /**
         * Kept as text and shown verbatim in the row's time field; nothing here parses or formats
         * it.
         */
        private String leaveTime;
        /**
         * Not parsed anywhere shown: ReceiverOrderAdapter shows the text as it is and falls back
         * to "0" only for null or empty.
         */
        private String replayNum;

        public String getLid() {
            return lid;
        }
        public void setLid(String lid) {
            this.lid = lid;
        }
        public String getTextTitle() {
            return textTitle;
        }
        public void setTextTitle(String textTitle) {
            this.textTitle = textTitle;
        }
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getFields() {
            return fields;
        }
        public void setFields(String fields) {
            this.fields = fields;
        }
        public String getCustName() {
            return custName;
        }
        public void setCustName(String custName) {
            this.custName = custName;
        }
        public String getCustUrl() {
            return custUrl;
        }
        public void setCustUrl(String custUrl) {
            this.custUrl = custUrl;
        }
        public String getLeaveTime() {
            return leaveTime;
        }
        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }
        public String getReplayNum() {
            return replayNum;
        }
        public void setReplayNum(String replayNum) {
            this.replayNum = replayNum;
        }
    }
}
