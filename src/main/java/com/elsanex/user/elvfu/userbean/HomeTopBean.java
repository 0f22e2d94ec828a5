/*
 * Holds the home banner reply: a status code and a list of AppCFs, each carrying only a picture
 * address.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图 (appCF): code and the banner pictures appCFs.
 */
public class HomeTopBean {

    private String code;
    /**
     * The list starts empty, so a reply without banners yields an empty list instead of null.
     */
    private List<AppCFs> appCFs = new ArrayList<AppCFs>();

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public List<AppCFs> getAppCFs() {
        return appCFs;
    }
    public void setAppCFs(List<AppCFs> appCFs) {
        this.appCFs = appCFs;
    }

    // 轮播图
    public static class AppCFs {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
