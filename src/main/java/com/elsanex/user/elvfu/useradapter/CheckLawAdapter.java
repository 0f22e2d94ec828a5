/*
 * Shows law and regulation search results, one row per document, and reports row taps to an
 * optional listener with the tapped position. Each holder fills its two text views from the list
 * entry at its position.
 */
package com.elsanex.user.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.LawBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索法律法规页面
 *
 */

public class CheckLawAdapter extends RecyclerView.Adapter<CheckLawAdapter.ViewHoder> {

    //初始化接口并且暴露给外界
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private List<LawBean.Dts> list = new ArrayList<>();

    /**
     * Keeps the caller's list itself; a null list shows no rows because getItemCount returns 0.
     */
    public CheckLawAdapter(List<LawBean.Dts> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_law, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckLawAdapter.ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView lawTv;
        private TextView lawSmallTv;

        public ViewHoder(View itemView) {
            super(itemView);
            lawTv = itemView.findViewById(R.id.lawTv);
            lawSmallTv = itemView.findViewById(R.id.lawSmallTv);
            itemView.setOnClickListener(this);
        }

        public void setData(List<LawBean.Dts> list, int position) {
            // Both the main and the small text view are filled from getDocName.
            lawTv.setText(list.get(position).getDocName());
            lawSmallTv.setText(list.get(position).getDocName());

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it reflects inserts or removals since
                // binding, and can be RecyclerView.NO_POSITION while a removal is pending.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Set to null to stop reporting taps.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //Item点击的监听器
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
