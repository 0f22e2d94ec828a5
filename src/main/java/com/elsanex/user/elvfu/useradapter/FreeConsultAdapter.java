/*
 * Lists free consultation posts with title, field, content, author name and avatar, view and reply
 * counts and post time, and reports row clicks through an optional listener. The type given to the
 * two-argument constructor decides whether each row shows an unread reply badge: only "MYFREE"
 * shows it, and only when the entry's dot count is above zero. The one-argument constructor leaves
 * type null, so badges stay hidden.
 */
package com.elsanex.user.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.FreeConsultsBean;
import com.elsanex.user.elvfu.utils.glideimgload.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class FreeConsultAdapter extends RecyclerView.Adapter<FreeConsultAdapter.ViewHoder> {
    //列表传递参数类型
    private String type;
    private List<FreeConsultsBean.Leaves> list = new ArrayList<>();

    /**
     * Both constructors keep the caller's list itself rather than a copy.
     */
    public FreeConsultAdapter(List<FreeConsultsBean.Leaves> list) {
        this.list = list;
    }

    //自定义构造方法
    public FreeConsultAdapter(List<FreeConsultsBean.Leaves> list, String type) {
        this.type = type;
        this.list = list;
    }

    @Override
    public FreeConsultAdapter.ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FreeConsultAdapter.ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_consult, parent, false));
    }

    @Override
    public void onBindViewHolder(FreeConsultAdapter.ViewHoder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle;
        private TextView tvField;
        private TextView contentTv;
        private TextView userName;
        private TextView countTv;
        private TextView tvMessage;
        private TextView dateTv;
        private ImageView picImg;
        private TextView tvListFreeCount;

        public ViewHoder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvField = itemView.findViewById(R.id.tvField);
            contentTv = itemView.findViewById(R.id.contentTv);
            userName = itemView.findViewById(R.id.userName);
            countTv = itemView.findViewById(R.id.countTv);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            dateTv = itemView.findViewById(R.id.dateTv);
            picImg = itemView.findViewById(R.id.picImg);
            tvListFreeCount = itemView.findViewById(R.id.tvListFreeCount);
            itemView.setOnClickListener(this);
        }

        public void setData(List<FreeConsultsBean.Leaves> list, int position) {
            tvTitle.setText(list.get(position).getTextTitle());
            tvField.setText(list.get(position).getFields());
            contentTv.setText(list.get(position).getContent());
            userName.setText(list.get(position).getCustName());
            countTv.setText(list.get(position).getBrowseVolume());
            tvMessage.setText(list.get(position).getReplayNums());
            dateTv.setText(list.get(position).getLeaveTime());
            // The avatar is requested through GlideImgManager on every bind, so a recycled row
            // gets the current entry's image.
            GlideImgManager.loadRoundCornerImage(itemView.getContext(), list.get(position).getCustUrl(), picImg);
            //如果是我的免费咨询列表传递的参数
            if ("MYFREE".equals(type)) {
                tvListFreeCount.setVisibility(View.VISIBLE);
                // Worked case: a dot count of 3 shows "3" on the badge; a count of 0 sets it
                // INVISIBLE, which keeps its space in the layout, unlike GONE.
                if (list.get(position).getReDot() > 0) {
                    tvListFreeCount.setText(list.get(position).getReDot() + "");
                    tvListFreeCount.setVisibility(View.VISIBLE);
                } else {
                    tvListFreeCount.setVisibility(View.INVISIBLE);
                }
                //如果是全部咨询列表传递的参数
            } else {
                // Every path sets the badge visibility, so the row never depends on what the
                // layout or a reused holder left behind.
                tvListFreeCount.setVisibility(View.INVISIBLE);
            }
        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position comes from getAdapterPosition at click time and can be
                // RecyclerView.NO_POSITION, -1, while the row is being removed.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    //暴露给外部调用的接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Null stops click reporting because onClick checks for it.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //Item点击的监听器
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
