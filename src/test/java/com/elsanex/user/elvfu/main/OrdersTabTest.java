/*
 * Opens the orders tab of the main screen after setting the isAuth preference. States 0, 1 and 3
 * each show a notice dialog and send no list request, while 2 and an empty value load the
 * consultations, showing rows or the empty text. A row opens FreeConsulActivity, whose sent reply
 * carries lid, content and custId and raises that row's reply count. A refresh answered with
 * failure empties the list.
 */
package com.elsanex.user.elvfu.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.activity.FreeConsulActivity;
import com.elsanex.user.elvfu.main.activity.UserMainActivity;
import com.elsanex.user.elvfu.main.fragment.OrderFragment;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The orders tab: the isAuth notices, the list or its empty view, a row's reply count. */
public class OrdersTabTest extends AppTestBase {

    private UserMainActivity openOrders(String isAuth) {
        // isAuth is stored before the main screen starts, so the tab sees the chosen state when it
        // opens.
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "isAuth", isAuth);
        UserMainActivity main = start(UserMainActivity.class, new Intent());
        click(main, R.id.tv_tab_order);
        return main;
    }

    @Test
    public void rowOpensConsultationAndSentReplyRaisesItsCount() throws Exception {
        serve("{'consults':[{'lid':'61','textTitle':'T1','content':'C1','leaveTime':'05-01','replays':[{'message':'m'}]},"
                + "{'lid':'62','textTitle':'T2','content':'C2','leaveTime':'05-02'}]}");
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
        UserMainActivity main = openOrders("2");
        RecyclerView list = main.findViewById(R.id.orderRecyclerView);
        waitFor(() -> list.getChildCount() == 2);
        // The first row's count is 1 from its single replay; the second row has no replays key and
        // shows 0.
        assertEquals("T1|C1|05-01|回复:|1|", texts(list.getChildAt(0)));
        assertEquals("0", text(list.getChildAt(1), R.id.tvReplyNum));
        // When rows exist, the empty text stays INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.noDataTv).getVisibility());

        list.getChildAt(1).performClick();
        FreeConsulActivity detail = follow(FreeConsulActivity.class);
        // The detail fetches the consultation by id, and only then can its title be checked.
        waitForRequests("aioc/findTextMsgById.htmls", 1);
        assertEquals("T2", text(detail.getWindow().getDecorView(), R.id.tv_title));
        ((EditText) detail.findViewById(R.id.et_reply)).setText("thanks");
        click(detail, R.id.tv_send);
        // The first reply request carries the row's lid, the typed text and the stored customer
        // id.
        Map<String, String> sent = waitForRequests("aioc/replies.htmls", 1).get(0);
        assertEquals("62", sent.get("lid"));
        assertEquals("thanks", sent.get("content"));
        assertEquals("10001", sent.get("custId"));
        // The second row's count goes from 0 to 1 without a reload, while the first row keeps its
        // 1.
        waitFor(() -> "1".equals(text(list.getChildAt(1), R.id.tvReplyNum)));
        assertEquals("1", text(list.getChildAt(0), R.id.tvReplyNum));
    }

    @Test
    public void isAuthStatesShowTheirNoticeAndOthersLoadTheListOrItsEmptyView() throws Exception {
        serve("{}");
        // notices[i] is the message expected for states[i].
        int[] notices = {R.string.message_commit, R.string.message_certification, R.string.message_cert_failed};
        String[] states = {"0", "1", "3"};
        for (int i = 0; i < 3; i++) {
            openOrders(states[i]);
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            assertEquals(RuntimeEnvironment.getApplication().getString(notices[i]),
                    text(notice.getWindow().getDecorView(), R.id.tv_content));
            // Confirming a notice only closes its dialog; the loop then starts a fresh main screen
            // for the next state.
            notice.findViewById(R.id.tv_ok).performClick();
            assertTrue(!notice.isShowing());
        }
        // None of the three notice states asked for the consultation list.
        assertEquals(0, server.received("aioc/loadAioTextMsg.htmls").size());
        UserMainActivity main = openOrders("");
        // An empty isAuth does load the list; with no consults served, the list turns INVISIBLE
        // and the empty text shows.
        waitFor(() -> main.findViewById(R.id.orderRecyclerView).getVisibility() == View.INVISIBLE);
        assertTrue(main.findViewById(R.id.noDataTv).isShown());
    }

    @Test
    public void refreshAnsweredWithOtherCodeLeavesNoStaleRows() throws Exception {
        serve("{'consults':[{'lid':'61','textTitle':'T1'},{'lid':'62','textTitle':'T2'}]}");
        UserMainActivity main = openOrders("2");
        RecyclerView list = main.findViewById(R.id.orderRecyclerView);
        waitFor(() -> list.getChildCount() == 2);
        // failAll makes later answers fail, so the refresh must drop the two earlier rows rather
        // than keep them.
        failAll();
        ((OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order")).onRefresh();
        waitFor(() -> list.getChildCount() == 0);
    }
}
