/*
 * Covers the refund appeal, evaluation, order finish and payment screens, checking the parameters
 * each sends and the EventBus event each posts. The @Before step serves one reply for every test,
 * stores user id 10001 and registers this object on the default bus. on(Object) takes any event
 * through EventBus's default event inheritance, so events holds every post in order, and tests
 * read it after waitFinished. open fills the extras all appeal and evaluation tests share.
 */
package com.elsanex.user.elvfu.useractivity.zhifu;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.billing.PayClient;
import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.MyMeetStatusEvent;
import com.elsanex.user.elvfu.userbean.MyVideoStatusEvent;
import com.elsanex.user.elvfu.userbean.zhifu.ZhiFuEventBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refund appeal, evaluation and payment, with the events they post. */
public class ZhifuTest extends AppTestBase {

    /**
     * Appeal submission endpoint.
     */
    private static final String APPEAL = "appealCon/addAppeal.htmls";
    /**
     * Evaluation submission endpoint.
     */
    private static final String ASSESS = "assess/addAssess.htmls";
    /**
     * Every event posted on the default bus during a test, in post order.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        // The kszx price 1990 is shown by the payment screen as ￥19.90 and is sent back as 1990 in
        // the paid event.
        serve("{'appointments':[{'appoId':'1','appoNum':'N1'}],'videos':[{'orderNo':'V1'}],'prices':{'kszx':1990}}");
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    /**
     * Position 2, amount 100 and lawyerId 2001 come back as the events' position, refundAmount,
     * the shown price and the evaluation's lawyerId.
     */
    private static <T extends Activity> T open(Class<T> screen, String type, String orderNo) {
        return start(screen, new Intent().putExtra("type", type).putExtra("position", 2)
                .putExtra("orderNo", orderNo).putExtra("amount", "100").putExtra("lawyerId", "2001"));
    }

    private static void enter(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
    }

    /**
     * The events are read only after this returns, since the screens post and finish after their
     * request is answered.
     */
    private static void waitFinished(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    @Test
    public void appealNeedsRemarkTakesPickedReasonAndTellsTheMeeting() throws Exception {
        DrawBackActivity d = open(DrawBackActivity.class, "1", "N1");
        // Submitting with no remark only toasts the prompt for a refund note.
        click(d, R.id.tv_finish);
        assertEquals("请输入退款说明", toast());
        click(d, R.id.reason_layout);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the ll_poppay entry picks its reason and closes the popup.
        pop.getContentView().findViewById(R.id.ll_poppay).performClick();
        assertFalse(pop.isShowing());
        assertEquals("费用与约定不符", text(d.getWindow().getDecorView(), R.id.tv_password_status));
        // The padding spaces are trimmed: remarks is sent as "没有会见".
        enter(d, " 没有会见 ");
        click(d, R.id.tv_finish);
        Map<String, String> p = waitForRequests(APPEAL, 1).get(0);
        // Type 1 and order N1 send appeUserId 10001, the picked reason, refundAmount 100 from the
        // extra and type "1".
        assertEquals("10001 N1 费用与约定不符 100 1 没有会见", p.get("appeUserId") + " " + p.get("orderNo") + " "
                + p.get("appeReason") + " " + p.get("refundAmount") + " " + p.get("type") + " " + p.get("remarks"));
        waitFinished(d);
        MyMeetStatusEvent e = (MyMeetStatusEvent) events.get(0);
        // A type 1 appeal posts a meeting event with position 2, type 2 and status 4.
        assertEquals("2 2 4", e.getPosition() + " " + e.getType() + " " + e.getStatus());
    }

    @Test
    public void appealTypePicksReasonListSentTypeAndEvent() throws Exception {
        // For types 1, 2 and 3 in turn: the reason shown first, the type sent, and the event
        // posted. Type 2 uses video order V1 and posts a video event with status 0; the others
        // post a meeting event with status 4.
        String[] firstReason = {"律师未按约定时间会见", "通话时间过短", "时间安排有变"};
        String[] sentType = {"1", "1", "0"};
        for (int i = 0; i < 3; i++) {
            DrawBackActivity d = open(DrawBackActivity.class, "" + (i + 1), i == 1 ? "V1" : "N1");
            assertEquals(firstReason[i], text(d.getWindow().getDecorView(), R.id.tv_password_status));
            enter(d, "说明");
            click(d, R.id.tv_finish);
            // The request count accumulates over the loop, so get(i) is this pass's appeal.
            Map<String, String> p = waitForRequests(APPEAL, i + 1).get(i);
            assertEquals(firstReason[i] + sentType[i], p.get("appeReason") + p.get("type"));
            waitFinished(d);
            Object e = events.get(i);
            assertEquals(i == 1 ? MyVideoStatusEvent.class : MyMeetStatusEvent.class, e.getClass());
            assertEquals(i == 1 ? "0" : "4", i == 1 ? ((MyVideoStatusEvent) e).getStatus()
                    : ((MyMeetStatusEvent) e).getStatus());
        }
    }

    @Test
    public void orderFinishSaysSoWhenItsAppealFails() throws Exception {
        // Started with no extras, it sends an appeal on its own and then shows the
        // failed-submission text.
        OrderFinishActivity finish = start(OrderFinishActivity.class, new Intent());
        waitForRequests(APPEAL, 1);
        assertEquals("暂无在线律师响应\n退款申请提交失败，请在视频详情中申诉", text(finish.getWindow().getDecorView(), R.id.tv_desc));
    }

    @Test
    public void evaluationRefusesEmptyAndLongTextAndSendsRatings() throws Exception {
        // The price text comes from the amount extra 100.
        ServiceEvaluationActivity s = open(ServiceEvaluationActivity.class, "1", "N1");
        assertEquals("费用：￥100", text(s.getWindow().getDecorView(), R.id.tv_price));
        click(s, R.id.tv_query);
        assertEquals("评价不能为空", toast());
        // Three hundred copies of one character, made by replacing the NULs of a new 300-char
        // array; with one more it is 301 and is refused, while exactly 300 is sent.
        String text = new String(new char[300]).replace('\0', '好');
        enter(s, text + "好");
        click(s, R.id.tv_query);
        assertEquals("评价不能超过300字符", toast());
        // Neither refused attempt sent an evaluation request.
        assertTrue(server.received(ASSESS).isEmpty());
        ((ViewGroup) s.findViewById(R.id.rb_one)).getChildAt(2).performClick();
        enter(s, text);
        click(s, R.id.tv_query);
        Map<String, String> p = waitForRequests(ASSESS, 1).get(0);
        assertEquals("10001 2001 N1 " + text, p.get("custId") + " " + p.get("lawyerId") + " "
                + p.get("orderNo") + " " + p.get("assessContent"));
        // Bar children give their index plus one: rb_one's child 2 gives ability 3.0, and the
        // untouched rb_two is sent as 5.0.
        assertEquals(3.0, Double.parseDouble(p.get("abilityLevel")), 0);
        assertEquals(5.0, Double.parseDouble(p.get("qualityLevel")), 0);
        waitFinished(s);
        MyMeetStatusEvent e = (MyMeetStatusEvent) events.get(0);
        // An evaluation of type 1 posts a meeting event with position 2, type 1 and status 1.
        assertEquals("2 1 1", e.getPosition() + " " + e.getType() + " " + e.getStatus());
    }

    @Test
    public void evaluationOfVideoSendsEachBarsOwnRating() throws Exception {
        ServiceEvaluationActivity s = open(ServiceEvaluationActivity.class, "2", "V1");
        // Whitespace alone counts as empty.
        enter(s, "   ");
        click(s, R.id.tv_query);
        assertEquals("评价不能为空", toast());
        ((ViewGroup) s.findViewById(R.id.rb_two)).getChildAt(3).performClick();
        ((ViewGroup) s.findViewById(R.id.rb_one)).getChildAt(0).performClick();
        // Trimmed to "好"; rb_one's child 0 gives ability 1.0 and rb_two's child 3 gives quality
        // 4.0.
        enter(s, " 好 ");
        click(s, R.id.tv_query);
        Map<String, String> p = waitForRequests(ASSESS, 1).get(0);
        assertEquals("好 1.0 4.0", p.get("assessContent") + " " + p.get("abilityLevel") + " " + p.get("qualityLevel"));
        waitFinished(s);
        MyVideoStatusEvent e = (MyVideoStatusEvent) events.get(0);
        // Type 2 posts a video event instead, with the same 2 1 1.
        assertEquals("2 1 1", e.getPosition() + " " + e.getType() + " " + e.getStatus());
    }

    @Test
    public void paymentShowsAmountStaysUnpaidAndPostsWhenPaid() throws Exception {
        final PaymentActivity pay = start(PaymentActivity.class,
                new Intent().putExtra("type", "kszx").putExtra("lawyerId", ""));
        Map<String, String> order = waitForRequests("pay/orders.htmls", 1).get(0);
        assertEquals("kszx 10001", order.get("type") + " " + order.get("custId"));
        // The price 1990 is shown divided by 100 as ￥19.90.
        assertEquals("￥19.90", text(pay.getWindow().getDecorView(), R.id.tv_amount));
        click(pay, R.id.tv_pay);
        assertEquals("支付未完成", toast());
        assertFalse(pay.isFinishing());
        assertTrue(events.isEmpty());
        // Before this switch the pay click toasts that payment is unfinished, does not finish, and
        // posts nothing.
        PayClient.setPaidForTest(true);
        click(pay, R.id.tv_pay);
        waitFinished(pay);
        ZhiFuEventBean paid = (ZhiFuEventBean) events.get(0);
        assertEquals("kszx 1990", paid.getType() + " " + paid.getAmount());
        // The paid event carries the type and the raw amount 1990 along with a non-empty order
        // number.
        assertTrue(paid.getOrder_no().length() > 0);
    }
}
