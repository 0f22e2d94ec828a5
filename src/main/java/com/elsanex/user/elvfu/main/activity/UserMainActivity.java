package com.elsanex.user.elvfu.main.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.avchat.activity.AVChatActivity;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.main.fragment.CostumerFragment;
import com.elsanex.user.elvfu.main.fragment.MineFragment;
import com.elsanex.user.elvfu.main.fragment.OrderFragment;
import com.elsanex.user.elvfu.main.reminder.ReminderSettings;
import com.elsanex.user.elvfu.userbean.ReadCountEvent;
import com.elsanex.user.elvfu.userserverfragment.UserServerFragment;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: four bottom tabs (首页, 消息, 订单, 我的) over one FrameLayout. Each tab's fragment is
 * added the first time it is chosen and afterwards only shown or hidden, so it keeps its state.
 */
public class UserMainActivity extends BaseActivity {
    private static final String[] TAGS = {"home", "message", "order", "mine"};

    private TextView[] tabs;
    private TextView tv_unread;
    private Fragment[] fragments = new Fragment[4];
    private int current = -1;

    // 律师来电: the IM service delivers the lawyer's call for a quick consultation
    private final AVChatManager.IncomingCallObserver incomingCallObserver = new AVChatManager.IncomingCallObserver() {
        @Override
        public void onIncomingCall(String account, AVChatType type) {
            AVChatActivity.start(UserMainActivity.this, account, type.getValue(), AVChatActivity.SOURCE_INCOMING);
        }
    };

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_main);
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{
                findViewById(R.id.tv_tab_home),
                findViewById(R.id.tv_tab_message),
                findViewById(R.id.tv_tab_order),
                findViewById(R.id.tv_tab_mine)};
        tv_unread = findViewById(R.id.tv_unread);
    }

    @Override
    protected void bindListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // Registered before the first fragment is added: the home tab posts the unread count
        // as soon as its view exists.
        EventBus.getDefault().register(this);
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
        // After a restart the fragment manager brings the fragments back; pick them up by tag
        // and hide them, so only the chosen tab shows.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
        selectTab(0);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home://首页
                selectTab(0);
                break;
            case R.id.tv_tab_message://消息
                selectTab(1);
                break;
            case R.id.tv_tab_order://订单
                selectTab(2);
                break;
            case R.id.tv_tab_mine://我的
                selectTab(3);
                break;
        }
    }

    /**
     * Hides the tab shown now and shows (adding on first use) the one at index.
     */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            ft.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            ft.add(R.id.fl_content, fragments[index], TAGS[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(Color.parseColor(i == index ? "#06B8CD" : "#666666"));
        }
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return new CostumerFragment();
            case 2:
                return new OrderFragment();
            case 3:
                return new MineFragment();
            default:
                return new UserServerFragment();
        }
    }

    /**
     * 未读消息数: shown on the 消息 tab (capped by ReminderSettings, e.g. 150 shows 99), hidden at 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUnreadCount(ReadCountEvent event) {
        int count = ReminderSettings.unreadMessageShowRule(event.getCount());
        if (count > 0) {
            tv_unread.setText(String.valueOf(count));
            tv_unread.setVisibility(View.VISIBLE);
        } else {
            tv_unread.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, false);
    }
}
