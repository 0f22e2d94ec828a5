/*
 * Binds video consultation records to rows inflated from item_order_video. Each bind sets the
 * lawyer name, date, video type, amount and picture, shows or hides the evaluate button from the
 * assessment id, and picks a status text and colour from the appeal state. Row clicks and evaluate
 * clicks go to listener fields set from outside, which the inner holder reads at click time. The
 * list is held by reference, and a null list counts as empty.
 */
package com.elsanex.user.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.MyVideoBean;
import com.elsanex.user.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHoder>{

    private List<MyVideoBean.Minutes> list = new ArrayList<>();

    public MyVideoAdapter(List<MyVideoBean.Minutes> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        // The evaluate button's listener in setData captures this position.
        holder.setData(list,position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName,tvDate,tvType,tv_money,tvStaus,tv_approve;
        private ImageView ivPic;

        public ViewHoder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvType = itemView.findViewById(R.id.tvType);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_approve = itemView.findViewById(R.id.tv_approve);
            tvStaus = itemView.findViewById(R.id.tvStaus);
            itemView.setOnClickListener(this);
        }

        /**
         * Reads list.get(position) for each field, so position must be within the list.
         */
        public void setData(List<MyVideoBean.Minutes> list, final int position) {
            //判断是否已匹配律师
            if ("未匹配".equals(list.get(position).getLawyerName())){
                tvName.setText(list.get(position).getLawyerName());
            } else {
                tvName.setText(list.get(position).getLawyerName()+"律师");
            }
            tvDate.setText(list.get(position).getInsertDate());
            tvType.setText(list.get(position).getVideoType());
            // An empty amount blanks the text, and otherwise the currency sign goes in front, so
            // "50" shows as ￥50.
            if ("".equals(list.get(position).getAmount())){
                tv_money.setText("");
            }else{
                tv_money.setText("￥"+list.get(position).getAmount());
            }

            // 评价状态为0时显示评价按钮
            if ("0".equals(list.get(position).getAssessId())){
                // 显示评价按钮
                tv_approve.setVisibility(View.VISIBLE);
            }else if ("1".equals(list.get(position).getAssessId())){
                // 不显示
                tv_approve.setVisibility(View.GONE);
            }

            //判断视频状态
            if ("1".equals(list.get(position).getAppeState())){
                // Appeal states "1" and "2" use the red colour, and "3" and "4" the home colour.
                // Any other value, including null, shows no status.
                tvStaus.setText("视频申诉中");
                tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_red));
            } else if ("2".equals(list.get(position).getAppeState())){
                tvStaus.setText("申诉处理中");
                tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_red));
            } else if ("3".equals(list.get(position).getAppeState())){
                tvStaus.setText("申诉已结束");
                tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
            } else if ("4".equals(list.get(position).getAppeState())){
                tvStaus.setText("视频已完成");
                tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
            } else {
                tvStaus.setText("");
            }

            // 点击"评价"按钮
            tv_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onApproveClickListener != null){
                        onApproveClickListener.onApprove(v,position);
                    }
                }
            });

            // Passes the lawyer picture URL and ivPic to the shared image helper.
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getLawyerUrl(), ivPic);
        }

        @Override
        public void onClick(View view) {
            // The position is taken with getAdapterPosition() at click time, so it follows inserts
            // and removals made after binding.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * 定义按钮接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Optional, and while it is null, row clicks are ignored.
     */
    private MyVideoAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(MyVideoAdapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 定义评价按钮接口
     */
    public interface OnApproveClickListener{
        public void onApprove(View v, int position);
    }
    /**
     * Read when the evaluate button is clicked, so it may be set after rows are bound.
     */
    private MyVideoAdapter.OnApproveClickListener onApproveClickListener;
    public void setOnApproveClickListener(MyVideoAdapter.OnApproveClickListener onApproveClickListener){
        this.onApproveClickListener = onApproveClickListener;
    }
}
