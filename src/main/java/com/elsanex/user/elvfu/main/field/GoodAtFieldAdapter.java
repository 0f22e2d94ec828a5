package com.elsanex.user.elvfu.main.field;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.bean.FieldBean;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The sub-fields of one parent field as tabs (tv_tab). A tab whose fid is among the saved picks
 * ("SCLYL" count, "SCLY0".. ids, as GoodFieldActivity stores them) starts selected; the
 * activity's click listener toggles the tab, and the adapter keeps that state for rebinding.
 */
public class GoodAtFieldAdapter extends RecyclerView.Adapter<GoodAtFieldAdapter.ViewHoder> {

    private Context context;
    private ArrayList<FieldBean> list = new ArrayList<>();
    // fids shown selected
    private Set<String> selectedIds = new HashSet<>();

    public GoodAtFieldAdapter(Context context, ArrayList<FieldBean> list) {
        this.context = context;
        this.list = list;
        int sclyL = (int) GetUserInfo.getData(context, "SCLYL", 0);
        for (int j = 0; j < sclyL; j++) {
            selectedIds.add((String) GetUserInfo.getData(context, "SCLY" + j, ""));
        }
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(context).inflate(R.layout.item_good_at_field, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.tvTab.setText(list.get(position).getField());
        holder.tvTab.setSelected(selectedIds.contains(list.get(position).getFid()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTab;

        public ViewHoder(View itemView) {
            super(itemView);
            tvTab = itemView.findViewById(R.id.tv_tab);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
            // The listener decides (at most five picks); remember what it left on the tab.
            String fid = list.get(position).getFid();
            if (tvTab.isSelected()) {
                selectedIds.add(fid);
            } else {
                selectedIds.remove(fid);
            }
        }
    }

    //暴露给外部调用的接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //Item点击的监听器
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
