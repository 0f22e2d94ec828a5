/*
 * Starts the main screen through the package's launcher intent, after serving one banner and
 * delivering two IM conversations. It checks the home tab's category tiles and the unread badge on
 * 消息. It also checks that the order, message and home tabs each bring their own views into sight.
 */
package com.elsanex.user.elvfu.main;

import android.content.Intent;
import android.view.View;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.activity.UserMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start opens on 首页, the tabs switch, and the IM service's unread count shows on 消息. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void launcherOpensOnHomeAndTabsSwitchAndBadgeShowsDeliveredMessages() throws Exception {
        serve("{'banners':[{'picUrl':'http://127.0.0.1/b1.png'}]}");
        // The two deliveries carry unread counts of 100 and 50.
        deliver("lawyer1", "你好", 100);
        deliver("lawyer2", "在吗", 50);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elsanex.elvfu");
        final UserMainActivity main = start(UserMainActivity.class, launch);
        View root = main.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.ll_marray).isShown());
        assertTrue(texts(root).contains("婚姻家庭|"));
        assertTrue(texts(root).contains("更多分类|"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_unread).getVisibility());
        // The badge reads 99 rather than the 150 the two deliveries add up to.
        assertEquals("99", text(root, R.id.tv_unread));

        click(main, R.id.tv_tab_order);
        assertTrue(root.findViewById(R.id.orderRecyclerView) != null);
        // Switching to orders hides the home tiles as well as adding the order list.
        assertTrue(!root.findViewById(R.id.ll_marray).isShown());
        click(main, R.id.tv_tab_message);
        assertTrue(root.findViewById(R.id.tv_secret).isShown());
        // Coming back to home shows the category tiles again.
        click(main, R.id.tv_tab_home);
        assertTrue(root.findViewById(R.id.ll_marray).isShown());
    }
}
