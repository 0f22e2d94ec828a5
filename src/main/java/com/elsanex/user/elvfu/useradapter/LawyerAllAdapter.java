/*
 * Lists lawyers with photo, name, address, firm, years of work, online status and a horizontal
 * strip of practice fields, and reports row clicks through an optional listener. Each bind fills
 * the holder's views from the list entry and then calls setAdapter. setAdapter builds a fresh
 * LinearLayoutManager and GoodFieldAdapter for that row's nested RecyclerView. The type passed to
 * the two-argument constructor only controls whether the status icon is hidden.
 */
package com.elsanex.user.elvfu.useradapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.adapter.GoodFieldAdapter;
import com.elsanex.user.elvfu.userbean.LawyerBean;
import com.elsanex.user.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class LawyerAllAdapter extends RecyclerView.Adapter<LawyerAllAdapter.ViewHoder> {
    //列表的类型
    private String type;
    /**
     * These two fields hold only the manager and adapter from the most recent setAdapter call;
     * each row's nested RecyclerView keeps its own instances.
     */
    private GoodFieldAdapter goodFieldAdapter;
    private LinearLayoutManager manager;
    private List<LawyerBean.LawyerList> list = new ArrayList<>();

    public LawyerAllAdapter(List<LawyerBean.LawyerList> list) {
        this.list = list;
    }

    public LawyerAllAdapter(List<LawyerBean.LawyerList> list, String type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lawyer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvRedCount;
        private ImageView lawyerImg;
        private TextView lawyerNameTv;
        private TextView locationTv;
        private TextView computerTv;
        private TextView lawyerYearTv;
        private RecyclerView goodFieldRecyclerView;
        //绿的就是在线了，灰的就是不在线
        private ImageView statusIv;

        public ViewHoder(View itemView) {
            super(itemView);
            tvRedCount = itemView.findViewById(R.id.tvRedCount);
            //律师的图像
            lawyerImg = itemView.findViewById(R.id.lawyerImg);
            //律师的名字
            lawyerNameTv = itemView.findViewById(R.id.lawyerNameTv);
            //工作地点
            locationTv = itemView.findViewById(R.id.locationTv);
            //事务所名称
            computerTv = itemView.findViewById(R.id.computerTv);
            //擅长的领域
            goodFieldRecyclerView = itemView.findViewById(R.id.goodFieldRecyclerView);
            //律师工作年限
            lawyerYearTv = itemView.findViewById(R.id.lawyerYearTv);
            //律师的在线状态
            statusIv = itemView.findViewById(R.id.statusIv);
            itemView.setOnClickListener(this);
        }

        public void setData(List<LawyerBean.LawyerList> list, int position) {
            //判断是否在线：1在线
            if ("1".equals(list.get(position).getStuts())) {
                statusIv.setImageResource(R.drawable.ic_user_online);
            } else {
                statusIv.setImageResource(R.drawable.ic_user_unonline);
            }

            //类型为YYHJ时不显示在线状态
            if ("YYHJ".equals(type)) {
                statusIv.setVisibility(View.GONE);
            }
            lawyerNameTv.setText(list.get(position).getLawyerName());
            locationTv.setText(list.get(position).getAddress());
            // The work age is joined with the year suffix, so an age of 8 shows as "8年".
            lawyerYearTv.setText(list.get(position).getWorkAge() + "年");
            computerTv.setText(list.get(position).getPractiseOrg());

            //设置律师的个人头像
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getHeadUrl(), lawyerImg);
            // The nested list is rebuilt on every bind, so a recycled row shows the current
            // lawyer's fields rather than the previous one's.
            setAdapter(list.get(position).getFields(), goodFieldRecyclerView, itemView.getContext());
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read at click time and can be RecyclerView.NO_POSITION,
                // -1, while the row is being removed.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    //擅长领域RecyclerView
    private void setAdapter(List<LawyerBean.LawyerList.Fields> list, RecyclerView goodFieldRecyclerView, Context context) {
        // A new horizontal LinearLayoutManager is needed per call because a layout manager can be
        // attached to only one RecyclerView.
        manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodFieldRecyclerView.setLayoutManager(manager);
        goodFieldAdapter = new GoodFieldAdapter(list);
        goodFieldRecyclerView.setAdapter(goodFieldAdapter);
    }

    //暴露给外部调用的接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Null stops click reporting since onClick checks for it.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //Item点击的监听器
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
