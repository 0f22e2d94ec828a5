/*
 * Checks that the account screen opened from 我的 lists only the current customer's balance pays,
 * with a total. Each row opens OrderDetailActivity with its type, amount, number and an icon
 * chosen by order type. The second test serves twelve pays and drives paging: failure cases
 * through the inherited helper, then a refresh and repeated bottom scrolls that ask for one page
 * at a time and append into the same adapter.
 */
package com.elsanex.user.elvfu.useractivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.activity.UserMainActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.AccountManagerActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.OrderDetailActivity;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 账户管理 lists the customer's orders with the total; a row opens its detail with its icon. */
public class AccountTest extends AppTestBase {

    private static final String PAYS = "balancePays/findBalancePaysCust.htmls";

    @Test
    public void accountListsOrdersWithTotalAndRowsOpenDetailWithIcon() throws Exception {
        // Four pays are served, and the one for customer 10002 must not be listed.
        serve("{'balancePays':[{'custId':'10001','orderNo':'SP1','orderType':'快速咨询','amount':'19.90','payMode':'微信'},"
                + "{'custId':'10001','orderNo':'SP2','orderType':'快速咨询退款','amount':'19.90','payMode':'微信'},"
                + "{'custId':'10001','orderNo':'TX3','orderType':'提现','amount':'50.00','payMode':'银行卡'},"
                + "{'custId':'10002','orderNo':'SP4','orderType':'快速咨询','amount':'19.90'}]}");
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
        UserMainActivity main = start(UserMainActivity.class, new Intent());
        click(main, R.id.tv_tab_mine);
        click(main, R.id.tv_account);
        AccountManagerActivity account = follow(AccountManagerActivity.class);
        // The list request carries the stored customer id 10001, and only then is the total read.
        assertEquals("10001", waitForRequests(PAYS, 1).get(0).get("custId"));
        assertEquals("50.00", text(account.getWindow().getDecorView(), R.id.tv_account_all));
        RecyclerView list = account.findViewById(R.id.accountDetailRcy);
        // Three rows are listed, because the 10002 pay is left out.
        assertEquals(3, list.getAdapter().getItemCount());
        // icons[i] and shown[i] are what row i's detail must show; the order, the refund and the
        // withdrawal each get their own icon.
        int[] icons = {R.drawable.ic_dingdan, R.drawable.ic_tuikuan2, R.drawable.ic_tixian2};
        String[] shown = {"快速咨询|19.90|SP1", "快速咨询退款|19.90|SP2", "提现|50.00|TX3"};
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            View root = follow(OrderDetailActivity.class).getWindow().getDecorView();
            assertEquals(shown[i], text(root, R.id.tv_order_type) + "|" + text(root, R.id.tv_order_money) + "|" + text(root, R.id.tv_order_num));
            // getCreatedFromResId names the drawable resource the icon was built from.
            assertEquals(icons[i], shadowOf(((ImageView) root.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void pagesAppendToOneListOneRequestAtATimeAndFailedPagesAreAskedAgain() throws Exception {
        StringBuilder pays = new StringBuilder();
        // Twelve pays, SP1 to SP12, each of 1.00.
        for (int i = 1; i <= 12; i++) {
            pays.append(i > 1 ? "," : "").append("{'custId':'10001','orderNo':'SP").append(i)
                    .append("','orderType':'快速咨询','amount':'1.00','payMode':'微信'}");
        }
        serve("{'balancePays':[" + pays + "]}");
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
        AccountManagerActivity account = start(AccountManagerActivity.class, new Intent());
        waitForRequests(PAYS, 1);
        RecyclerView list = account.findViewById(R.id.accountDetailRcy);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The inherited helper runs a failed page and a failed refresh against this list, request
        // path and refresh action.
        failedPageIsAskedAgainAndFailedRefreshLeavesNoRows(list, PAYS, account::onRefresh);
        pointAtServer();
        account.onRefresh();
        // With the server answering again, the refresh is the third request on this path.
        waitForRequests(PAYS, 3);
        scrolledToBottom(list);
        // Two bottom scrolls in a row make only one more request, the fourth; the pause and
        // recount show that no late fifth request follows.
        scrolledToBottom(list);
        waitForRequests(PAYS, 4);
        Thread.sleep(200);
        assertEquals(4, server.received(PAYS).size());
        // The same adapter ends up holding all twelve rows, so pages are appended to it rather
        // than replacing it.
        assertSame(adapter, list.getAdapter());
        assertEquals(12, adapter.getItemCount());
    }
}
