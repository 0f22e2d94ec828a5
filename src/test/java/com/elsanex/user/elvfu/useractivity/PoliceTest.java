/*
 * Drives the police station list, the officer list and the officer detail screens against a
 * stubbed server, checking both the request parameters sent and the texts shown. Each test stubs a
 * JSON reply with serve, starts or follows a screen, then waits for a given request count before
 * asserting, because the screens load asynchronously. OFFICERS is shared by several replies, and
 * one test rewrites it by string replacement to change statuses. The paging tests use a tall
 * h2000dp screen and twelve stations, so further pages are asked for only by scrolling to the
 * bottom.
 */
package com.elsanex.user.elvfu.useractivity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.avchat.activity.AVChatActivity;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stations, their officers, an officer's details, dial and call; and the station list's paging. */
public class PoliceTest extends AppTestBase {

    /**
     * A JSON member fragment rather than a whole object, so callers wrap it in braces. It holds
     * three officers of org 7: 81 with full details and status 0, 82 with status 1 and empty
     * education, job and lists, and 83 with status 0 and an empty mobile.
     */
    private static final String OFFICERS = "'policeMen':[{'orgId':'7','userId':'81','realName':'赵强','mobile':'139','alarmNum':'0231',"
            + "'sexDic':'男','eduDic':'本科','jobDic':'社区民警','status':'0','userAreas':['治安管理'],'userTrascope':['团结湖']},"
            + "{'orgId':'7','userId':'82','realName':'孙丽','mobile':'138','eduDic':'','jobDic':'','status':'1','userAreas':[],'userTrascope':[]},"
            + "{'orgId':'7','userId':'83','realName':'周伟','mobile':'','status':'0','userAreas':[],'userTrascope':[]}]";

    @Test
    public void stationOpensOfficersAndOfficerCanBeDialledAndCalled() throws Exception {
        // The reply carries both orgs and policeMen, so the one stub answers the station list and
        // the officer list and detail requests alike.
        serve("{'orgs':[{'uid':'7','orgName':'朝阳派出所','address':'朝阳路'}]," + OFFICERS + "}");
        // Stores customer id 10001, which later comes back as custId in each createdPolattr
        // request.
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
        PoliceLineActivity line = start(PoliceLineActivity.class, new Intent());
        // Waits until the station list request has gone out, so that row 0 exists before it is
        // clicked.
        waitForRequests("custApp/loadOrgList.htmls", 1);
        ((RecyclerView) line.findViewById(R.id.allFreeRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        PolicePeopleActivity people = follow(PolicePeopleActivity.class);
        // The officer list request carries the clicked station's uid 7 as orgId.
        assertEquals("7", waitForRequests("policeMan/loadPoliceMans.htmls", 1).get(0).get("orgId"));
        // The trailing bar is the separator texts puts after each view's text, so this matches the
        // station name as one whole text.
        assertTrue(texts(people.getWindow().getDecorView()).contains("朝阳派出所|"));
        ((RecyclerView) people.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        PoliceInfoActivity info = follow(PoliceInfoActivity.class);
        waitForRequests("policeMan/loadPoliceMan.htmls", 1);
        // The detail texts come from officer 81, the first OFFICERS entry: sex, education, job,
        // area and scope.
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("赵强|性别:男|学历:本科|") && shown.contains("社区民警|") && shown.contains("治安管理|")
                && shown.contains("团结湖|"));

        // The phone dialog shows mobile 139, and its OK button starts an ACTION_DIAL intent for
        // tel:139.
        click(info, R.id.phoneLayout);
        Dialog dial = ShadowDialog.getLatestDialog();
        assertEquals("139", text(dial.getWindow().getDecorView(), R.id.telphoneTv));
        dial.findViewById(R.id.tv_ok).performClick();
        Intent dialer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:139", dialer.getAction() + " " + dialer.getDataString());

        // The video tile sends videoType 2 and the audio tile sends 4, while the started AV intent
        // uses callType 2 for video and 1 for audio, so the two codings differ.
        String[] types = {"2", "4"};
        for (int i = 0; i < 2; i++) {
            click(info, i == 0 ? R.id.videoLayout : R.id.audioLayout);
            Dialog call = ShadowDialog.getLatestDialog();
            assertEquals("确定邀请赵强警员进行" + (i == 0 ? "视频" : "音频") + "吗?", text(call.getWindow().getDecorView(), R.id.tvContent));
            call.findViewById(R.id.tv_ok).performClick();
            // Each confirmation adds one createdPolattr request, so get(i) picks this pass's
            // request. First pass: "2|81|10001|0" is videoType 2, officer userId 81, custId 10001
            // and meetingStuts 0.
            Map<String, String> sent = waitForRequests("custApp/createdPolattr.htmls", i + 1).get(i);
            assertEquals(types[i] + "|81|10001|0", sent.get("videoType") + "|" + sent.get("userId") + "|" + sent.get("custId")
                    + "|" + sent.get("meetingStuts"));
            // The account extra is the officer's mobile, 139, not the userId.
            Intent av = nextStarted(AVChatActivity.class);
            assertEquals("139", av.getStringExtra("account"));
            assertEquals(i == 0 ? 2 : 1, av.getIntExtra("callType", 0));
        }
    }

    @Test
    public void offDutyOfficerShowsDashesAndRefusesContactAndEmptyNumberIsNotDialled() throws Exception {
        serve("{" + OFFICERS + "}");
        // Opened directly with extras, so the status 1 extra is what makes the contact buttons
        // refuse.
        PoliceInfoActivity off = start(PoliceInfoActivity.class,
                new Intent().putExtra("mobile", "138").putExtra("status", "1").putExtra("policeId", "82"));
        waitForRequests("policeMan/loadPoliceMan.htmls", 1);
        // Officer 82's empty eduDic and empty lists show as "---", and the education label prefix
        // stays in front.
        assertEquals("学历:---|---|---", text(off.getWindow().getDecorView(), R.id.eduTv) + "|" + text(off.getWindow().getDecorView(), R.id.areaContentTv)
                + "|" + text(off.getWindow().getDecorView(), R.id.trascopeContentTv));
        for (int id : new int[]{R.id.phoneLayout, R.id.videoLayout, R.id.audioLayout}) {
            // Clears the last dialog, so the null check below reflects only this click.
            ShadowDialog.reset();
            click(off, id);
            assertEquals(off.getString(R.string.no_zhiban_message), toast());
            assertNull(ShadowDialog.getLatestDialog());
        }

        // A second detail screen with status 0 and an empty mobile; the request count is 2 because
        // the count accumulates over the test.
        PoliceInfoActivity noNumber = start(PoliceInfoActivity.class,
                new Intent().putExtra("mobile", "").putExtra("status", "0").putExtra("policeId", "83"));
        waitForRequests("policeMan/loadPoliceMan.htmls", 2);
        click(noNumber, R.id.phoneLayout);
        Dialog dial = ShadowDialog.getLatestDialog();
        dial.findViewById(R.id.tv_ok).performClick();
        // OK with an empty number only toasts; the dialog stays open and no dial intent is
        // started.
        assertEquals("电话不能为空", toast());
        assertTrue(dial.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Serves twelve stations, uid 1 to 12 named 所1 to 所12, and starts the station list; the caller
     * must wait for the first request itself.
     */
    private PoliceLineActivity twelveStations() {
        StringBuilder orgs = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            // A comma goes before every entry but the first, keeping the JSON array valid.
            orgs.append(i > 1 ? "," : "").append("{'uid':'").append(i).append("','orgName':'所").append(i).append("'}");
        }
        serve("{'orgs':[" + orgs + "]}");
        return start(PoliceLineActivity.class, new Intent());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void stationListPagesStepsBackOnCode2AndRefreshReplaces() throws Exception {
        PoliceLineActivity line = twelveStations();
        waitForRequests("custApp/loadOrgList.htmls", 1);
        RecyclerView list = line.findViewById(R.id.allFreeRecyclerView);
        // Only counts[1..3] are read, as the loop starts at n = 2; the third page adds no rows, so
        // the count stays 12.
        int[] counts = {10, 12, 12, 12};
        for (int n = 2; n <= 4; n++) {
            scrolledToBottom(list);
            waitForRequests("custApp/loadOrgList.htmls", n);
            assertEquals(counts[n - 1], list.getAdapter().getItemCount());
        }
        // Called directly, as a pull-to-refresh gesture would.
        line.onRefresh();
        List<Map<String, String>> sent = waitForRequests("custApp/loadOrgList.htmls", 5);
        assertEquals(10, list.getAdapter().getItemCount());
        // The refresh replaces the rows rather than appending: ten rows remain and row 所11 from
        // page 2 is gone.
        assertFalse(texts(list).contains("所11|"));
        StringBuilder pages = new StringBuilder();
        for (Map<String, String> p : sent) {
            pages.append(p.get("pageNum"));
        }
        // pageNum per request: 1 on start, 2 and 3 on the first two scrolls, 3 again on the third
        // scroll since page 3 added nothing, and 1 on refresh.
        assertEquals("12331", pages.toString());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void failedStationPageIsAskedAgainAndFailedRefreshLeavesNoRows() throws Exception {
        PoliceLineActivity line = twelveStations();
        waitForRequests("custApp/loadOrgList.htmls", 1);
        failedPageIsAskedAgainAndFailedRefreshLeavesNoRows(line.findViewById(R.id.allFreeRecyclerView),
                "custApp/loadOrgList.htmls", line::onRefresh);
    }

    @Test
    public void officerCanBeDialledAndCalledWhenItsDetailsFailed() throws Exception {
        serve("{" + OFFICERS + "}");
        // Stopped before the screen starts, so the detail request fails.
        server.stop();
        PoliceInfoActivity info = start(PoliceInfoActivity.class,
                new Intent().putExtra("mobile", "139").putExtra("status", "0").putExtra("policeId", "81"));
        click(info, R.id.phoneLayout);
        // The dial dialog's number comes from the loaded details, so after the failed load it is
        // empty even though the mobile extra is 139.
        assertEquals("", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.telphoneTv));
        // Serving again lets the createdPolattr request succeed; the confirm text lacks a name,
        // but the request still uses policeId 81 and the call still uses mobile 139 from the
        // extras.
        serve("{" + OFFICERS + "}");
        click(info, R.id.videoLayout);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("确定邀请警员进行视频吗?", text(call.getWindow().getDecorView(), R.id.tvContent));
        call.findViewById(R.id.tv_ok).performClick();
        assertEquals("81", waitForRequests("custApp/createdPolattr.htmls", 1).get(0).get("userId"));
        assertEquals("139", nextStarted(AVChatActivity.class).getStringExtra("account"));
    }

    @Test
    public void refreshedOfficersShowOnlyTheirOwnStatus() throws Exception {
        serve("{" + OFFICERS + "}");
        PolicePeopleActivity people = start(PolicePeopleActivity.class, new Intent().putExtra("uid", "7"));
        waitForRequests("policeMan/loadPoliceMans.htmls", 1);
        // Every status 0 (officers 81 and 83) becomes 1, and officer 82's segment becomes status 9
        // with eduDic and jobDic dropped. The first replace leaves 82's status 1 text alone, so
        // the second replace still matches it.
        serve("{" + OFFICERS.replace("'status':'0'", "'status':'1'").replace("'孙丽','mobile':'138','eduDic':'','jobDic':'','status':'1'",
                "'孙丽','mobile':'138','status':'9'") + "}");
        people.onRefresh();
        waitForRequests("policeMan/loadPoliceMans.htmls", 1);
        RecyclerView list = people.findViewById(R.id.recyclerView);
        for (int i = 0; i < 3; i++) {
            TextView state = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.policeStateTv);
            // Rows 0 and 2, now status 1, show 休假 and row 1 with status 9 shows empty text, all in
            // text_dark, so no row keeps the state or colour it had before.
            assertEquals(i == 1 ? "" : "休假", state.getText().toString());
            assertEquals(people.getResources().getColor(R.color.text_dark), state.getCurrentTextColor());
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void failedOfficerPageIsAskedAgainAndFailedRefreshLeavesNoRows() throws Exception {
        // Twelve bare officers of org 7, each with status 0.
        StringBuilder men = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            men.append(i > 1 ? "," : "").append("{'orgId':'7','userId':'").append(i).append("','status':'0'}");
        }
        serve("{'policeMen':[" + men + "]}");
        PolicePeopleActivity people = start(PolicePeopleActivity.class, new Intent().putExtra("uid", "7"));
        waitForRequests("policeMan/loadPoliceMans.htmls", 1);
        failedPageIsAskedAgainAndFailedRefreshLeavesNoRows(people.findViewById(R.id.recyclerView),
                "policeMan/loadPoliceMans.htmls", people::onRefresh);
    }
}
