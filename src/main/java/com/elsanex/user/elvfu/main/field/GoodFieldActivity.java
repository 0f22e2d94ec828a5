/*
 * Lets the user pick up to five specialty fields from a server list and saves the picks locally.
 * bindView reloads earlier picks into mData from the SCLYL count and the SCLY0, SCLY1 keys.
 * initData fetches parent fields with their sonfields, and for each parent addView appends a
 * titled four-column grid whose item taps toggle a field id in mData. The makesure button writes
 * mData back under the same keys plus a comma-joined fieldsIds string, posts a GoodFiled event and
 * closes the screen.
 */
package com.elsanex.user.elvfu.main.field;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseActivity;
import com.elsanex.user.elvfu.eventbus.GoodFiled;
import com.elsanex.user.elvfu.main.bean.FieldBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;
import com.elsanex.user.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodFieldActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    private LinearLayout ll_contain;
    private GoodAtFieldAdapter mAdapter;
    private LinearLayout ll_back;
    private TextView tv_title;
    private TextView makesure;
    /**
     * Selected field ids in tap order, seeded from storage in bindView; it is the only state
     * upLawyerFields saves. The tap handler adds to it only while it holds fewer than five
     * entries.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Parent fields in response order; entry i titles the section whose children sit in twoList at
     * the same index.
     */
    private List<FieldBean> mListTitle = new ArrayList<>();
    /**
     * Scratch list for the parent being parsed; a new one is made per parent, so each twoList
     * entry is its own list.
     */
    private ArrayList<FieldBean> sonList = null;
    private ArrayList<ArrayList<FieldBean>> twoList = new ArrayList<>();
    private Boolean tvTitle = true;


    @Override
    protected void bindView() {
        setContentView(R.layout.activity_goodatfield);
        // Reads only the first SCLYL entries, so keys left from a longer earlier save are ignored;
        // a missing count defaults to 0 and leaves mData empty.
        int sclyL = (int) GetUserInfo.getData(this, "SCLYL", 0);
        for (int j = 0;j < sclyL;j++) {
            mData.add((String) GetUserInfo.getData(this,"SCLY"+j,""));
        }
    }

    @Override
    protected void initView() {

        ll_contain = findViewById(R.id.ll_contain);
        ll_back = findViewById(R.id.ll_back);
        makesure = findViewById(R.id.makesure);
    }

    @Override
    protected void bindListener() {
        ll_back.setOnClickListener(this);
        makesure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url("https://www.lawapp.example/lawyer/getSonField.htmls")
                .build()
                .execute(new UserCallback() {

                    @Override
                    public void onResponse(String response, int id) {

                        try {

                            // Only this constructor can throw JSONException here, since the opt
                            // lookups below do not throw it; a non-JSON reply therefore leaves
                            // both lists empty and no sections are built.
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.optJSONArray("fields");
                            Log.e("songlonglong", "" + jsonArray.length());

                            // size is read only for logging; the loops go by the arrays' own
                            // lengths.
                            int size = jsonObject.optInt("size");
                            Log.i("songlonglong", size + "");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject parentObj = jsonArray.optJSONObject(i);
                                JSONArray sonArray = jsonArray.optJSONObject(i).optJSONArray("sonfields");

                                Gson gson = new Gson();
                                // Each parent object maps straight to a FieldBean, whose
                                // getField() later becomes the section title.
                                FieldBean gsonBean = gson.fromJson(parentObj.toString(), FieldBean.class);
                                mListTitle.add(gsonBean);
                                sonList = new ArrayList<>();
                                for (int j = 0; j < sonArray.length(); j++) {

                                    JSONObject obj = sonArray.optJSONObject(j);

                                    Gson sonGson = new Gson();
                                    FieldBean gsonObj = sonGson.fromJson(obj.toString(), FieldBean.class);

                                    Log.i("songlonglong", i + "===" + j);
                                    sonList.add(gsonObj);

                                }
                                // Added once per parent, right after its title, so twoList and
                                // mListTitle grow together and stay aligned by index.
                                twoList.add(sonList);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after the try, so it builds sections from whatever the parse
                        // collected.
                        for (int i = 0; i < mListTitle.size(); i++) {
                            addView(i, mListTitle.get(i).getField(), twoList.get(i));
                            // addView has just replaced mAdapter with this section's adapter, so
                            // the listener attaches to it; finalI pins the section so position
                            // indexes that section's children.
                            final int finalI = i;
                            mAdapter.setOnItemClickListener(new GoodAtFieldAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                    TextView tv_tab = view.findViewById(R.id.tv_tab);

                                    // Under five picks a tap toggles the field id; at five or more
                                    // a tap can only remove. With five stored, a tap on a new tag
                                    // shows the at-most-five toast and leaves the tag unselected.
                                    if(mData.size() <5) {

                                        if (mData.contains(twoList.get(finalI).get(position).getFid())) {
                                            tv_tab.setSelected(false);
                                            mData.remove(twoList.get(finalI).get(position).getFid());
                                        } else {
                                            tv_tab.setSelected(true);
                                            mData.add(twoList.get(finalI).get(position).getFid());
                                        }
                                    }else{
                                        if (mData.contains(twoList.get(finalI).get(position).getFid())) {
                                            tv_tab.setSelected(false);
                                            mData.remove(twoList.get(finalI).get(position).getFid());
                                        } else {

                                            Toast.makeText(GoodFieldActivity.this,"最多只能选五个",Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                            });
                        }
                    }

                });
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_back:
                finish();
                break;

            // Confirm saves the picks and then closes; back closes without saving.
            case R.id.makesure:
                upLawyerFields();
                finish();
                break;

        }
    }


    /**
     * Inflates one section and appends it to ll_contain, so initView must have run first.
     * mRecyclerView, tv_title and mAdapter are overwritten on each call and end up pointing at the
     * last section added.
     */
    public void addView(final int i, String title, ArrayList<FieldBean> list) {

        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_viewatgood, null);

        tv_title = view.findViewById(R.id.tv_title);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        tv_title.setText(title);

        // The title view's id becomes the section index i. Both views send clicks to onClick,
        // whose cases act only on ll_back and makesure.
        tv_title.setId(i);
        view.setOnClickListener(this);
        tv_title.setOnClickListener(this);


        mAdapter = new GoodAtFieldAdapter(GoodFieldActivity.this, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GoodFieldActivity.this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        ll_contain.addView(view);

    }

    /**
     * Writes the count under SCLYL and each id under SCLY0, SCLY1 and so on, the layout bindView
     * reads back. fieldsIds gets every id followed by a comma, so ["3","7"] becomes "3,7,". The
     * posted GoodFiled carries the tag goodField and the pick count.
     */
    public void upLawyerFields() {

        GetUserInfo.putData(GoodFieldActivity.this, "SCLYL", mData.size());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mData.size(); i++) {

            sb.append(mData.get(i) + ",");
            GetUserInfo.putData(GoodFieldActivity.this,"SCLY"+i,mData.get(i));

        }
        String fields = sb.toString();
        Log.e("songlonglonggood",fields);
        GetUserInfo.putData(GoodFieldActivity.this,"fieldsIds",fields);
        EventBus.getDefault().post(new GoodFiled("goodField",mData.size()));
    }

}
