/*
 * Lists LawBean.Dts entries as lecture rows, each showing title, content, author name and photo
 * and creation date, and reports row clicks through an optional listener. Each holder fills its
 * views from the entry at its position.
 */
package com.elsanex.user.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.LawBean;
import com.elsanex.user.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

//    方式讲座

public class MethodLectureAdapter extends RecyclerView.Adapter<MethodLectureAdapter.ViewHoder> {
    private List<LawBean.Dts> list = new ArrayList<>();

    /**
     * Keeps the caller's list itself; a null list gives zero rows through getItemCount.
     */
    public MethodLectureAdapter(List<LawBean.Dts> list) {
        this.list = list;
    }

    @Override
    public MethodLectureAdapter.ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_method_lecture with attachToRoot false, so RecyclerView
        // attaches it itself.
        return new MethodLectureAdapter.ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_method_lecture, parent, false));

    }

    @Override
    public void onBindViewHolder(MethodLectureAdapter.ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivLawyerPic;
        private TextView titleTv;
        private TextView contentTv;
        private TextView nameTv;
        private TextView dateTv;

        /**
         * All five views are looked up once here, so setData only sets text and images on each
         * bind.
         */
        public ViewHoder(View itemView) {
            super(itemView);
            ivLawyerPic = itemView.findViewById(R.id.ivLawyerPic);
            titleTv = itemView.findViewById(R.id.titelTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            nameTv = itemView.findViewById(R.id.nameTv);
            dateTv = itemView.findViewById(R.id.dateTv);
            itemView.setOnClickListener(this);
        }

        /**
         * Every field is set on each bind because holders are reused across positions; the photo
         * goes through GlideImgManager for the current entry.
         */
        public void setData(List<LawBean.Dts> list, int position) {
            titleTv.setText(list.get(position).getDocName());
            contentTv.setText(list.get(position).getContent());
            nameTv.setText(list.get(position).getLawyerRealName());
            dateTv.setText(list.get(position).getCreateDate());
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getLawyerHeadUrl(), ivLawyerPic);

        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is read at click time and can be RecyclerView.NO_POSITION, -1,
                // while the row is being removed.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    //暴露给外部调用的接口
    private MethodLectureAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Null stops click reporting, since onClick checks for it.
     */
    public void setOnItemClickListener(MethodLectureAdapter.OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //Item点击的监听器
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
