package com.elsanex.elvfu.uikit.common.util.string;

public class StringUtil {

    /**
     * True for null or "". Blank text is not empty here: callers trim first.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
