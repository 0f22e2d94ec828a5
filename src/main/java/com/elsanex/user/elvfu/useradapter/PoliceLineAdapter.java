/*
 * Shows a list of organisation entries, one row per entry inflated from item_police_line, holding
 * the entry's name and address. Row clicks go, with the row's current adapter position, to a
 * listener set through setOnItemClickListener, and they are ignored while none is set. A null list
 * counts as empty.
 */
package com.elsanex.user.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.PoliceBean;

import java.util.ArrayList;
import java.util.List;

public class PoliceLineAdapter extends RecyclerView.Adapter<PoliceLineAdapter.ViewHoder> {

    private List<PoliceBean.Orglist> list = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, so changes to it appear after the adapter is notified.
     */
    public PoliceLineAdapter(List<PoliceBean.Orglist> list) {
        this.list = list;
    }

    @Override
    public PoliceLineAdapter.ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoliceLineAdapter.ViewHoder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_police_line, parent, false));
    }

    @Override
    public void onBindViewHolder(PoliceLineAdapter.ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_police_name, tv_police_detail;

        public ViewHoder(View itemView) {
            super(itemView);
            tv_police_name = itemView.findViewById(R.id.tv_police_name);
            tv_police_detail = itemView.findViewById(R.id.tv_police_detail);
            itemView.setOnClickListener(this);
        }

        /**
         * Only the two text fields are written, and both are overwritten on every bind, so a
         * reused row carries nothing over.
         */
        public void setData(List<PoliceBean.Orglist> list, final int position) {
            tv_police_name.setText(list.get(position).getOrgName());
            tv_police_detail.setText(list.get(position).getAddress());
        }

        @Override
        public void onClick(View view) {
            // The position is read with getAdapterPosition() at click time, so it matches the list
            // after any inserts or removals since binding.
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

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
