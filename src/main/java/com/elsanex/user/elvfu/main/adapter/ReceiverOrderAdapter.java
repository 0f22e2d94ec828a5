/*
 * Binds a list of consultation messages to rows inflated from item_receiver_order, one row per
 * element, and fills each row's title, content, time and reply count from that element. The
 * adapter keeps the list passed to its constructor and reads it on every bind, so changes to that
 * list show only after the caller notifies the adapter. A tap on a row goes to the listener set
 * through setOnItemClickListener, together with the row's adapter position. With no listener set,
 * taps do nothing.
 */
package com.elsanex.user.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.bean.FreeOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-consultation orders: title, content, time and the reply count of each message.
 */
public class ReceiverOrderAdapter extends RecyclerView.Adapter<ReceiverOrderAdapter.ViewHoder> {

    /**
     * The empty list is replaced by the constructor argument, which may be null.
     */
    private List<FreeOrderBean.TextMsgs> list = new ArrayList<>();

    public ReceiverOrderAdapter(List<FreeOrderBean.TextMsgs> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receiver_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder and setData
        // never indexes into null.
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvReplyNum;

        public ViewHoder(View itemView) {
            super(itemView);
            //标题
            tvTitle = itemView.findViewById(R.id.tvTitle);
            //内容
            tvContent = itemView.findViewById(R.id.tvContent);
            //时间
            tvTime = itemView.findViewById(R.id.tvTime);
            //回复数
            tvReplyNum = itemView.findViewById(R.id.tvReplyNum);
            // The holder itself listens for taps on the whole row view, not only on one of the
            // text views.
            itemView.setOnClickListener(this);
        }

        /**
         * Reads the element at position from the given list on each bind, so position must be
         * inside the list.
         */
        public void setData(List<FreeOrderBean.TextMsgs> list, int position) {
            tvTitle.setText(list.get(position).getTextTitle());
            tvContent.setText(list.get(position).getContent());
            tvTime.setText(list.get(position).getLeaveTime());
            // A missing count shows as 0.
            String replayNum = list.get(position).getReplayNum();
            tvReplyNum.setText(replayNum == null || replayNum.length() == 0 ? "0" : replayNum);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no
                // longer bound to data, and that value reaches the listener unchanged.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    //暴露给外部调用的接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Passing null turns tap handling off again.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //Item点击的监听器
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
