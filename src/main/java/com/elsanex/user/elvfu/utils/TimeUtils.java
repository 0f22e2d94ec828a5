package com.elsanex.user.elvfu.utils;

public class TimeUtils {

    /**
     * Turns a call length "h:mm:ss" or "mm:ss" (a bare number counts as seconds) into whole
     * seconds, e.g. "1:02:03" gives "3723" and "05:30" gives "330". A missing or unreadable length
     * gives "0", so the result always parses as an integer.
     */
    public static String getMiaoTime(String time) {
        if (time == null || time.trim().length() == 0) {
            return "0";
        }
        String[] parts = time.trim().split(":");
        if (parts.length > 3) {
            return "0";
        }
        int seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return "0";
        }
        return String.valueOf(seconds);
    }
}
