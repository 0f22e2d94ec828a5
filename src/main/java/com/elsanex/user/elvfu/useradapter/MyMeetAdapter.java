/*
 * Binds a list of appointment records to RecyclerView rows, one holder per row inflated from
 * item_my_meets. Each bind fills in the lawyer name, date, amount and picture. It maps the
 * appointment state to a status text, a colour and the action buttons that appear, and it hides
 * the button bar when no button is left. Three listener fields, set from outside, receive clicks
 * on the whole row, the success button and the evaluate button. The holder is an inner class, so
 * it reads those fields from the adapter at click time, and the setters may be called before or
 * after binding.
 */
package com.elsanex.user.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.MyMeetBean;
import com.elsanex.user.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class MyMeetAdapter extends RecyclerView.Adapter<MyMeetAdapter.ViewHoder>{

    /**
     * Holds the list given to the constructor by reference, not a copy, so edits by the caller
     * show up once the adapter is notified. It may be null, which getItemCount treats as empty.
     */
    private List<MyMeetBean.Appoint> list = new ArrayList<>();

    public MyMeetAdapter(List<MyMeetBean.Appoint> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_meets, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, final int position) {
        // The button listeners set in setData capture this position, so they report the index as
        // it was at this bind.
        holder.setData(list,position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's views once in the constructor, and setData rewrites them on every bind
     * because rows are reused for other records.
     */
    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvMoney,tvName,tvDate,tvStaus,tvListMeetCount,tv_success,tv_appeal,tv_approve;
        private ImageView ivPic;
        private RelativeLayout item_layout;

        public ViewHoder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStaus = itemView.findViewById(R.id.tvStaus);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvListMeetCount = itemView.findViewById(R.id.tvListMeetCount);
            tv_success = itemView.findViewById(R.id.tv_success);
            tv_appeal = itemView.findViewById(R.id.tv_appeal);
            tv_approve = itemView.findViewById(R.id.tv_approve);
            item_layout = itemView.findViewById(R.id.item_layout);
            itemView.setOnClickListener(this);
        }

        /**
         * Fills the row from list.get(position), so position must be within the list. The order of
         * steps matters because the button-bar check near the end reads the visibilities that the
         * assessment and state steps have just set.
         */
        public void setData(final List<MyMeetBean.Appoint> list, final int position) {
            tvName.setText(list.get(position).getLawyerName()+"律师");
            tvDate.setText(list.get(position).getCreateDate());
            // 判断预约金额为空或者不为空
            if ("".equals(list.get(position).getAmount())){
                tvMoney.setText("");
            } else {
                tvMoney.setText("￥"+list.get(position).getAmount());
            }

            // 点击"成功会见"按钮
            tv_success.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOrderSuccessClickListener != null){
                        onOrderSuccessClickListener.onOrderSuccess(v,position);
                    }
                }
            });

            // 点击"评价"按钮
            tv_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onApproveClickListener != null){
                        onApproveClickListener.onApprove(v,position);
                    }
                }
            });

            // The evaluate button needs both assessment state "0" and appointment state "3", while
            // assessment state "1" hides it. For example, assessment "0" with appointment state
            // "7" gives GONE.
            if ("0".equals(list.get(position).getAssessState())){
                if ("3".equals(list.get(position).getAppostate())){
                    // 显示评价按钮
                    tv_approve.setVisibility(View.VISIBLE);
                }else{
                    // 不显示
                    tv_approve.setVisibility(View.GONE);
                }
            }else if ("1".equals(list.get(position).getAssessState())){
                // 不显示
                tv_approve.setVisibility(View.GONE);
            }

            // Switching on a String calls its hashCode, so the appointment state must not be null.
            // Each case sets the status text and colour. Only "7" shows the success button, and
            // only "3" also hides the appeal button.
            switch (list.get(position).getAppostate()){
                case "0":// 已邀请律师
                    tvStaus.setText("已邀请律师");
                    tv_success.setVisibility(View.GONE);
                    tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
                    break;
                case "1":// 律师已接受
                    tvStaus.setText("律师已接受");
                    tv_success.setVisibility(View.GONE);
                    tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
                    break;
                case "2": // 律师未接受
                    tvStaus.setText("律师未接受");
                    tv_success.setVisibility(View.GONE);
                    tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_red));
                    break;
                case "3":// 订单已完成
                    tvStaus.setText("订单已完成");
                    tv_success.setVisibility(View.GONE);
                    tv_appeal.setVisibility(View.GONE);
                    tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
                    break;
                case "4": // 退款申诉中
                    tvStaus.setText("退款申诉中");
                    tv_success.setVisibility(View.GONE);
                    tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_red));
                    break;
                case "5": // 退款处理中
                    tvStaus.setText("退款处理中");
                    tv_success.setVisibility(View.GONE);
                    tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_red));
                    break;
                case "6":// 退款已结束
                    tvStaus.setText("退款已结束");
                    tv_success.setVisibility(View.GONE);
                    tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
                    break;
                case "7":// 律师已确认
                    tvStaus.setText("律师已确认");
                    tv_success.setVisibility(View.VISIBLE);
                    tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.home_color));
                    break;
                case "8":
                    tvStaus.setText("预约已失效");
                    tv_success.setVisibility(View.GONE);
                    tvStaus.setTextColor(itemView.getContext().getResources().getColor(R.color.order_cancle));
                    break;
            }

            // This must run after the switch. For example, state "3" with assessment "0" leaves
            // success and appeal GONE but evaluate VISIBLE, so the bar shows. The same state with
            // assessment "1" has all three GONE, so the bar is hidden.
            if (tv_success.getVisibility()==View.GONE && tv_appeal.getVisibility()==View.GONE && tv_approve.getVisibility()==View.GONE){
                item_layout.setVisibility(View.GONE);
            } else {
                item_layout.setVisibility(View.VISIBLE);
            }

            // Passes the lawyer picture URL and ivPic to the shared image helper.
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getLawyerUrl(), ivPic);

            // Any positive count shows the badge with the fixed text "1" rather than the count
            // itself. INVISIBLE keeps the badge's space, so the row layout does not shift.
            if (list.get(position).getReDot()>0){
                tvListMeetCount.setText("1");
                tvListMeetCount.setVisibility(View.VISIBLE);
            }else{
                tvListMeetCount.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Uses getAdapterPosition() at click time rather than the bound index, so the value
            // follows later inserts and removals. It can be NO_POSITION (-1) while the row is
            // being removed.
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
    private MyMeetAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(MyMeetAdapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 定义确认按钮接口
     */
    public interface OnOrderSuccessClickListener{
        public void onOrderSuccess(View v, int position);
    }
    /**
     * Read at click time by the success button, and null leaves that button without effect.
     */
    private MyMeetAdapter.OnOrderSuccessClickListener onOrderSuccessClickListener;
    public void setOnOrderSuccessClickListener(MyMeetAdapter.OnOrderSuccessClickListener onOrderSuccessClickListener){
        this.onOrderSuccessClickListener = onOrderSuccessClickListener;
    }
    /**
     * 定义评价按钮接口
     */
    public interface OnApproveClickListener{
        public void onApprove(View v, int position);
    }
    /**
     * Read at click time by the evaluate button, and null leaves that button without effect.
     */
    private MyMeetAdapter.OnApproveClickListener onApproveClickListener;
    public void setOnApproveClickListener(MyMeetAdapter.OnApproveClickListener onApproveClickListener){
        this.onApproveClickListener = onApproveClickListener;
    }
}
