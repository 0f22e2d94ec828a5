/*
 * Holds one free-consultation list reply: a status code and a list of Leaves entries. Each entry
 * carries an id, title, fields, content, author details, view and reply counts, a time, and the
 * unread number reDot. The classes only store values through plain getters and setters.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费咨询列表 (loadFreeConsults).
 */
public class FreeConsultsBean {

    private String code;
    /**
     * The list starts empty, so getLeaves returns an empty list when the reply has no entries.
     * setLeaves can replace it with null.
     */
    private List<Leaves> leaves = new ArrayList<Leaves>();

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public List<Leaves> getLeaves() {
        return leaves;
    }
    public void setLeaves(List<Leaves> leaves) {
        this.leaves = leaves;
    }

    // 一条免费咨询; reDot is the unread count of the user's own list
    public static class Leaves {
        /**
         * lid is the entry's id, kept as a string.
         */
        private String lid;
        private String textTitle;
        private String fields;
        private String content;
        private String custName;
        private String custUrl;
        /**
         * browseVolume and replayNums are counts kept as text, so they are shown as received and
         * not added up.
         */
        private String browseVolume;
        private String replayNums;
        private String leaveTime;
        /**
         * reDot is the only int field. When it is never set it keeps Java's default of 0, which
         * reads as nothing unread.
         */
        private int reDot;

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
        public String getFields() {
            return fields;
        }
        public void setFields(String fields) {
            this.fields = fields;
        }
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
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
        public String getBrowseVolume() {
            return browseVolume;
        }
        public void setBrowseVolume(String browseVolume) {
            this.browseVolume = browseVolume;
        }
        public String getReplayNums() {
            return replayNums;
        }
        public void setReplayNums(String replayNums) {
            this.replayNums = replayNums;
        }
        public String getLeaveTime() {
            return leaveTime;
        }
        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }
        public int getReDot() {
            return reDot;
        }
        public void setReDot(int reDot) {
            this.reDot = reDot;
        }
    }
}
