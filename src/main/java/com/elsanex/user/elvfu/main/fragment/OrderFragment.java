/*
 * Shows free consultation messages loaded from the server, with pull-to-refresh, but only when the
 * stored isAuth value is not 0, 1 or 3; those three get a notice dialog with a matching message
 * instead. initData and onRefresh run that same check before loadFreeConsul. loadFreeConsul parses
 * the reply into FreeOrderBean and fills the shared list that the adapter and the click handler
 * read. FreeConsulEvent messages, received while the fragment exists, raise the reply count of one
 * entry and redraw the list.
 */
package com.elsanex.user.elvfu.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseFragment;
import com.elsanex.user.elvfu.eventbus.FreeConsulEvent;
import com.elsanex.user.elvfu.main.activity.FreeConsulActivity;
import com.elsanex.user.elvfu.main.adapter.ReceiverOrderAdapter;
import com.elsanex.user.elvfu.main.bean.FreeOrderBean;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout orderRefreshLayout;
    private RecyclerView orderRecyclerView;
    private LinearLayoutManager manager;
    private TextView noDataTv;
    private Gson gson;
    private FreeOrderBean freeOrderBean;
    /**
     * Shared by the adapter, the click handler and setAdapters; each load clears and refills it in
     * place rather than replacing it.
     */
    private List<FreeOrderBean.TextMsgs> list = new ArrayList<>();
    private Dialog verDialog;
    private ReceiverOrderAdapter receiverOrderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        noDataTv= getView().findViewById(R.id.noDataTv);
        orderRefreshLayout= getView().findViewById(R.id.orderRefreshLayout);
        orderRecyclerView= getView().findViewById(R.id.orderRecyclerView);
        orderRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    protected void bindListener() {
        orderRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // isAuth is compared as a string. A missing value reads as the empty default and falls
        // through to loading.
        if ("0".equals(GetUserInfo.getData(getActivity(), "isAuth", "")) ){
            showNoticeDialog(getResources().getString(R.string.message_commit));
        }else if ("1".equals(GetUserInfo.getData(getActivity(), "isAuth", ""))){
            showNoticeDialog(getResources().getString(R.string.message_certification));
        }else if("3".equals(GetUserInfo.getData(getActivity(), "isAuth", ""))) {
            showNoticeDialog(getResources().getString(R.string.message_cert_failed));
        }else {
            loadFreeConsul();
        }
    }

    private void loadFreeConsul(){
        // The spinner starts before the request, and the response or error callback clears it.
        orderRefreshLayout.setRefreshing(true);
        gson=new Gson();
        OkHttpUtils.post()
                .url("https://www.lawapp.example//aioc/loadAioTextMsg.htmls")
                .build().execute(new UserCallback(){
            @Override
            public void onResponse(String response, int id) {
                orderRefreshLayout.setRefreshing(false);
                // Clears before parsing so a refresh replaces old rows instead of appending to
                // them, and the notify stops the adapter from drawing rows that are gone. The
                // adapter exists whenever list is non-empty, because list only gains rows just
                // before setAdapter runs.
                if (list.size()!=0) {
                    list.clear();
                    receiverOrderAdapter.notifyDataSetChanged();
                }
                freeOrderBean=gson.fromJson(response,FreeOrderBean.class);
                // Only code "1" refills the list. "0" just stops the spinner, and other codes
                // leave the list cleared, the adapter told.
                if ("1".equals(freeOrderBean.getCode())){
                    orderRefreshLayout.setRefreshing(false);
                    list.addAll(freeOrderBean.getTextMsgs());
                    // An empty textMsgs array hides the list and shows the no-data text instead.
                    if (list.size()>0){
                        setAdapter(list);
                        orderRecyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.INVISIBLE);
                    }else {
                        orderRecyclerView.setVisibility(View.INVISIBLE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                }else if ("0".equals(freeOrderBean.getCode())){
                    orderRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                orderRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on every non-empty load. The parameter is the same
     * object as the field list, so changes made by setAdapters show through this adapter.
     */
    private void setAdapter(final List<FreeOrderBean.TextMsgs> list) {
        manager = new LinearLayoutManager(getActivity());
        orderRecyclerView.setLayoutManager(manager);
        receiverOrderAdapter= new ReceiverOrderAdapter(list);
        orderRecyclerView.setAdapter(receiverOrderAdapter);
        receiverOrderAdapter.setOnItemClickListener(new ReceiverOrderAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent=new Intent(getActivity(), FreeConsulActivity.class);
                // position is the entry's index in list at click time; setAdapters looks entries
                // up by the event's position, so it has to refer to this same list.
                mIntent.putExtra("lid",list.get(position).getLid());
                mIntent.putExtra("position",position);
                mIntent.putExtra("content",list.get(position).getContent());
                mIntent.putExtra("replayNum",list.get(position).getReplayNum());
                mIntent.putExtra("textTitle",list.get(position).getTextTitle());
                mIntent.putExtra("time",list.get(position).getLeaveTime());
                AnimationUtil.startActivity(getActivity(),mIntent);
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

    }

    @Override
    public void onRefresh() {
        // The gesture's spinner stops here; loadFreeConsul starts it again when it loads.
        orderRefreshLayout.setRefreshing(false);
        if ("0".equals(GetUserInfo.getData(getActivity(), "isAuth", "")) ){
            showNoticeDialog(getResources().getString(R.string.message_commit));
        }else if ("1".equals(GetUserInfo.getData(getActivity(), "isAuth", ""))){
            showNoticeDialog(getResources().getString(R.string.message_certification));
        }else if("3".equals(GetUserInfo.getData(getActivity(), "isAuth", ""))) {
            showNoticeDialog(getResources().getString(R.string.message_cert_failed));
        }else {
            loadFreeConsul();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    public void setAdapters(FreeConsulEvent freeConsulEvent){
        // replayNum is kept as text: "4" is parsed, becomes 5 and is written back as "5". The
        // position must be in range for the current list and the text must be an integer, or this
        // line throws.
        int newInt=Integer.parseInt(list.get(freeConsulEvent.getPosition()).getReplayNum())+1;
        list.get(freeConsulEvent.getPosition()).setReplayNum(newInt+"");
        receiverOrderAdapter.notifyDataSetChanged();
    }
    /**
     * Each call builds a new dialog and stores it in verDialog, which the OK button dismisses; a
     * touch outside also cancels it. The window gets a transparent background.
     */
    public void  showNoticeDialog(String mesage) {
        verDialog = new Dialog(getActivity(), R.style.Theme_ShareDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_distance_login, null);
        TextView tv_content= view.findViewById(R.id.tv_content);
        tv_content.setText(mesage);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                verDialog.dismiss();
            }
        });
        verDialog.setContentView(view);
        Window window = verDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        verDialog.setCanceledOnTouchOutside(true);
        verDialog.show();
    }
}
