/*
 * Runs a home screen fragment for ordering paid quick legal video consultations, with a banner and
 * links to other screens. A category tile, or a two-level choice in a picker built by dataType,
 * sets fid and videoType and opens a confirm dialog. Its OK button records allType and opens
 * PaymentActivity. A ZhiFuEventBean with a kszx type then stores the order number and amount and
 * calls createVideo, which on success stores mid and shows a waiting dialog timed by TimeCount.
 * Closing that dialog, or letting the 60 second countdown run out, calls cancelVideo. EventBus
 * subscribers are registered in onCreate and removed in onDestroy, and they react to close,
 * evaluation and payment events.
 */
package com.elsanex.user.elvfu.userserverfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseFragment;
import com.elsanex.user.elvfu.main.bean.PickerCityBean;
import com.elsanex.user.elvfu.main.fragment.SessionListFragment;
import com.elsanex.user.elvfu.main.model.MainTab;
import com.elsanex.user.elvfu.useractivity.AllFreeActivity;
import com.elsanex.user.elvfu.useractivity.CheckLawActivity;
import com.elsanex.user.elvfu.useractivity.CommonLawActivity;
import com.elsanex.user.elvfu.useractivity.MeetsActivity;
import com.elsanex.user.elvfu.useractivity.MethodLectureActivity;
import com.elsanex.user.elvfu.useractivity.PoliceLineActivity;
import com.elsanex.user.elvfu.useractivity.VideosActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.OrderFinishActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.PaymentActivity;
import com.elsanex.user.elvfu.useractivity.zhifu.ServiceEvaluationActivity;
import com.elsanex.user.elvfu.userbean.CloseEvent;
import com.elsanex.user.elvfu.userbean.HomeTopBean;
import com.elsanex.user.elvfu.userbean.ReadCountEvent;
import com.elsanex.user.elvfu.userbean.zhifu.VideoPingJiaBean;
import com.elsanex.user.elvfu.userbean.zhifu.ZhiFuEventBean;
import com.elsanex.user.elvfu.utils.AnimationUtil;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.elsanex.user.elvfu.view.BannerView;
import com.elsanex.user.elvfu.view.LoadDialog;
import com.elsanex.user.elvfu.view.VpSwipeRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServerFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TGA = "MainActivity";
    public static final String URL = "http://spark.api.xiami.com/sdk?v=sdk&method=mobile.sdk-image&device_id=YOUR_DEVICE_ID&api_key=YOUR_API_KEY&call_id=1443063251736&api_sig=YOUR_API_SIG";


    private LinearLayout linearLayout;
    private Dialog dialog;
    private Dialog queryDialog;
    private VpSwipeRefreshLayout refreshLayout;
    private TextView timeTv;
    private BannerView bannerView;
    /**
     * Holds the banner image URLs from the latest successful loadPic; it is cleared before each
     * refill, so a refresh never stacks old URLs onto new ones.
     */
    private List<String> imageUrlLists = new ArrayList<>();
    private HomeTopBean homeTopBean;
    private Gson gson = new Gson();
    private LinearLayout ll_marray;
    private LinearLayout ll_work;
    private LinearLayout ll_traffic;
    private LinearLayout ll_debts;
    private LinearLayout ll_project;
    private LinearLayout ll_agreement;
    private LinearLayout ll_house;
    private LinearLayout ll_moretypes;
    private TextView tv_free_text;
    private TextView tv_police;
    private TextView tv_video;
    private TextView tv_meeting;
    private TextView tv_learn_clockwork;
    private TextView tv_studylaw;
    private TextView tv_legal_knowledge;
    //各个按钮名字
    private TextView marryTv;
    private TextView workTv;
    private TextView trafficTv;
    private TextView debtsTv;
    private TextView projectTv;
    private TextView agreementTv;
    private TextView houseTv;

    private Intent intent;
    private OptionsPickerView pvOptions;

    /**
     * Index i of options2Items holds the children of the parent at index i of options1Items.
     * onClick clears both lists before dataType refills them.
     */
    private List<PickerCityBean> options1Items = new ArrayList<PickerCityBean>();//一级分类列表list
    private ArrayList<ArrayList<PickerCityBean>> options2Items = new ArrayList<ArrayList<PickerCityBean>>();//二级分类列表list

    /**
     * Label of the chosen consultation category, shown in the waiting dialog; it is set either
     * from a tile's text or from the picked child's name.
     */
    private String videoType;
    /**
     * Kept across the payment step and sent as the fields parameter by createVideo; it is 0 until
     * a tile or picker choice sets it.
     */
    private int fid;//每个分类id

    private int count = 0;
    /**
     * Created once in initView and reused for every waiting dialog; start restarts it and cancel
     * stops it.
     */
    private TimeCount time;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userserver;
    }

    @Override
    protected void initView() {
        // Ticks about once per second with the remaining milliseconds and finishes after 60
        // seconds. showQuickVideoDialog and closePvOptions call it without a null check, so it
        // must exist before either runs.
        time = new TimeCount(60000, 1000);
        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        //婚姻家庭
        this.ll_marray = (LinearLayout) findViewById(R.id.ll_marray);
        this.marryTv = (TextView) findViewById(R.id.marryTv);
        //劳动纠纷
        this.ll_work = (LinearLayout) findViewById(R.id.ll_work);
        this.workTv = (TextView) findViewById(R.id.workTv);
        //交通事故
        this.ll_traffic = (LinearLayout) findViewById(R.id.ll_traffic);
        this.trafficTv = (TextView) findViewById(R.id.trafficTv);
        //债务纠纷
        this.ll_debts = (LinearLayout) findViewById(R.id.ll_debts);
        this.debtsTv = (TextView) findViewById(R.id.debtsTv);
        //工程纠纷
        this.ll_project = (LinearLayout) findViewById(R.id.ll_project);
        this.projectTv = (TextView) findViewById(R.id.projectTv);
        //协议合同
        this.ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        this.agreementTv = (TextView) findViewById(R.id.agreementTv);
        //房产纠纷
        this.ll_house = (LinearLayout) findViewById(R.id.ll_house);
        this.houseTv = (TextView) findViewById(R.id.houseTv);
        //更多分类
        this.ll_moretypes = (LinearLayout) findViewById(R.id.ll_moretypes);
        this.tv_free_text = (TextView) findViewById(R.id.tv_free_text);
        this.tv_video = (TextView) findViewById(R.id.tv_video);
        this.tv_meeting = (TextView) findViewById(R.id.tv_meeting);
        this.tv_learn_clockwork = (TextView) findViewById(R.id.tv_learn_clockwork);
        this.tv_studylaw = (TextView) findViewById(R.id.tv_studylaw);
        this.tv_legal_knowledge = (TextView) findViewById(R.id.tv_legal_knowledge);
        this.tv_police = (TextView) findViewById(R.id.tv_police);
        bannerView = (BannerView) findViewById(R.id.banner);
    }

    @Override
    protected void bindListener() {
        ll_marray.setOnClickListener(this);
        ll_work.setOnClickListener(this);
        ll_traffic.setOnClickListener(this);
        ll_debts.setOnClickListener(this);
        ll_project.setOnClickListener(this);
        ll_agreement.setOnClickListener(this);
        ll_house.setOnClickListener(this);
        ll_moretypes.setOnClickListener(this);

        tv_free_text.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        tv_meeting.setOnClickListener(this);
        tv_learn_clockwork.setOnClickListener(this);
        tv_studylaw.setOnClickListener(this);
        tv_legal_knowledge.setOnClickListener(this);
        tv_police.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initNav() {

    }

    @Override
    protected void initData() {
        // The banner loads once here; onRefresh repeats the same request when the user pulls to
        // refresh.
        loadPic();
    }

    @Override
    protected void loadData() {

        // Posts the total unread message count from the messaging SDK's MsgService as a
        // ReadCountEvent, so other EventBus subscribers can show it; this fragment has no handler
        // for that event.
        EventBus.getDefault().post(new ReadCountEvent("", NIMClient.getService(MsgService.class).getTotalUnreadCount()));
    }


    public void loadPic() {
        OkHttpUtils.post()
                .url("https://www.lawservice.example/appCarFigure/appCF.htmls")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("all pic", response);
                        // The refresh spinner is stopped in both the success and the error
                        // callback, so a pull to refresh never stays spinning.
                        refreshLayout.setRefreshing(false);
                        // Gson maps the response into HomeTopBean; only code "1" counts as
                        // success, and any other code shows a retry toast.
                        homeTopBean = gson.fromJson(response, HomeTopBean.class);
                        if ("1".equals(homeTopBean.getCode())) {
                            imageUrlLists.clear();
                            // The adapter is set before the URL array is handed over through
                            // setData below.
                            bannerView.setAdapter();

                            // Each outer pass clears the list and refills it with every picUrl in
                            // response order, so with three entries the banner ends with all three
                            // URLs. With an empty list setData is not reached, and the banner
                            // keeps its earlier data.
                            for (int j = 0; j < homeTopBean.getAppCFs().size(); j++) {
                                imageUrlLists.add(homeTopBean.getAppCFs().get(j).getPicUrl());

                                imageUrlLists.clear();
                                for (int i = 0; i < homeTopBean.getAppCFs().size(); i++) {
                                    imageUrlLists.add(homeTopBean.getAppCFs().get(i).getPicUrl());
                                }
                                bannerView.setData(imageUrlLists.toArray(new String[imageUrlLists.size()]));
                                bannerView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(getActivity(), "请求失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    //分类接口
    public void dataType() {

        // Fetches the two-level category tree for the picker. It only fills the lists, so the
        // caller must clear them first to avoid duplicate entries.
        OkHttpUtils.post()
                .url("https://www.lawservice.example/lawyer/getSonField.htmls")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("devone", response);
                        refreshLayout.setRefreshing(false);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // Each element of fields is a parent with fid, pid and field keys,
                            // plus a sonfields array of children that have the same keys.
                            JSONArray jsonArray = jsonObj.optJSONArray("fields");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject obj = jsonArray.optJSONObject(i);
                                PickerCityBean bean = new PickerCityBean();
                                // getString throws JSONException when a key is missing. The catch
                                // below then skips initOptionPicker, so no picker appears and the
                                // lists stay partly filled.
                                bean.setId(obj.getString("fid"));
                                bean.setPid(obj.getString("pid"));
                                bean.setName(obj.getString("field"));
                                options1Items.add(bean);


                                JSONArray sonAs = jsonArray.optJSONObject(i).optJSONArray("sonfields");
                                // 设置二级分类
                                ArrayList<PickerCityBean> sonList = new ArrayList<>();
                                for (int j = 0; j < sonAs.length(); j++) {
                                    JSONObject sonObj = sonAs.optJSONObject(j);
                                    PickerCityBean sonBean = new PickerCityBean();
                                    sonBean.setId(sonObj.getString("fid"));
                                    sonBean.setPid(sonObj.getString("pid"));
                                    sonBean.setName(sonObj.getString("field"));
                                    sonList.add(sonBean);
                                }
                                // The child list is added in the same iteration as its parent,
                                // which keeps the index pairing the picker listener relies on.
                                options2Items.add(sonList);
                            }
                            // The picker is built only after the whole tree has parsed, so it
                            // never shows a partial list.
                            initOptionPicker();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The seven category tiles share one pattern: store the tile's visible label and a fixed
        // category id, then ask for confirmation. The more-types tile fetches the full tree
        // instead, and the text links open other screens.
        switch (v.getId()) {
            case R.id.ll_marray:
                videoType = marryTv.getText().toString();
                // Each tile has its own fixed id; for example, tapping ll_marray sends 18 as
                // fields once payment has succeeded.
                fid = 18;
                showQuickQueryDialog();//点击弹出对话框
                break;
            case R.id.ll_work:
                videoType = workTv.getText().toString();
                fid = 21;
                showQuickQueryDialog();
                break;
            case R.id.ll_traffic:
                videoType = trafficTv.getText().toString();
                fid = 15;
                showQuickQueryDialog();
                break;
            case R.id.ll_debts:
                videoType = debtsTv.getText().toString();
                fid = 19;
                showQuickQueryDialog();
                break;
            case R.id.ll_project:
                videoType = projectTv.getText().toString();
                fid = 14;
                showQuickQueryDialog();
                break;
            case R.id.ll_agreement:
                videoType = agreementTv.getText().toString();
                fid = 22;
                showQuickQueryDialog();
                break;
            case R.id.ll_house:
                videoType = houseTv.getText().toString();
                fid = 13;
                showQuickQueryDialog();
                break;
            case R.id.ll_moretypes://更多分类
                // Clearing before each fetch stops repeated taps from appending the same
                // categories twice.
                options1Items.clear();
                options2Items.clear();
                dataType();
                break;

            case R.id.tv_free_text://免费咨询
                // The remaining cases only navigate through AnimationUtil and do not touch fid or
                // videoType.
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), AllFreeActivity.class));
                break;
            case R.id.tv_police://警营法规
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), PoliceLineActivity.class));
                break;
            case R.id.tv_video://法规视频
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), VideosActivity.class));
                break;
            case R.id.tv_meeting://律师见面会
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), MeetsActivity.class));
                break;
            case R.id.tv_studylaw://如何学法
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), MethodLectureActivity.class));
                break;
            case R.id.tv_learn_clockwork://学法钟
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), CheckLawActivity.class));
                break;
            case R.id.tv_legal_knowledge://常用法律知识
                AnimationUtil.startActivity(getActivity(), new Intent(getActivity(), CommonLawActivity.class));
                break;
        }
    }

    //打开法律分类
    private void initOptionPicker() {

        //条件选择器
        pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes the parent list and option2 indexes that parent's child list.
                // This works because dataType keeps both lists aligned.
                // A child id must be a numeric string, otherwise Integer.valueOf throws. The
                // selected child replaces fid and videoType before the confirmation dialog opens.
                fid = Integer.valueOf(options2Items.get(options1).get(option2).getId());
                videoType = options2Items.get(options1).get(option2).getName();
                showQuickQueryDialog();
            }
        })
                .setTitleText("咨询类型")
                .isDialog(false)
                .setOutSideCancelable(true)

                .build();

        // The second list is linked to the first, so the child wheel shows options2Items.get(i)
        // whenever parent i is selected.
        pvOptions.setPicker(options1Items, options2Items);
        //弹出分类界面
        if (pvOptions != null) {
            pvOptions.show();
        }
    }

    //创建视频成功后显示的等待律师接单的视频框
    private void showQuickVideoDialog() {

        // Shows the waiting dialog after createVideo succeeds and keeps it in the dialog field. A
        // non-null dialog tells createVideo that a wait is already on screen.
        dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_quick_video, null);

        TextView typeTv = view.findViewById(R.id.typeTv);
        // A null videoType shows as empty text instead of throwing.
        typeTv.setText(videoType == null ? "" : videoType);

        // timeTv must point at this dialog's view before time.start, because TimeCount.onTick
        // writes the remaining seconds into it.
        timeTv = view.findViewById(R.id.timeTv);
        time.start();

        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first, so its onFinish cannot later run cancelVideo a
                // second time for the same request.
                time.cancel();
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                cancelVideo();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Consuming the back key keeps the dialog open. Together with the outside-touch
                // setting below, this leaves only tv_no, the countdown finishing or a VIDEO
                // CloseEvent to close it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void showQuickQueryDialog() {
        // Confirmation step before payment. Cancel only closes the dialog, while OK starts the
        // quick consultation payment with the fid and videoType already stored.
        queryDialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_quick_video_touser, null);

        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryDialog.dismiss();
                queryDialog = null;
            }
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryDialog.dismiss();

                // Storing allType "1" marks this flow; videoPingJia checks the same value before
                // routing after a call.
                GetUserInfo.putData(getActivity(), "allType", "1");
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                // The value kszx is the substring zhiFuKszxSuccess checks for in a payment event
                // type.
                intent.putExtra("type", "kszx");
                intent.putExtra("lawyerId", "");
                AnimationUtil.startActivity(getActivity(), intent);
            }
        });

        queryDialog.setContentView(view);
        // Unlike the waiting dialog, this one may be dismissed by tapping outside it, which simply
        // abandons the order before payment.
        queryDialog.setCanceledOnTouchOutside(true);
        queryDialog.show();

    }


    //创建视频
    private void createVideo(String fid) {
        // The loading dialog is dismissed in both callbacks, so a failed request does not leave it
        // on screen.
        LoadDialog.show(getActivity());
        // Sends the stored customer id, the order number that zhiFuKszxSuccess stored just before
        // this call, and the category id as fields.
        OkHttpUtils.post()
                .url("https://www.lawservice.example/custApp/createdVideo.htmls")
                .addParams("custId", (String) GetUserInfo.getData(getActivity(), "id", ""))
                .addParams("meetingStuts", "0")
                .addParams("videoType", "3")
                .addParams("fields", fid)
                .addParams("orderNo", (String) GetUserInfo.getData(getActivity(), "orderNo", ""))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("create video", response);
                        refreshLayout.setRefreshing(false);
                        LoadDialog.dismiss(getActivity());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.optString("code"))) {
                                // mid identifies the created request; cancelVideo sends it back as
                                // id.
                                GetUserInfo.putData(getActivity(), "mid", jsonObject.optString("mid"));
                                // The null check stops a repeated success from opening a second
                                // waiting dialog and restarting the shared timer.
                                if (dialog == null) {
                                    showQuickVideoDialog();
                                }
                            } else if ("0".equals(jsonObject.optString("code"))) {
                                Toast.makeText(getActivity(), "快速咨询失败", Toast.LENGTH_SHORT).show();
                            } else if ("3".equals(jsonObject.optString("code"))) {
                                // Code 3 shows a message from the string resources; other codes
                                // not handled here produce no feedback.
                                showToast(getResources().getString(R.string.video_message_count));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        refreshLayout.setRefreshing(false);
                        LoadDialog.dismiss(getActivity());
                    }
                });
    }


    @Override
    public void onRefresh() {
        loadPic();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the three subscriber
        // methods active for the fragment's whole lifetime, including while other activities are
        // in front.
        EventBus.getDefault().register(this);
        sessionListFragment = new SessionListFragment();
        sessionListFragment.attachTabData(MainTab.RECENT_CONTACTS);
    }

    private SessionListFragment sessionListFragment;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The waiting countdown ends with the fragment, so onFinish never runs without it.
        if (time != null) {
            time.cancel();
        }
    }


    //关闭视频及分类对话框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePvOptions(CloseEvent event) {
        // A VIDEO event stops the countdown and closes the waiting dialog without calling
        // cancelVideo. Any other type only closes the category picker, if one was built.
        if ("VIDEO".equals(event.getType())) {
            time.cancel();
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } else {
            if (pvOptions != null) {
                pvOptions.dismiss();
            }
        }
    }

    //视频评价
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPingJia(VideoPingJiaBean event) {

        // The routing below runs only for flows that went through the quick consultation confirm
        // button. event.getVideoType must not be null, because a switch on a null String throws.
        if ("1".equals(GetUserInfo.getData(getActivity(), "allType", ""))) {
            switch (event.getVideoType()) {
                // Type 1 goes straight to the finished order screen.
                case "1":
                    //点击取消按钮直接进入完成咨询页面
                    intent = new Intent(getActivity(), OrderFinishActivity.class);
                    AnimationUtil.startActivity(getActivity(), intent);
                    break;
                case "2":
                    // Type 2 opens evaluation only when the stored fromType is LS; other values do
                    // nothing.
                    if ("LS".equals(GetUserInfo.getData(getActivity(), "fromType", ""))) {
                        //点击结束按钮进入评价
                        intent = new Intent(getActivity(), ServiceEvaluationActivity.class);
                        intent.putExtra("type", "2");
                        // The order number, the amount formatted by zhiFuKszxSuccess and the
                        // stored video time are passed from the shared store into the evaluation
                        // screen.
                        intent.putExtra("orderNo", (String) GetUserInfo.getData(getActivity(), "orderNo", ""));
                        intent.putExtra("amount", (String) GetUserInfo.getData(getActivity(), "allAmount", ""));
                        intent.putExtra("lawyerId", "");
                        intent.putExtra("video_time", (String) GetUserInfo.getData(getActivity(), "video_time", ""));
                        AnimationUtil.startActivity(getActivity(), intent);
                    }
                    break;
                case "3":

                    break;
            }
        }
        // This check does not depend on allType. If the type contains success, a second evaluation
        // screen opens even when the switch above has already started one.
        if (event.getType().contains("success")) {
            //快速咨询支付完成跳转到服务评价
            Intent intent = new Intent(getActivity(), ServiceEvaluationActivity.class);
            intent.putExtra("type", "2");
            AnimationUtil.startActivity(getActivity(), intent);
        }
    }

    //快速咨询支付成功接口通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zhiFuKszxSuccess(ZhiFuEventBean event) {
        // Only event types containing kszx are handled, so payments from other flows leave the
        // stored order and amount untouched.
        if (event.getType().contains("kszx")) {
            //快速咨询
            DecimalFormat df = new DecimalFormat("0.00");
            // The amount arrives in hundredths as an integer string and is formatted with two
            // decimals, so "1250" becomes 12.5 and then "12.50". A non-numeric amount makes
            // Integer.valueOf throw.
            String amount = df.format((Integer.valueOf(event.getAmount()) / 100.0f));
            Log.e("devtwo,kszx", amount);
            GetUserInfo.putData(getActivity(), "orderNo", event.getOrder_no());
            GetUserInfo.putData(getActivity(), "allAmount", amount);

            // The order data is stored before the call because createVideo reads orderNo back from
            // the store.
            createVideo(fid + "");
        }
    }

    /**
     * Inner class so its callbacks can reach the fragment's dialog, timeTv and cancelVideo.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Time ran out without the request being taken, so the waiting dialog closes and the
            // pending request is withdrawn through cancelVideo.
            showToast("律师正忙，请稍后重试!");

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            cancelVideo();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down; for example, 42350 ms remaining displays as
            // 42.
            timeTv.setText(millisUntilFinished / 1000 + "");
        }
    }

    //取消抢单
    public void cancelVideo() {
        // Withdraws the request identified by the stored mid. Only code "1" clears mid and opens
        // the finished order screen. Other codes leave mid as it was, and network failures go to
        // UserCallback's own onError because none is overridden here.
        OkHttpUtils.post()
                .url("https://www.lawservice.example/custApp/cancelVideo.htmls")
                .addParams("id", (String) GetUserInfo.getData(getActivity(), "mid", ""))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("取消抢单", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.optString("code"))) {
                                GetUserInfo.putData(getActivity(), "mid", "");
                                Intent intent = new Intent(getActivity(), OrderFinishActivity.class);
                                AnimationUtil.startActivity(getActivity(), intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
