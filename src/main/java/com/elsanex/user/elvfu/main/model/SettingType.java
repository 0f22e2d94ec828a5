/*
 * Integer codes for the kinds of settings rows, one value each from 1 to 5.
 */
package com.elsanex.user.elvfu.main.model;

public interface SettingType {
    public static final int TYPE_DEFAULE = 1;
    public static final int TYPE_TOGGLE = 2;
    public static final int TYPE_HEAD = 3;
    public static final int TYPE_SEPERATOR = 4;
    public static final int TYPE_LINE = 5;

}
