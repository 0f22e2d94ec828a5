/*
 * Shows the signed-in customer's video consultation list by filling in the hooks of
 * PageListActivity. It posts custId to the findVideos address, parses the reply into a
 * MyVideoBean, and hands back its code and its minutes as rows. Tapping a row opens the detail
 * screen, and the evaluate button opens ServiceEvaluationActivity; both pass the row's position.
 * Between onCreate and onDestroy the activity is registered on EventBus, so each
 * MyVideoStatusEvent patches the row at its position in dataList and refreshes the list.
 */
package com.elsanex.user.elvfu.useractivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsanex.user.elvfu.useractivity.zhifu.ServiceEvaluationActivity;
import com.elsanex.user.elvfu.useradapter.MyVideoAdapter;
import com.elsanex.user.elvfu.userbean.MyVideoBean;
import com.elsanex.user.elvfu.userbean.MyVideoStatusEvent;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的视频咨询列表界面
 */

public class VideosActivity extends PageListActivity<MyVideoBean.Minutes>
        implements MyVideoAdapter.OnApproveClickListener {
    /**
     * Holds the reply that readCode last parsed. readRows reads this field instead of parsing
     * again, so it only returns rows belonging to the response that readCode has already handled.
     */
    private MyVideoBean myVideoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets setMyVideoStatusNotify receive events. The unregister in onDestroy
        // pairs with it, so the finished screen is no longer called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getListTitle() {
        return "我的视频咨询";
    }

    @Override
    protected String getUrl() {
        return "https://www.lawservice.example/custApp/findVideos.htmls";
    }

    @Override
    protected void addParams(PostFormBuilder builder) {
        // The customer id comes from stored user info, with "" passed as the default.
        builder.addParams("custId", (String) GetUserInfo.getData(VideosActivity.this, "id", ""));
    }

    @Override
    protected String readCode(String response) {
        // The parsed bean is kept in myVideoBean so the later readRows call can return its minutes
        // list.
        myVideoBean = gson.fromJson(response, MyVideoBean.class);
        return myVideoBean.getCode();
    }

    @Override
    protected List<MyVideoBean.Minutes> readRows() {
        return myVideoBean.getMinutes();
    }

    //    视频咨询列表的适配器, 点击条目打开详情
    @Override
    protected RecyclerView.Adapter createAdapter(final List<MyVideoBean.Minutes> list) {
        MyVideoAdapter myVideoAdapter = new MyVideoAdapter(list);
        myVideoAdapter.setOnApproveClickListener(this);
        myVideoAdapter.setOnItemClickListener(new MyVideoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position is ignored, so list.get is never called with it.
                if (position < 0) {
                    return;
                }
                MyVideoBean.Minutes minutes = list.get(position);
                Intent intent = new Intent(VideosActivity.this, UserVideoDeatilActivity.class);
                // The row index travels with the intent. setMyVideoStatusNotify looks rows up by
                // this same index.
                intent.putExtra("position", position);//模块位置
                intent.putExtra("appState", minutes.getAppeState());//申诉状态
                intent.putExtra("amount", minutes.getAmount());
                intent.putExtra("orderNo", minutes.getOrderNo());
                intent.putExtra("lawyerId", minutes.getLawyerId());
                intent.putExtra("assessId", minutes.getAssessId());//评价状态
                intent.putExtra("isShowSs", minutes.getIsShowSs());//是否可申诉
                intent.putExtra("time", minutes.getTimeLength());//通话时长
                intent.putExtra("name", minutes.getLawyerName());//律师名称
                intent.putExtra("date", minutes.getInsertDate());
                intent.putExtra("location", minutes.getAddress());//律师地址
                // The order number is put under both the "orderNo" and the "orderNum" keys.
                intent.putExtra("orderNum", minutes.getOrderNo());//订单编号
                intent.putExtra("videoType", minutes.getVideoType());//订单类型
                intent.putExtra("headUrl", minutes.getLawyerUrl());
                AnimationUtil.startActivity(VideosActivity.this, intent);
            }
        });
        return myVideoAdapter;
    }

    // 评价或申诉后更新对应条目
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMyVideoStatusNotify(MyVideoStatusEvent event) {
        // An event whose position lies outside the current list is dropped without touching any
        // row. For example, position 5 while dataList holds 3 rows is dropped instead of throwing.
        if (event.getPosition() < 0 || event.getPosition() >= dataList.size()) {
            return;
        }
        MyVideoBean.Minutes minutes = dataList.get(event.getPosition());
        // Type "1" copies the status into assessId. Type "2" changes the row only when the status
        // is "0", setting appeState to "1" and isShowSs to "0". Any other type or status leaves
        // the row as it was.
        if ("1".equals(event.getType())) {
            // 评价完成: "1" 隐藏评价按钮
            minutes.setAssessId(event.getStatus());
        } else if ("2".equals(event.getType())) {
            // 申诉已提交(status "0"): 显示视频申诉中, 不能再次申诉
            if ("0".equals(event.getStatus())) {
                minutes.setAppeState("1");
                minutes.setIsShowSs("0");
            }
        }
        // The list is refreshed for every in-range event, even one that changed nothing.
        notifyList();
    }

    // 评价按钮点击事件
    @Override
    public void onApprove(View view, int position) {
        // The row's position is sent on with type "2". It is the same index that
        // setMyVideoStatusNotify uses to find rows in dataList.
        MyVideoBean.Minutes minutes = dataList.get(position);
        Intent approveIntent = new Intent(VideosActivity.this, ServiceEvaluationActivity.class);
        approveIntent.putExtra("type", "2");
        approveIntent.putExtra("position", position);
        approveIntent.putExtra("amount", minutes.getAmount());
        approveIntent.putExtra("orderNo", minutes.getOrderNo());
        approveIntent.putExtra("lawyerId", minutes.getLawyerId());
        AnimationUtil.startActivity(VideosActivity.this, approveIntent);
    }
}
