package com.elsanex.user.elvfu.main.bean;

/**
 * 一个法律领域 from getSonField: fid, its parent pid and the name field.
 */
public class FieldBean {

    private String fid;
    private String pid;
    private String field;

    public String getFid() {
        return fid;
    }
    public void setFid(String fid) {
        this.fid = fid;
    }
    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getField() {
        return field;
    }
    public void setField(String field) {
        this.field = field;
    }
}
