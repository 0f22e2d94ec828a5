/*
 * Binds account transaction records to rows showing order type, time, a signed amount and an icon,
 * and reports row clicks through an optional listener. Each ViewHoder fills its views from the
 * list and position it is handed, and forwards its own click with the current adapter position.
 */
package com.elsanex.user.elvfu.useradapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.AccountDetailBean;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.ViewHoder> {
    /**
     * The empty list is replaced by whatever the constructor receives, so the adapter works on the
     * caller's list, not a copy.
     */
    private List<AccountDetailBean.Orders> list = new ArrayList<>();


    public AccountDetailAdapter(List<AccountDetailBean.Orders> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        holder.setData(list,position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView account_type, account_date, account_price;
        private ImageView icon;

        public ViewHoder(View itemView) {
            super(itemView);
            account_type = itemView.findViewById(R.id.account_type);
            account_date = itemView.findViewById(R.id.account_date);
            account_price = itemView.findViewById(R.id.account_price);
            icon = itemView.findViewById(R.id.icon);
            // The whole row is clickable; clicks go to onClick in this holder.
            itemView.setOnClickListener(this);
        }

        /**
         * All views are set on every bind, including the icon and price colour in both branches,
         * because RecyclerView reuses holders and a recycled row would otherwise keep the previous
         * record's look.
         */
        public void setData(List<AccountDetailBean.Orders> list, int position) {
            account_type.setText(list.get(position).getOrderType());
            account_date.setText(list.get(position).getTime());
            // Any order type containing "退款" is treated as incoming: refund icon, red text and a
            // plus sign, so an amount of 20 shows "+20". Other rows show "-20" in dark text, with
            // an icon chosen by pay mode (the order icon for any other mode).
            if (list.get(position).getOrderType().contains("退款")) {
                icon.setImageResource(R.drawable.ic_tuikuan);
                account_price.setTextColor(itemView.getContext().getResources().getColor(R.color.home_red));
                account_price.setText("+" + list.get(position).getAmount());
            } else {
                if ("微信".equals(list.get(position).getPayMode())) {
                    icon.setImageResource(R.drawable.ic_weixin);
                } else if ("支付宝".equals(list.get(position).getPayMode())) {
                    icon.setImageResource(R.drawable.ic_zhifubao);
                } else {
                    icon.setImageResource(R.drawable.ic_dingdan);
                }
                account_price.setTextColor(itemView.getContext().getResources().getColor(R.color.text_dark));
                account_price.setText("-" + list.get(position).getAmount());
            }
        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION, -1, when the row is being
                // removed or not yet laid out, so a listener should check it before indexing the
                // list.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    //暴露给外部调用的接口
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Passing null turns click reporting off, since onClick checks for it.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //Item点击的监听器
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
