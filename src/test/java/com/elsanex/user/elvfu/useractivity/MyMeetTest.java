/*
 * Serves appointment rows built by row and drives MyMeetActivity and UserMeetsDeatilActivity. It
 * covers list paging and refresh, and confirming an appointment from a row or from the detail. It
 * also covers the evaluate, appeal and cancel screens the detail opens, and each appostate 0 to 8
 * with its name and buttons. serveRows also stores customer id 10001, which the requests must
 * carry.
 */
package com.elsanex.user.elvfu.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.activity.UserMainActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.DrawBackActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.ServiceEvaluationActivity;
import com.elsanex.user.elvfu.userbean.MyMeetStatusEvent;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My appointments and the appointment detail with its states 0-8. */
public class MyMeetTest extends AppTestBase {

    /**
     * Request paths for the appointment list and for one appointment by id.
     */
    private static final String FIND = "aioAppoint/findAppoints.htmls";
    private static final String BY_ID = "aioAppoint/findAppointsById.htmls";

    /**
     * One appointment as JSON: appoId i, appoNum Ni and lawyer Li, with a fixed customer 10001,
     * lawyer 2001, amount 100 and location, and appostate as given.
     */
    private static String row(int i, String state) {
        return "{'appoId':'" + i + "','appoNum':'N" + i + "','custId':'10001','lawyerName':'L" + i
                + "','lawyerId':'2001','appostate':'" + state + "','assessState':'0','appeShow':'1','cancelShow':'1'"
                + ",'amount':'100','refuseReason':'忙','procesResult':'已退','lawyerProvinceDic':'广东省'"
                + ",'lawyerCityDic':'深圳市','lawyerDistrictDic':'南山区'}";
    }

    private void serveRows(int n, boolean statesByIndex) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // With statesByIndex, row i has appostate i; otherwise row 0 is 7 and the rest are 0,
            // so serveRows(3, false) gives states 7, 0, 0.
            rows.append(i == 0 ? "" : ",").append(row(i, statesByIndex ? "" + i : i == 0 ? "7" : "0"));
        }
        serve("{'appointments':[" + rows + "]}");
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
    }

    private static View row(RecyclerView list, int position) {
        // The row is reached through the view holder at an adapter position, so that position must
        // already be laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void myAppointmentsPageOpenConfirmFollowStatusAndRefresh() throws Exception {
        serveRows(11, false);
        UserMainActivity main = start(UserMainActivity.class, new Intent());
        click(main, R.id.tv_tab_mine);
        click(main, R.id.tv_my_meet);
        MyMeetActivity meets = follow(MyMeetActivity.class);
        waitForRequests(FIND, 1);
        RecyclerView list = meets.findViewById(R.id.lawyerRecyclerView);
        // Of the eleven served rows, only ten are listed after the first request.
        assertEquals(10, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        UserMeetsDeatilActivity detail = follow(UserMeetsDeatilActivity.class);
        waitForRequests(BY_ID, 1);
        // The detail's name is the lawyer name followed by 律师.
        assertEquals("L0律师", text(detail.getWindow().getDecorView(), R.id.tvName));

        // Row 0 has state 7, which shows tv_success; confirming it amends the appointment to
        // appostate 3 and opens evaluation with type 1.
        row(list, 0).findViewById(R.id.tv_success).performClick();
        Map<String, String> amend = waitForRequests("newCustApp/amendAppoints.htmls", 1).get(0);
        assertEquals("0 N0 3 10001", amend.get("appoId") + " " + amend.get("appoNum") + " "
                + amend.get("appostate") + " " + amend.get("custId"));
        Intent evaluate = nextStarted(ServiceEvaluationActivity.class);
        assertEquals("1 N0 100 2001", evaluate.getStringExtra("type") + " " + evaluate.getStringExtra("orderNo")
                + " " + evaluate.getStringExtra("amount") + " " + evaluate.getStringExtra("lawyerId"));
        // The row's status changes to 订单已完成 without a reload.
        assertEquals("订单已完成", text(row(list, 0), R.id.tvStaus));

        // The posted status event changes row 1's shown status to 退款申诉中 once the main looper is
        // idled.
        EventBus.getDefault().post(new MyMeetStatusEvent(1, "2", "4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退款申诉中", text(row(list, 1), R.id.tvStaus));

        // Each pass scrolls to the last row and nudges the list, which asks for another page; the
        // three passes make requests two to four.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            list.smoothScrollBy(0, 1);
            list.stopScroll();
            waitForRequests(FIND, i + 2);
        }
        meets.onRefresh();
        List<Map<String, String>> sent = waitForRequests(FIND, 5);
        StringBuilder pages = new StringBuilder();
        for (Map<String, String> p : sent) {
            pages.append(p.get("pageNum")).append(p.get("custId")).append(' ');
        }
        // The pages sent are 1, 2, 3, 3, then 1 for the refresh, each with custId 10001, so page 3
        // is asked twice.
        assertEquals("110001 210001 310001 310001 110001 ", pages.toString());
        // After the refresh, the list holds the first page of ten again.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void detailLoadsConfirmsOpensEvaluateAppealCancelAndCountsDown() throws Exception {
        serveRows(1, false);
        // meetCount starts at 3, and opening the detail lowers it to 2.
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "meetCount", 3);
        MyMeetActivity meets = start(MyMeetActivity.class, new Intent());
        waitForRequests(FIND, 1);
        row(meets.findViewById(R.id.lawyerRecyclerView), 0).performClick();
        UserMeetsDeatilActivity d = follow(UserMeetsDeatilActivity.class);
        waitForRequests(BY_ID, 1);
        View root = d.getWindow().getDecorView();
        // The location joins province, city and district with no separators.
        assertEquals("广东省深圳市南山区", text(root, R.id.tvLocation));
        assertEquals(2, GetUserInfo.getData(d, "meetCount", 0));
        // Row 0's state 7 shows as 律师已确认.
        assertEquals("律师已确认", text(root, R.id.tv_state));

        // Appeal opens DrawBackActivity with type 1, the appointment number and the amount; cancel
        // opens it with type 3.
        click(d, R.id.tv_appeal);
        Intent appeal = nextStarted(DrawBackActivity.class);
        assertEquals("1 N0 100", appeal.getStringExtra("type") + " " + appeal.getStringExtra("orderNo")
                + " " + appeal.getStringExtra("amount"));
        click(d, R.id.tv_cancle);
        assertEquals("3", nextStarted(DrawBackActivity.class).getStringExtra("type"));

        click(d, R.id.tv_success);
        assertEquals("3", waitForRequests("newCustApp/amendAppoints.htmls", 1).get(0).get("appostate"));
        assertEquals("N0", nextStarted(ServiceEvaluationActivity.class).getStringExtra("orderNo"));
        // After confirming, the detail hides confirm and appeal and shows approve, which opens
        // evaluation for lawyer 2001.
        assertEquals("false false true", shown(d, R.id.tv_success) + " " + shown(d, R.id.tv_appeal)
                + " " + shown(d, R.id.tv_approve));
        click(d, R.id.tv_approve);
        assertEquals("2001", nextStarted(ServiceEvaluationActivity.class).getStringExtra("lawyerId"));
    }

    @Test
    public void detailShowsEachStateWithItsButtons() throws Exception {
        serveRows(9, true);
        // names[i] is the tv_state text for appostate i.
        String[] names = {"已邀请律师", "律师已接受", "律师未接受", "预约已完成", "退款申诉中", "退款处理中",
                "退款已结束", "律师已确认", "预约已失效"};
        for (int i = 0; i <= 8; i++) {
            UserMeetsDeatilActivity d = start(UserMeetsDeatilActivity.class,
                    new Intent().putExtra("appoId", "" + i).putExtra("type", "预约会见"));
            // Each detail makes one more by-id request, so the i-th pass waits for i + 1 in total.
            waitForRequests(BY_ID, i + 1);
            assertEquals(names[i], text(d.getWindow().getDecorView(), R.id.tv_state));
            // Confirm shows only at state 7, approve only at 3, the refuse reason only at 2 and
            // the refund result only at 6; the message names the failing state.
            assertEquals("state " + i, (i == 7) + " " + (i == 3) + " " + (i == 2) + " " + (i == 6),
                    shown(d, R.id.tv_success) + " " + shown(d, R.id.tv_approve) + " "
                            + shown(d, R.id.tvReason) + " " + shown(d, R.id.tvDrawBackResult));
        }
    }

    @Test
    public void failedPageIsAskedAgainAndFailedRefreshLeavesNoRows() throws Exception {
        serveRows(11, false);
        MyMeetActivity meets = start(MyMeetActivity.class, new Intent());
        waitForRequests(FIND, 1);
        RecyclerView list = meets.findViewById(R.id.lawyerRecyclerView);
        // Scrolls to position 9, the last of the first ten rows, before handing the list to the
        // inherited failure helper.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        failedPageIsAskedAgainAndFailedRefreshLeavesNoRows(list, FIND, meets::onRefresh);
    }
}
