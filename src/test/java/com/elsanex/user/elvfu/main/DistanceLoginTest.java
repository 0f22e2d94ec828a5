/*
 * Sends the logged-in-elsewhere broadcast, limited to the app's own package. It checks that the
 * broadcast starts the notice activity, that the activity's dialog shows the broadcast's msg
 * extra, and that confirming the dialog finishes the activity.
 */
package com.elsanex.user.elvfu.main;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.activity.DistanceLoginHandleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-in-elsewhere broadcast opens the notice with its message. */
public class DistanceLoginTest extends AppTestBase {

    @Test
    public void broadcastOpensNoticeWithTheMessage() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.elsanex.elvfu.DISTANCE_LOGIN").setPackage(app.getPackageName())
                .putExtra("msg", "您的账号在另一台设备登录"));
        // Idling the main looper delivers the queued broadcast before the started activity is
        // followed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DistanceLoginHandleActivity notice = follow(DistanceLoginHandleActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的账号在另一台设备登录", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // tv_ok is looked up on the dialog, not the activity, because the button sits in the
        // dialog's own window.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(notice.isFinishing());
    }
}
