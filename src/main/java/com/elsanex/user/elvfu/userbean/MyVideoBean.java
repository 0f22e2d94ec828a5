/*
 * Holds the video consultation list reply: a status code and a list of Minutes rows.
 * VideosActivity reads the rows, passes their values to the detail and evaluation screens, and
 * changes assessId, appeState and isShowSs in place when status events arrive. That is why these
 * fields have setters used outside parsing.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频咨询列表 (findVideos).
 */
public class MyVideoBean {

    private String code;
    /**
     * The list starts empty, so getMinutes returns an empty list when the reply has no rows.
     */
    private List<Minutes> minutes = new ArrayList<Minutes>();

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public List<Minutes> getMinutes() {
        return minutes;
    }
    public void setMinutes(List<Minutes> minutes) {
        this.minutes = minutes;
    }

    // 一次视频咨询; assessId "0" not yet evaluated, appeState 1-4 the appeal/finished state, isShowSs "1" may appeal, timeLength the call length "mm:ss"
    public static class Minutes {
        private String mid;
        /**
         * orderNo and lawyerId are passed on to the payment-related screens as they stand.
         */
        private String orderNo;
        private String lawyerId;
        private String lawyerName;
        private String lawyerUrl;
        private String address;
        private String insertDate;
        private String videoType;
        /**
         * amount is text with no unit defined here.
         */
        private String amount;
        /**
         * timeLength is shown as received; nothing here splits it into minutes and seconds.
         */
        private String timeLength;
        /**
         * assessId is overwritten with the event status after an evaluation, so its value can
         * change locally before the list is reloaded.
         */
        private String assessId;
        /**
         * After an appeal event with status "0", VideosActivity sets appeState to "1" and isShowSs
         * to "0", so the row stops offering another appeal.
         */
        private String appeState;
        private String isShowSs;

        public String getMid() {
            return mid;
        }
        public void setMid(String mid) {
            this.mid = mid;
        }
        public String getOrderNo() {
            return orderNo;
        }
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
        public String getLawyerId() {
            return lawyerId;
        }
        public void setLawyerId(String lawyerId) {
            this.lawyerId = lawyerId;
        }
        public String getLawyerName() {
            return lawyerName;
        }
        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }
        public String getLawyerUrl() {
            return lawyerUrl;
        }
        public void setLawyerUrl(String lawyerUrl) {
            this.lawyerUrl = lawyerUrl;
        }
        public String getAddress() {
            return address;
        }
        public void setAddress(String address) {
            this.address = address;
        }
        public String getInsertDate() {
            return insertDate;
        }
        public void setInsertDate(String insertDate) {
            this.insertDate = insertDate;
        }
        public String getVideoType() {
            return videoType;
        }
        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }
        public String getAmount() {
            return amount;
        }
        public void setAmount(String amount) {
            this.amount = amount;
        }
        public String getTimeLength() {
            return timeLength;
        }
        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }
        public String getAssessId() {
            return assessId;
        }
        public void setAssessId(String assessId) {
            this.assessId = assessId;
        }
        public String getAppeState() {
            return appeState;
        }
        public void setAppeState(String appeState) {
            this.appeState = appeState;
        }
        public String getIsShowSs() {
            return isShowSs;
        }
        public void setIsShowSs(String isShowSs) {
            this.isShowSs = isShowSs;
        }
    }
}
