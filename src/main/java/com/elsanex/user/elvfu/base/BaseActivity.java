package com.elsanex.user.elvfu.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanex.user.elvfu.R;

/**
 * Base of the app's screens. onCreate runs bindView, initView, bindListener, initData and initNav
 * in that order, so bindView must call setContentView before the others look up views.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView();
        initView();
        bindListener();
        initData();
        initNav();
    }

    //设置布局
    protected abstract void bindView();

    //查找控件
    protected abstract void initView();

    //设置监听
    protected abstract void bindListener();

    //加载数据
    protected abstract void initData();

    protected abstract void initNav();

    /**
     * Fills the title bar that the layout includes (@layout/layout_title). The left icon closes the
     * screen. Call it after setContentView.
     */
    protected void initTitle(int icon, String title) {
        ImageView leftIv = findViewById(R.id.title_left_iv);
        TextView titleTv = findViewById(R.id.title_tv);
        if (leftIv != null) {
            leftIv.setImageResource(icon);
            leftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
