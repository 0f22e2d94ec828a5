/*
 * Starts JPushActivity with a pushType and a JSON result extra, then checks the dialog it shows.
 * Type 4 is a refund notice that its OK button closes. Type 2 is a video invite whose accept and
 * refuse post to app/lawyerOperation.htmls and finish the activity, and a TuiKuanBean event with
 * TK also closes the invite.
 */
package com.elsanex.user.elvfu.receiver;

import android.content.Intent;
import android.view.View;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.zhifu.TuiKuanBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The push dialog: the refund notice, the video invite and its answers. */
public class JPushTest extends AppTestBase {

    private static JPushActivity push(String type, String result) {
        return start(JPushActivity.class, new Intent().putExtra("pushType", type)
                .putExtra("result", result.replace('\'', '"')));
    }

    private static View dialog() {
        // Reads the most recently shown dialog, so it must be called after the push under test has
        // started.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void refundNoticeOrOneVideoInviteWhichRefundEventCloses() throws Exception {
        serve("{}");
        JPushActivity refund = push("4", "{'msgTitle':'退款通知','msgContent':'已退款'}");
        assertTrue(texts(dialog()).contains("退款通知|已退款|"));
        dialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(refund.isFinishing());

        int shown = ShadowDialog.getShownDialogs().size();
        JPushActivity invite = push("2", "{'id':'5001','msgTitle':'视频邀请','roomAddress':'room1'}");
        // Comparing the counts shows the invite opens exactly one new dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(texts(dialog()).contains("视频邀请|room1|拒绝|接受|"));
        EventBus.getDefault().post(new TuiKuanBean("other"));
        // A TuiKuanBean with any value other than TK leaves the invite open.
        assertFalse(invite.isFinishing());
        EventBus.getDefault().post(new TuiKuanBean("TK"));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void inviteAcceptAndRefuseSendLawyerOperation() throws Exception {
        serve("{'videos':[{'mid':'5001'}]}");
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "lawyerId", "2001");
        String invite = "{'id':'5001','msgTitle':'视频邀请','roomAddress':'room1'}";
        JPushActivity accept = push("2", invite);
        dialog().findViewById(R.id.tv_ok).performClick();
        Map<String, String> sent = waitForRequests("app/lawyerOperation.htmls", 1).get(0);
        // Accepting sends the invite id, isAccept 1 and the stored lawyerId, and nothing else.
        assertEquals("{id=5001, isAccept=1, lawyerId=2001}", sent.toString());
        assertTrue(accept.isFinishing());
        // The room address is written to the address preference after the answer, so the test
        // waits for it.
        waitFor(() -> "room1".equals(GetUserInfo.getData(accept, "address", "")));

        JPushActivity refuse = push("2", invite);
        dialog().findViewById(R.id.tv_no).performClick();
        sent = waitForRequests("app/lawyerOperation.htmls", 2).get(1);
        // Refusing sends isAccept 0 and adds meetingStuts 2; it is the second request on that
        // path.
        assertEquals("{id=5001, isAccept=0, meetingStuts=2, lawyerId=2001}", sent.toString());
        assertTrue(refuse.isFinishing());
    }
}
