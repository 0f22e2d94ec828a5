/*
 * Reports whether a process with exactly the given name is in the list of running app processes
 * that ActivityManager returns, checking each entry in turn.
 */
package com.elsanex.user.elvfu.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    /**
     * Whether a process with this name is running, e.g. the app's own "com.elsanex.elvfu".
     */
    public static boolean isAppAlive(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list is reported as not running rather than failing.
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // The match is exact and case-sensitive, and entries without a name are skipped.
            if (info.processName != null && info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }
}
