/*
 * Hosts two pages in a ViewPager, a recent-sessions list and a contact list. It switches between
 * them from the two header tabs or from CusEvent messages on the EventBus, and the add button or
 * an add event opens the add-friend screen. initView wires the tabs, initData builds both page
 * fragments and the pager adapter, and each page change restyles the tabs through resetTab.
 */
package com.elsanex.user.elvfu.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseFragment;
import com.elsanex.user.elvfu.contact.activity.AddFriendActivity;
import com.elsanex.user.elvfu.eventbus.CusEvent;
import com.elsanex.user.elvfu.main.model.MainTab;
import com.elsanex.user.elvfu.view.DispatchViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CostumerFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Pages in tab order: index 0 is sessions and 1 is contacts. The adapter and every
     * setCurrentItem call depend on this order.
     */
    private List<Fragment> mFragments;
    private SessionListFragment sessionListFragment;
    private TextView tv_message, tv_secret;
    private ImageView iv_add;
    private DispatchViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initView() {
        // getView() is used directly, so this must run only after the fragment's view exists.
        viewPager = getView().findViewById(R.id.view_pager);
        tv_message = getView().findViewById(R.id.tv_message);
        tv_secret = getView().findViewById(R.id.tv_secret);
        iv_add = getView().findViewById(R.id.iv_add);


        tv_message.setOnClickListener(this);
        tv_secret.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        viewPager.setCanScroll(false);
        mFragments = new ArrayList<>();
        sessionListFragment = new SessionListFragment();
        sessionListFragment.attachTabData(MainTab.RECENT_CONTACTS);
        mFragments.add(sessionListFragment);

        ContactListFragment contactListFragment = new ContactListFragment();
        contactListFragment.attachTabData(MainTab.CONTACT);
        mFragments.add(contactListFragment);
        // Pages go through this fragment's own child fragment manager. getItem hands back the
        // instances built above.
        viewPager.setAdapter(new ContactAdapter(getChildFragmentManager()));
        // Tab styling follows onPageSelected, so taps and events that call setCurrentItem restyle
        // the tabs through this same path when the page actually changes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                resetTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initNav() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_message://消息
                viewPager.setCurrentItem(0);

                break;
            case R.id.tv_secret://保密通信
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_add:
                AddFriendActivity.start(getActivity());

                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages it has not yet added to the child manager,
     * so the two instances built in initData are reused; getCount is 2.
     */
    class ContactAdapter extends FragmentPagerAdapter {

        public ContactAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Resets both tabs to their unselected drawables and white text, then restyles only the chosen
     * one. For index 1, tv_message stays on shape_left_radius02 and tv_secret gets
     * shape_right_radius02 with #06B8CD text. Any other index leaves both tabs unselected.
     */
    private void resetTab(int index) {
        tv_message.setBackgroundResource(R.drawable.shape_left_radius02);
        tv_message.setTextColor(Color.parseColor("#ffffff"));//白色
        tv_secret.setBackgroundResource(R.drawable.shape_right_radius);
        tv_secret.setTextColor(Color.parseColor("#ffffff"));
        switch (index) {
            case 0:
                tv_message.setBackgroundResource(R.drawable.shape_left_radius);
                tv_message.setTextColor(Color.parseColor("#06B8CD"));
                break;
            case 1:
                tv_secret.setBackgroundResource(R.drawable.shape_right_radius02);
                tv_secret.setTextColor(Color.parseColor("#06B8CD"));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and dropped in onDestroy, so getEvent can be delivered for the
        // fragment's whole lifetime, not only while it is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it moves the pager and starts an activity. Types add,
     * message and secret mirror the three clicks in onClick; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CusEvent cusEvent) {
        if ("add".equals(cusEvent.getType())) {
            AddFriendActivity.start(getActivity());
        } else if ("message".equals(cusEvent.getType())) {
            viewPager.setCurrentItem(0);
        } else if ("secret".equals(cusEvent.getType())) {
            viewPager.setCurrentItem(1);
        }
    }
}
