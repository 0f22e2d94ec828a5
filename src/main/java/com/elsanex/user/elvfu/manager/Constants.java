/*
 * Holds the server base URL; requests build on baseUrl, which is set to the online environment
 * constant.
 */
package com.elsanex.user.elvfu.manager;

/**
 * 常量类
 */

public class Constants {

    /*基础域名*/
    private static final String baseUrlOfOnline = "https://www.app-service.example/";  // 线上环境
    private static final String baseUrlOfDebug= "http://203.0.113.12:88/"; // 开发环境
    public static final String baseUrl = baseUrlOfOnline;
}
