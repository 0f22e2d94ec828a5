package com.elsanex.user.elvfu.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A loading dialog, at most one per screen: show again on the same context only updates the
 * text, dismiss closes that screen's dialog. A finished screen gets none.
 */
public class LoadDialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    // Weak keys, so a closed screen is not kept alive by its dialog entry.
    private static final Map<Context, ProgressDialog> DIALOGS = new WeakHashMap<>();

    public static void show(Context context) {
        show(context, DEFAULT_MESSAGE);
    }

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = DIALOGS.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            DIALOGS.put(context, dialog);
        }
        dialog.setMessage(message == null ? DEFAULT_MESSAGE : message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Context context) {
        if (context == null) {
            return;
        }
        ProgressDialog dialog = DIALOGS.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
