package com.elsanex.user.elvfu.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens with a slide-in transition.
 */
public class AnimationUtil {

    public static void startActivity(Activity activity, Intent intent) {
        // A fragment detached from its activity passes null: nothing to start from.
        if (activity == null) {
            return;
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }
}
