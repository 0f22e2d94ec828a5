/*
 * Walks the messages tab after three messages from two senders are delivered. The sessions page
 * groups them per sender, with a count and the newest text. The two header buttons and CusEvent
 * posts switch the pager. A friend added through AddFriendActivity appears on the contacts page
 * once the main screen comes back.
 */
package com.elsanex.user.elvfu.main;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.contact.activity.AddFriendActivity;
import com.elsanex.user.elvfu.eventbus.CusEvent;
import com.elsanex.user.elvfu.main.activity.UserMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The messages tab's two pages with the delivered messages, adding a friend and the contacts page. */
public class MessagesTabTest extends AppTestBase {

    @Test
    public void sessionsShowDeliveredMessagesPagesSwitchAndAddedFriendShowsOnContacts() throws Exception {
        serve("{}");
        // The controller is kept so the main screen can be paused, stopped and restarted around
        // the add-friend screen.
        ActivityController<UserMainActivity> c = Robolectric.buildActivity(UserMainActivity.class).setup();
        UserMainActivity main = c.get();
        deliver("lawyer1", "你好", 1);
        deliver("lawyer2", "在吗", 1);
        deliver("lawyer1", "请回电", 1);
        click(main, R.id.tv_tab_message);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // lawyer1's two messages collapse into one session with the count 2 and the later text
        // 请回电.
        assertTrue(texts(pager).contains("lawyer1 (2)|请回电|lawyer2 (1)|在吗|"));
        TextView secret = main.findViewById(R.id.tv_secret);
        click(main, R.id.tv_secret);
        assertEquals(1, pager.getCurrentItem());
        // The selected header's text turns #06B8CD and goes back to white when the other page is
        // chosen.
        assertEquals(Color.parseColor("#06B8CD"), secret.getCurrentTextColor());
        click(main, R.id.tv_message);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Color.WHITE, secret.getCurrentTextColor());
        // A CusEvent named secret or message selects page 1 or page 0, just as the header clicks
        // do.
        EventBus.getDefault().post(new CusEvent("secret"));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(pager).contains("暂无联系人|"));
        EventBus.getDefault().post(new CusEvent("message"));
        assertEquals(0, pager.getCurrentItem());

        click(main, R.id.iv_add);
        // Pausing before following and stopping afterwards gives the main screen the lifecycle it
        // has while the add-friend screen covers it.
        c.pause();
        AddFriendActivity add = follow(AddFriendActivity.class);
        c.stop();
        click(add, R.id.tv_add);
        // Submitting with an empty account is refused with a toast, and the screen stays open.
        assertEquals("账号不能为空", toast());
        ((EditText) add.findViewById(R.id.et_account)).setText("friend7");
        click(add, R.id.tv_add);
        assertTrue(add.isFinishing());
        // The contacts page is checked only after the main screen is restarted and resumed,
        // waiting until friend7 replaces the empty-list text.
        c.restart().resume();
        click(main, R.id.tv_secret);
        waitFor(() -> texts(pager).contains("friend7|") && !texts(pager).contains("暂无联系人"));
    }
}
