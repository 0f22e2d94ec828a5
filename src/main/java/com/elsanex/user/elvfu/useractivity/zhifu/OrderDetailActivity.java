/*
 * Shows one order's details, taken from string extras set by AccountManagerActivity's row click,
 * and picks an icon from the order type. It makes no request and handles no clicks.
 */
package com.elsanex.user.elvfu.useractivity.zhifu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;

public class OrderDetailActivity extends BaseActivity {
    private ImageView iv_icon;
    private TextView tv_order_type, tv_order_money, tv_order_mobile, tv_order_mode, tv_order_paytime, tv_order_num;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_order_detail);
        initTitle(R.drawable.ic_jt_left_white, "订单详情");
    }

    @Override
    protected void initView() {
        iv_icon = findViewById(R.id.iv_icon);
        tv_order_type = findViewById(R.id.tv_order_type);
        tv_order_money = findViewById(R.id.tv_order_money);
        tv_order_mobile = findViewById(R.id.tv_order_mobile);
        tv_order_mode = findViewById(R.id.tv_order_mode);
        tv_order_paytime = findViewById(R.id.tv_order_paytime);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_order_type.setText(getIntent().getStringExtra("orderType"));
        tv_order_money.setText(getIntent().getStringExtra("amount"));
        tv_order_mobile.setText(getIntent().getStringExtra("payMobile"));
        tv_order_mode.setText(getIntent().getStringExtra("payMode"));
        tv_order_paytime.setText(getIntent().getStringExtra("payTime"));
        tv_order_num.setText(getIntent().getStringExtra("orderNo"));
        // orderType must be present, because contains is called on it directly. Any type
        // containing 退款 gets the refund icon. Only an exact 提现 gets the withdrawal icon, and
        // everything else gets the default order icon.
        if(getIntent().getStringExtra("orderType").contains("退款")){
            iv_icon.setImageResource(R.drawable.ic_tuikuan2);
        }else if("提现".equals(getIntent().getStringExtra("orderType"))){
            iv_icon.setImageResource(R.drawable.ic_tixian2);
        } else {
            iv_icon.setImageResource(R.drawable.ic_dingdan);
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }
}
