/*
 * Holds a lawyer list reply: a status code and a list of LawyerList entries. Each entry has
 * identity, picture, address, organisation, years of work, an online flag, and a nested list of
 * Fields, each pairing an id with a field name. Every level only stores values.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师列表 (loadLawyers).
 */
public class LawyerBean {

    private String code;
    /**
     * The list starts empty, so getLawyerList returns an empty list when the reply has none.
     */
    private List<LawyerList> lawyerList = new ArrayList<LawyerList>();

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public List<LawyerList> getLawyerList() {
        return lawyerList;
    }
    public void setLawyerList(List<LawyerList> lawyerList) {
        this.lawyerList = lawyerList;
    }

    // 一位律师; stuts "1" is online
    public static class LawyerList {
        private String lawyerId;
        private String lawyerName;
        private String headUrl;
        private String address;
        private String practiseOrg;
        /**
         * workAge is text, not a number.
         */
        private String workAge;
        /**
         * stuts is compared as text. Only the exact string "1" means online, and any other value,
         * including null, does not.
         */
        private String stuts;
        /**
         * Each lawyer's field list also starts empty, so code that loops over it needs no null
         * test unless setFields has put in null.
         */
        private List<Fields> fields = new ArrayList<Fields>();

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
        public String getHeadUrl() {
            return headUrl;
        }
        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
        public String getAddress() {
            return address;
        }
        public void setAddress(String address) {
            this.address = address;
        }
        public String getPractiseOrg() {
            return practiseOrg;
        }
        public void setPractiseOrg(String practiseOrg) {
            this.practiseOrg = practiseOrg;
        }
        public String getWorkAge() {
            return workAge;
        }
        public void setWorkAge(String workAge) {
            this.workAge = workAge;
        }
        public String getStuts() {
            return stuts;
        }
        public void setStuts(String stuts) {
            this.stuts = stuts;
        }
        public List<Fields> getFields() {
            return fields;
        }
        public void setFields(List<Fields> fields) {
            this.fields = fields;
        }

        // 擅长领域
        public static class Fields {
            /**
             * fid identifies the field and field holds its name, both as strings.
             */
            private String fid;
            private String field;

            public String getFid() {
                return fid;
            }
            public void setFid(String fid) {
                this.fid = fid;
            }
            public String getField() {
                return field;
            }
            public void setField(String field) {
                this.field = field;
            }
        }
    }
}
