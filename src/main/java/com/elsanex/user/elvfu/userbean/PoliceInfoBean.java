/*
 * Holds one officer-detail reply. The contact, name, picture and code fields are strings, and
 * userAreas and userTrascope are lists of strings. It only stores values through getters and
 * setters.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 警员详情 (loadPoliceMan).
 */
public class PoliceInfoBean {

    private String code;
    private String mobile;
    private String realName;
    private String userUrl;
    /**
     * sexDic, eduDic and jobDic are kept as plain strings; nothing here maps them to labels.
     */
    private String sexDic;
    private String eduDic;
    private String jobDic;
    /**
     * alarmNum is text and is not parsed here.
     */
    private String alarmNum;
    /**
     * Both lists start empty, so their getters return empty lists when the reply leaves them out.
     * The setters can replace them with null.
     */
    private List<String> userAreas = new ArrayList<String>();
    private List<String> userTrascope = new ArrayList<String>();

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getRealName() {
        return realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getUserUrl() {
        return userUrl;
    }
    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }
    public String getSexDic() {
        return sexDic;
    }
    public void setSexDic(String sexDic) {
        this.sexDic = sexDic;
    }
    public String getEduDic() {
        return eduDic;
    }
    public void setEduDic(String eduDic) {
        this.eduDic = eduDic;
    }
    public String getJobDic() {
        return jobDic;
    }
    public void setJobDic(String jobDic) {
        this.jobDic = jobDic;
    }
    public String getAlarmNum() {
        return alarmNum;
    }
    public void setAlarmNum(String alarmNum) {
        this.alarmNum = alarmNum;
    }
    public List<String> getUserAreas() {
        return userAreas;
    }
    public void setUserAreas(List<String> userAreas) {
        this.userAreas = userAreas;
    }
    public List<String> getUserTrascope() {
        return userTrascope;
    }
    public void setUserTrascope(List<String> userTrascope) {
        this.userTrascope = userTrascope;
    }
}
