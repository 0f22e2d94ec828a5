/*
 * Holds a document list reply: a status code and a list of Dts entries. Each entry has a name,
 * content text, the lawyer's name and picture address, and a creation date, all kept as strings.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律法规/方式讲座 documents (loadLawDts, loadLectures).
 */
public class LawBean {

    private String code;
    /**
     * The list starts empty, so getDts returns an empty list when the reply has no documents.
     */
    private List<Dts> dts = new ArrayList<Dts>();

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public List<Dts> getDts() {
        return dts;
    }
    public void setDts(List<Dts> dts) {
        this.dts = dts;
    }

    // 一篇文档
    public static class Dts {
        private String docName;
        private String content;
        private String lawyerRealName;
        private String lawyerHeadUrl;
        /**
         * createDate is text as received; nothing here parses it into a date.
         */
        private String createDate;

        public String getDocName() {
            return docName;
        }
        public void setDocName(String docName) {
            this.docName = docName;
        }
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getLawyerRealName() {
            return lawyerRealName;
        }
        public void setLawyerRealName(String lawyerRealName) {
            this.lawyerRealName = lawyerRealName;
        }
        public String getLawyerHeadUrl() {
            return lawyerHeadUrl;
        }
        public void setLawyerHeadUrl(String lawyerHeadUrl) {
            this.lawyerHeadUrl = lawyerHeadUrl;
        }
        public String getCreateDate() {
            return createDate;
        }
        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
