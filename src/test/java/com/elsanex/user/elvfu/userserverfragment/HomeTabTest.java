/*
 * Drives the main screen's home tab from its launch intent: banner loading and pull-to-refresh,
 * quick consultation tiles through confirm, payment and the createdVideo request, the waiting
 * dialog with its cancel and countdown, the category picker, and an incoming lawyer call through
 * to evaluation. consult chains tile, confirm, order and pay, and returns the nth createdVideo
 * request's parameters. Countdowns are driven by idle, which moves the main looper's clock. The
 * last test posts EventBus events directly and checks which screen each starts, depending on
 * values stored in GetUserInfo.
 */
package com.elsanex.user.elvfu.userserverfragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.billing.PayClient;
import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.avchat.activity.AVChatActivity;
import com.elsanex.user.elvfu.main.activity.UserMainActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.OrderFinishActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.PaymentActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.ServiceEvaluationActivity;
import com.elsanex.user.elvfu.userbean.CloseEvent;
import com.elsanex.user.elvfu.userbean.zhifu.VideoPingJiaBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's banner, quick consultation, more categories and a lawyer's call. */
public class HomeTabTest extends AppTestBase {

    /**
     * JSON fragment for the kszx price, 1990, which is stored as allAmount "19.90".
     */
    private static final String PRICE = "'prices':{'kszx':1990}";

    private UserMainActivity launch() {
        // The user id is stored first, since the requests carry it as custId.
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
        return start(UserMainActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elsanex.elvfu"));
    }

    /** Tile (or the open confirm dialog when tile is 0) -> OK -> pay; the nth createdVideo's params. */
    private Map<String, String> consult(UserMainActivity main, int tile, int n) throws Exception {
        // Tile 0 means the confirm dialog is already open, as after the category picker.
        if (tile != 0) {
            click(main, tile);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        PaymentActivity pay = follow(PaymentActivity.class);
        // n counts all orders in the test; waiting for the order before paying lets the pay click
        // act on it.
        waitForRequests("pay/orders.htmls", n);
        PayClient.setPaidForTest(true);
        click(pay, R.id.tv_pay);
        return waitForRequests("custApp/createdVideo.htmls", n).get(n - 1);
    }

    private static Intent started() throws Exception {
        // peek leaves the intent queued, so a following follow or nextStarted can still consume
        // it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward, running any timers that fall due; this is what
        // drives the waiting countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bannerLoadsAndPullReplacesAndOtherCodeKeepsImages() throws Exception {
        serve("{'banners':[{'picUrl':'http://127.0.0.1/b1.png'},{'picUrl':'http://127.0.0.1/b2.png'}]}");
        UserMainActivity main = launch();
        waitForRequests("appCarFigure/appCF.htmls", 1);
        // The banner's first child is its ViewPager; each page's content description holds its
        // image URL.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("http://127.0.0.1/b1.png", pager.getChildAt(0).getContentDescription());

        SwipeRefreshLayout layout = main.findViewById(R.id.refreshLayout);
        // Reads SwipeRefreshLayout's private listener by reflection so onRefresh can be called as
        // a pull would; setting refreshing first shows that the reply clears it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitForRequests("appCarFigure/appCF.htmls", 2);
        // The pull replaces the pages: still two, not four.
        assertEquals(2, pager.getAdapter().getCount());
        assertFalse(layout.isRefreshing());

        // After this every request fails; the refresh toasts the retry message and the two pages
        // stay.
        failAll();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitFor(() -> "请求失败，请重试".equals(toast()));
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void tilePaysThenWaitsAndNoCancelsAndFilesAppeal() throws Exception {
        serve("{" + PRICE + "}");
        UserMainActivity main = launch();
        // The ll_marray tile pays a kszx order and then sends createdVideo with fields 18.
        Map<String, String> video = consult(main, R.id.ll_marray, 1);
        assertEquals("kszx", server.received("pay/orders.htmls").get(0).get("type"));
        String orderNo = (String) GetUserInfo.getData(main, "orderNo", "");
        // The stored order number has 18 digits and is reused in createdVideo here and in the
        // appeal below.
        assertTrue(orderNo.matches("\\d{18}"));
        assertEquals("18", video.get("fields"));
        assertEquals(orderNo, video.get("orderNo"));
        assertEquals("10001", video.get("custId"));
        // allAmount is the kszx price 1990 shown as "19.90".
        assertEquals("19.90", GetUserInfo.getData(main, "allAmount", ""));

        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("婚姻家庭", text(wait.getWindow().getDecorView(), R.id.typeTv));
        String mid = (String) GetUserInfo.getData(main, "mid", "");
        // No closes the waiting dialog, sends cancelVideo with the stored mid as id, then starts
        // OrderFinishActivity, which itself files an appeal for the same order and customer.
        wait.findViewById(R.id.tv_no).performClick();
        assertFalse(wait.isShowing());
        assertEquals(mid, waitForRequests("custApp/cancelVideo.htmls", 1).get(0).get("id"));
        started();
        follow(OrderFinishActivity.class);
        Map<String, String> appeal = waitForRequests("appealCon/addAppeal.htmls", 1).get(0);
        assertEquals(orderNo, appeal.get("orderNo"));
        assertEquals("10001", appeal.get("appeUserId"));
    }

    @Test
    public void openLimitShowsCountMessageAndCountdownEndCancelsLikeNo() throws Exception {
        // The limit is one open video, and customer 10001 already has one with meetingStuts 0.
        serve("{" + PRICE + ",'openVideoLimit':1,'videos':[{'mid':'1','custId':'10001','meetingStuts':'0'}]}");
        UserMainActivity main = launch();
        // ll_agreement sends fields 22; as 10001 is at the limit, the count message is toasted and
        // no waiting dialog stays open.
        assertEquals("22", consult(main, R.id.ll_agreement, 1).get("fields"));
        waitFor(() -> main.getString(R.string.video_message_count).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Customer 10002 has no open video, so the ll_work consult (fields 21) gets the waiting
        // dialog; n is 2 since orders accumulate.
        GetUserInfo.putData(main, "id", "10002");
        assertEquals("21", consult(main, R.id.ll_work, 2).get("fields"));
        Dialog wait = ShadowDialog.getLatestDialog();
        String mid = (String) GetUserInfo.getData(main, "mid", "");
        // After 30 s the dialog still shows with no cancel; after 31 s more, 61 in all, the
        // countdown has ended, the busy toast shows and the cancel matches the No path.
        idle(30);
        assertTrue(wait.isShowing());
        assertTrue(server.received("custApp/cancelVideo.htmls").isEmpty());
        idle(31);
        assertFalse(wait.isShowing());
        assertEquals("律师正忙，请稍后重试!", toast());
        assertEquals(mid, waitForRequests("custApp/cancelVideo.htmls", 1).get(0).get("id"));
        assertEquals(OrderFinishActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void failedVideoRequestClosesLoadingAndLeavingStopsTheCountdown() throws Exception {
        serve("{" + PRICE + "}");
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
        // Built through a controller so the screen can be destroyed mid-countdown.
        ActivityController<UserMainActivity> c = Robolectric.buildActivity(UserMainActivity.class).setup();
        consult(c.get(), R.id.ll_marray, 1);
        c.pause().stop().destroy();
        // 61 s after the destroy no cancel was sent, so the countdown stopped with the screen.
        idle(61);
        assertTrue(server.received("custApp/cancelVideo.htmls").isEmpty());

        UserMainActivity main = launch();
        click(main, R.id.ll_marray);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        PaymentActivity pay = follow(PaymentActivity.class);
        // Two orders, counting the destroyed screen's one.
        waitForRequests("pay/orders.htmls", 2);
        // Stopped after the order but before paying, so createdVideo fails; the loading dialog
        // must appear and then close.
        server.stop();
        click(pay, R.id.tv_pay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void moreTypesPickerSetsFieldAndTypeWithoutDoubling() throws Exception {
        // pid 0 marks the two top entries (fid 1 and 2); the rest are children of the fid given in
        // pid.
        serve("{" + PRICE + ",'fields':[{'fid':'1','pid':'0','field':'民事'},{'fid':'2','pid':'0','field':'刑事'},"
                + "{'fid':'13','pid':'1','field':'房产纠纷'},{'fid':'31','pid':'2','field':'刑事辩护'},"
                + "{'fid':'32','pid':'2','field':'取保候审'}]}");
        UserMainActivity main = launch();
        click(main, R.id.ll_moretypes);
        waitForRequests("lawyer/getSonField.htmls", 1);
        // Dismissed and opened again with a second request; the first wheel must still hold two
        // entries, not four.
        ShadowDialog.getLatestDialog().dismiss();
        click(main, R.id.ll_moretypes);
        waitForRequests("lawyer/getSonField.htmls", 2);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's content view holds the wheels' group as its second child; the outer group's
        // third child closes the picker when clicked.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        wheels = (ViewGroup) wheels.getChildAt(1);
        NumberPicker first = (NumberPicker) wheels.getChildAt(0);
        NumberPicker second = (NumberPicker) wheels.getChildAt(1);
        assertEquals("[民事, 刑事]", Arrays.toString(first.getDisplayedValues()));
        assertEquals(1, first.getMaxValue());
        first.setValue(1);
        // setValue does not fire the listener here, so it is called by hand; the second wheel then
        // holds the children of fid 2.
        shadowOf(first).getOnValueChangeListener().onValueChange(first, 0, 1);
        assertEquals("[刑事辩护, 取保候审]", Arrays.toString(second.getDisplayedValues()));
        second.setValue(1);
        ((ViewGroup) wheels.getParent()).getChildAt(2).performClick();
        assertFalse(picker.isShowing());

        // The picker's confirm already opened the consult dialog, so tile 0; fid 32 is sent as
        // fields.
        Map<String, String> video = consult(main, 0, 1);
        assertEquals("32", video.get("fields"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取保候审|"));
    }

    @Test
    public void lawyersCallClosesWaitAndHangUpOpensEvaluationAndEventsRouteByStoredTypes() throws Exception {
        serve("{" + PRICE + ",'fields':[{'fid':'1','pid':'0','field':'民事'},{'fid':'13','pid':'1','field':'房产纠纷'}]}");
        UserMainActivity main = launch();
        consult(main, R.id.ll_house, 1);
        Dialog wait = ShadowDialog.getLatestDialog();
        // A simulated video call from lawyer8; idle(0) runs the main-thread work it posted.
        AVChatManager.getInstance().deliverIncomingCall("lawyer8", AVChatType.VIDEO);
        idle(0);
        AVChatActivity call = follow(AVChatActivity.class);
        assertEquals("来电 lawyer8", text(call.getWindow().getDecorView(), R.id.tv_account));
        assertFalse(wait.isShowing());
        // Once the call has arrived, 61 s bring no cancel, so the waiting countdown stopped.
        idle(61);
        assertTrue(server.received("custApp/cancelVideo.htmls").isEmpty());
        // Hang up opens evaluation with type 2, the stored order number, amount 19.90 and
        // video_time 01:01, the 61 s idled during the call as mm:ss.
        click(call, R.id.tv_hangup);
        ServiceEvaluationActivity assess = follow(ServiceEvaluationActivity.class);
        Intent evaluate = assess.getIntent();
        assertEquals("2", evaluate.getStringExtra("type"));
        assertEquals(GetUserInfo.getData(main, "orderNo", ""), evaluate.getStringExtra("orderNo"));
        assertEquals("19.90", evaluate.getStringExtra("amount"));
        assertEquals("01:01", evaluate.getStringExtra("video_time"));
        ((EditText) assess.findViewById(R.id.et_content)).setText("好");
        click(assess, R.id.tv_query);
        assertEquals(evaluate.getStringExtra("orderNo"), waitForRequests("assess/addAssess.htmls", 1).get(0).get("orderNo"));

        click(main, R.id.ll_moretypes);
        waitForRequests("lawyer/getSonField.htmls", 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // A CloseEvent with "TYPE" closes the open category picker.
        EventBus.getDefault().post(new CloseEvent("TYPE"));
        assertFalse(picker.isShowing());

        // A cancel event with "1" starts OrderFinishActivity. With fromType MJ, then allType 0,
        // neither the hangUp nor the next cancel event starts anything, while paysuccess still
        // starts evaluation with type 2.
        EventBus.getDefault().post(new VideoPingJiaBean("cancel", "1"));
        nextStarted(OrderFinishActivity.class);
        GetUserInfo.putData(main, "fromType", "MJ");
        EventBus.getDefault().post(new VideoPingJiaBean("hangUp", "2"));
        GetUserInfo.putData(main, "allType", "0");
        EventBus.getDefault().post(new VideoPingJiaBean("cancel", "1"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        EventBus.getDefault().post(new VideoPingJiaBean("paysuccess", "3"));
        assertEquals("2", nextStarted(ServiceEvaluationActivity.class).getStringExtra("type"));
    }
}
