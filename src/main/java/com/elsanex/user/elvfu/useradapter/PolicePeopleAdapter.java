/*
 * Binds officer records to rows inflated from item_police_people. Each bind sets the name, a
 * labelled badge number, the duty status, the job description and the photo. The duty status text
 * and colour are reset first on every bind, because rows are reused for other officers. Row clicks
 * go to an optional listener with the row's current adapter position, and a null list counts as
 * empty.
 */
package com.elsanex.user.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.PolicePeopleBean;
import com.elsanex.user.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class PolicePeopleAdapter extends RecyclerView.Adapter<PolicePeopleAdapter.ViewHoder> {

    private List<PolicePeopleBean.Policelist> list = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, not a copy.
     */
    public PolicePeopleAdapter(List<PolicePeopleBean.Policelist> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_police_people, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView policeImg;
        private TextView tvName;
        private TextView policeNumTv;
        private TextView policeTypeTv;
        private TextView policeStateTv;

        public ViewHoder(View itemView) {
            super(itemView);
            policeImg = itemView.findViewById(R.id.policeImg);
            tvName = itemView.findViewById(R.id.tvName);
            policeNumTv = itemView.findViewById(R.id.policeNumTv);
            policeTypeTv = itemView.findViewById(R.id.policeTypeTv);
            policeStateTv = itemView.findViewById(R.id.policeStateTv);
            itemView.setOnClickListener(this);
        }

        /**
         * Reads list.get(position) for each field, so position must be within the list.
         */
        public void setData(List<PolicePeopleBean.Policelist> list, final int position) {
            tvName.setText(list.get(position).getRealName());
            // The number gets a fixed label in front, so 1234 shows as the label followed by 1234.
            policeNumTv.setText("警号:" + list.get(position).getAlarmNum());

            // 判断值班状态
            // A recycled row first loses the last officer's status text and colour.
            policeStateTv.setText("");
            // text_dark is the plain colour that states "1" and "2" and any unknown state keep.
            policeStateTv.setTextColor(itemView.getResources().getColor(R.color.text_dark));
            if ("0".equals(list.get(position).getStatus())) {
                policeStateTv.setText("值班");
                // Only the on-duty state "0" sets the highlight colour. States "1" and "2" keep
                // the plain one, and other values show no status.
                policeStateTv.setTextColor(itemView.getResources().getColor(R.color.home_color));
            } else if ("1".equals(list.get(position).getStatus())) {
                policeStateTv.setText("休假");
            } else if ("2".equals(list.get(position).getStatus())) {
                policeStateTv.setText("外勤");
            }

            // An empty job description hides the view with GONE, which frees its space. Any other
            // value sets it VISIBLE again, which a reused row needs after an earlier GONE.
            if (!"".equals(list.get(position).getJobDic())) {
                policeTypeTv.setVisibility(View.VISIBLE);
                policeTypeTv.setText(list.get(position).getJobDic());
            } else {
                policeTypeTv.setVisibility(View.GONE);
            }

            // Passes the officer's photo URL and policeImg to the shared image helper.
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getUserUrl(), policeImg);
        }

        @Override
        public void onClick(View view) {
            // The position is taken with getAdapterPosition() at click time, so it follows changes
            // made after binding.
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
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
