/*
 * Shows the 我的 page from fragment_mine and wires three rows so that each opens its own activity.
 * onClick maps the tapped view's id to an Intent and starts it through AnimationUtil. The other
 * lifecycle hooks are empty.
 */
package com.elsanex.user.elvfu.main.fragment;

import android.content.Intent;
import android.view.View;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseFragment;
import com.elsanex.user.elvfu.main.field.GoodFieldActivity;
import com.elsanex.user.elvfu.useractivity.MyMeetActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.AccountManagerActivity;
import com.elsanex.user.elvfu.utils.AnimationUtil;

/**
 * 我的: rows that open 我的预约, 账户管理 and 擅长领域.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListener() {
        // Each id must exist in fragment_mine; if findViewById returns null, this call throws a
        // NullPointerException.
        findViewById(R.id.tv_my_meet).setOnClickListener(this);
        findViewById(R.id.tv_account).setOnClickListener(this);
        findViewById(R.id.tv_good_field).setOnClickListener(this);
    }

    @Override
    protected void initNav() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_my_meet://我的预约
                intent = new Intent(getActivity(), MyMeetActivity.class);
                break;
            case R.id.tv_account://账户管理
                intent = new Intent(getActivity(), AccountManagerActivity.class);
                break;
            case R.id.tv_good_field://擅长领域
                intent = new Intent(getActivity(), GoodFieldActivity.class);
                break;
            // Any other id returns before anything starts, so intent is used only after one of the
            // cases has assigned it.
            default:
                return;
        }
        AnimationUtil.startActivity(getActivity(), intent);
    }
}
