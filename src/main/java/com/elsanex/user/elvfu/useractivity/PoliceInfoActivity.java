/*
 * Shows one officer's details, fetched by the "mobile" extra, and lets the user dial the officer
 * or ask for a video or audio call. The "status" extra read in initView decides, before any data
 * arrives, whether the three contact buttons work (isClick) and which icons they show. initData
 * posts the mobile number, and a reply with code "1" is pushed into the views by setData. A video
 * or audio click opens a confirm dialog whose OK runs createVideo; a code "1" reply stores
 * "fromType" and "mid" values and starts AVChatActivity with the same mobile extra.
 */
package com.elsanex.user.elvfu.useractivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.elsanex.elvfu.uikit.common.util.string.StringUtil;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.avchat.activity.AVChatActivity;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.useradapter.TagAdapter;
import com.elsanex.user.elvfu.userbean.PoliceInfoBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.elsanex.user.elvfu.view.tagView.FlowTagLayout;
import com.elsanex.user.elvfu.view.tagView.OnTagClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 警察详情界面
 */
public class PoliceInfoActivity extends BaseActivity {
    private ImageView backIv, policeIv, videoIv, audioIv, videoOrAudioIv, phoneIv;
    private TextView policeName, sexTv, eduTv, policeNumTv, jobTv, areaContentTv, trascopeContentTv;
    /**
     * Set by every info reply, whatever its code, so it is null only until the first reply
     * arrives.
     */
    private PoliceInfoBean policeInfoBean;
    private Gson gson = new Gson();
    /**
     * Copied from the "status" extra; only "0" enables the contact buttons.
     */
    private String status = "";
    private RelativeLayout phoneLayout, videoLayout, audioLayout;
    /**
     * Each holds the latest dialog built by showCommitVideoDialog or showDialDialog, which replace
     * it on every open.
     */
    private Dialog dialog, connectDialog;
    private FlowTagLayout areaFtlayout;
    /**
     * Built only in setData when the matching list has entries, so each stays null for an empty
     * list.
     */
    private TagAdapter<String> areaTagAdapter;
    private TagAdapter<String> trascopeTagAdapter;
    private FlowTagLayout trascopeFtlayout;
    /**
     * Checked by every contact click; false shows the off-duty toast instead of a dialog.
     */
    private boolean isClick = false;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_police_info);
    }

    @Override
    protected void initView() {
        // A missing extra gives null, which fails the "0" test below and leaves the buttons
        // disabled.
        status = getIntent().getStringExtra("status");
        videoOrAudioIv = findViewById(R.id.videoOrAudioIv);
        areaFtlayout = findViewById(R.id.areaFtlayout);
        trascopeFtlayout = findViewById(R.id.trascopeFtlayout);
        backIv = findViewById(R.id.backIv);
        policeIv = findViewById(R.id.policeIv);
        policeName = findViewById(R.id.policeName);
        sexTv = findViewById(R.id.sexTv);
        eduTv = findViewById(R.id.eduTv);
        policeNumTv = findViewById(R.id.policeNumTv);
        jobTv = findViewById(R.id.jobTv);
        phoneLayout = findViewById(R.id.phoneLayout);
        videoLayout = findViewById(R.id.videoLayout);
        audioLayout = findViewById(R.id.audioLayout);
        areaContentTv = findViewById(R.id.areaContentTv);
        phoneIv = findViewById(R.id.phoneIv);
        videoIv = findViewById(R.id.videoIv);
        audioIv = findViewById(R.id.audioIv);
        trascopeContentTv = findViewById(R.id.trascopeContentTv);
        if ("0".equals(status)) {
            //正在值班,可以进行音视频通话
            phoneIv.setImageResource(R.drawable.police_phone_normal);
            videoIv.setImageResource(R.drawable.police_video_normal);
            audioIv.setImageResource(R.drawable.police_audio_normal);
            isClick = true;
        } else {
            phoneIv.setImageResource(R.drawable.police_phone_no);
            videoIv.setImageResource(R.drawable.police_video_no);
            audioIv.setImageResource(R.drawable.police_audio_no);
            isClick = false;
        }
    }

    @Override
    protected void bindListener() {
        backIv.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The mobile extra is the only key the info request sends.
        loadPoliceInfo(getIntent().getStringExtra("mobile"));
    }

    private void loadPoliceInfo(String mobile) {
        OkHttpUtils
                .post()
                .url("https://www.service-app.example/policeMan/loadPoliceMan.htmls")
                .addParams("mobile", mobile)
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("hhh", response);
                        // Gson fills the bean from the raw reply; only code "1" goes on to
                        // setData, so a failed load leaves the views as the layout drew them.
                        policeInfoBean = gson.fromJson(response, PoliceInfoBean.class);
                        if ("1".equals(policeInfoBean.getCode())) {
                            setData();
                        } else {
                            showToast("请求失败,请重试");
                        }
                    }
                });
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {
        // The two call types travel as strings, "2" for video and "4" for audio, down to the
        // request's videoType parameter.
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.phoneLayout:
                if (isClick) {
                    // Details not loaded (yet) count as an empty number. An empty number is caught
                    // later by the dialog's confirm handler, which then refuses to dial.
                    showDialDialog(policeInfoBean == null || "".equals(policeInfoBean.getMobile()) ? "" : policeInfoBean.getMobile());
                } else {
                    showToast(getResources().getString(R.string.no_zhiban_message));
                }
                break;
            case R.id.videoLayout:
                if (isClick) {
                    showCommitVideoDialog("2");
                } else {
                    showToast(getResources().getString(R.string.no_zhiban_message));
                }
                break;
            case R.id.audioLayout:
                if (isClick) {
                    showCommitVideoDialog("4");
                } else {
                    showToast(getResources().getString(R.string.no_zhiban_message));
                }
                break;
        }
    }

    private void initUserAreas() {
        // Runs only after setData has built areaTagAdapter, because it is called only in the
        // non-empty branch.
        areaTagAdapter.onlyAddAll(policeInfoBean.getUserAreas());
    }

    private void initUserTrascope() {
        trascopeTagAdapter.onlyAddAll(policeInfoBean.getUserTrascope());
    }

    /**
     * Called only from a code "1" reply. An empty education string shows "学历:---". An empty job
     * string shows "---" in the layout's own color, while a real value is also set to black.
     */
    public void setData() {
        GlideImgManager.loadRoundCornerImage(this, policeInfoBean.getUserUrl(), policeIv);
        policeName.setText(policeInfoBean.getRealName());
        sexTv.setText("性别:" + policeInfoBean.getSexDic());
        if ("".equals(policeInfoBean.getEduDic())) {
            eduTv.setText("学历:---");
        } else {
            eduTv.setText("学历:" + policeInfoBean.getEduDic());
        }
        if ("".equals(policeInfoBean.getJobDic())) {
            jobTv.setText("---");
        } else {
            jobTv.setText(policeInfoBean.getJobDic());
            jobTv.setTextColor(Color.BLACK);
        }
        policeNumTv.setText(policeInfoBean.getAlarmNum());
        //初始化擅长领域标签
        if (policeInfoBean.getUserAreas().size() == 0) {
            // An empty area list hides the tag layout and shows "---" in the plain text view
            // instead; a non-empty one gets a new adapter, an idle tag listener, and its strings.
            areaFtlayout.setVisibility(View.GONE);
            areaContentTv.setVisibility(View.VISIBLE);
            areaContentTv.setText("---");
        } else if (policeInfoBean.getUserAreas().size() > 0) {
            areaTagAdapter = new TagAdapter<String>(this);
            areaFtlayout.setAdapter(areaTagAdapter);
            areaFtlayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position) {

                }
            });
            initUserAreas();
        }
        // Scope tags follow the same rule as the area tags: an empty list falls back to "---" and
        // a non-empty one gets its own adapter.
        if (policeInfoBean.getUserTrascope().size() == 0) {
            trascopeFtlayout.setVisibility(View.GONE);
            trascopeContentTv.setVisibility(View.VISIBLE);
            trascopeContentTv.setText("---");
        } else if (policeInfoBean.getUserTrascope().size() > 0) {
            trascopeTagAdapter = new TagAdapter<String>(this);
            trascopeFtlayout.setAdapter(trascopeTagAdapter);
            trascopeFtlayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position) {

                }
            });
            initUserTrascope();
        }
    }

    /**
     * 拨打电话弹出框
     */
    private void showDialDialog(final String mobile) {
        // The number is shown as given, even when empty, and only the OK button checks it.
        connectDialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_connect, null);
        TextView telPhoneTv = view.findViewById(R.id.telphoneTv);
        telPhoneTv.setText(mobile);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number keeps the dialog open and only shows a toast; a real number
                // opens the dialer, then closes the dialog.
                if (!StringUtil.isEmpty(mobile)) {
                    openDial(PoliceInfoActivity.this, mobile);
                    connectDialog.dismiss();
                } else {
                    showToast("电话不能为空");
                }
            }
        });
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectDialog.dismiss();
            }
        });
        connectDialog.setContentView(view);
        connectDialog.show();
    }

    /**
     * 拨打电话
     *
     * @param context 上下文
     * @param number  电话号码
     */
    public void openDial(Context context, String number) {
        // ACTION_DIAL opens the dialer with "tel:" plus the number filled in; the user still
        // places the call. For example, "110" becomes "tel:110".
        Uri uri = Uri.parse("tel:" + number);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(it);
    }

    /**
     * 提交视频弹框
     *
     * @param videoType
     */
    private void showCommitVideoDialog(final String videoType) {
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = View.inflate(this, R.layout.dialog_commit_video, null);
        TextView tv_content = view.findViewById(R.id.tvContent);
        ImageView videoOrAudioIv = view.findViewById(R.id.videoOrAudioIv);
        // The call goes by the screen's extras, so it can be asked for before the details load.
        String realName = policeInfoBean == null ? "" : policeInfoBean.getRealName();
        // Any type other than "2" gets the audio text and icon.
        if ("2".equals(videoType)) {
            tv_content.setText("确定邀请" + realName + "警员进行视频吗?");
            videoOrAudioIv.setImageResource(R.drawable.ic_commit_video);
        } else {
            tv_content.setText("确定邀请" + realName + "警员进行音频吗?");
            videoOrAudioIv.setImageResource(R.drawable.ic_commit_audio);
        }
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes, and its reply arrives later on the
                // callback.
                createVideo(videoType);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //    创建视频连接
    private void createVideo(final String videoType) {
        // Asks the server to open a call session with the officer whose id came in the "policeId"
        // extra.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://www.service-app.example/custApp/createdPolattr.htmls");
        // Only "2" or "4" adds videoType, so any other value posts without it.
        if ("2".equals(videoType)) {
            //视频
            postFormBuilder.addParams("videoType", videoType);
        } else if ("4".equals(videoType)) {
            //音频
            postFormBuilder.addParams("videoType", videoType);
        }
        // custId is the stored user "id", which falls back to "" when none is saved; meetingStuts
        // is always sent as "0".
        postFormBuilder
                .addParams("custId", (String) GetUserInfo.getData(this, "id", ""))
                .addParams("meetingStuts", "0")
                .addParams("userId", getIntent().getStringExtra("policeId"))
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("police create video", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Code "1" starts the call, "0" shows a failure toast and "2" says the
                            // officer is busy; any other code does nothing.
                            if ("1".equals(jsonObject.optString("code"))) {
                                GetUserInfo.putData(PoliceInfoActivity.this, "fromType", "MJ");
                                if ("2".equals(videoType)) {
                                    //视频
                                    GetUserInfo.putData(PoliceInfoActivity.this, "mid", jsonObject.optString("mid") + "#JFTChat");
                                    // The mobile extra, not the loaded bean's mobile, is the call
                                    // target.
                                    AVChatActivity.start(PoliceInfoActivity.this, getIntent().getStringExtra("mobile"), AVChatType.VIDEO.getValue(), 1);
                                } else if ("4".equals(videoType)) {
                                    //音频
                                    GetUserInfo.putData(PoliceInfoActivity.this, "mid", jsonObject.optString("mid") + "#JFTChat");
                                    AVChatActivity.start(PoliceInfoActivity.this, getIntent().getStringExtra("mobile"), AVChatType.AUDIO.getValue(), 1);
                                }
                            } else if ("0".equals(jsonObject.optString("code"))) {
                                Toast.makeText(PoliceInfoActivity.this, "咨询失败", Toast.LENGTH_SHORT).show();
                            } else if ("2".equals(jsonObject.optString("code"))) {
                                Toast.makeText(PoliceInfoActivity.this, "对方正在通话中", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged, and the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
