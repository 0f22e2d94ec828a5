/*
 * RecyclerView adapter over the list given to its constructor: it inflates item_good_field for
 * each row and puts that entry's getField() into tv_field.
 */
package com.elsanex.user.elvfu.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.userbean.LawyerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A lawyer's fields of expertise, one chip each, in the row of the lawyer list.
 */
public class GoodFieldAdapter extends RecyclerView.Adapter<GoodFieldAdapter.ViewHoder> {

    /**
     * The empty list is replaced by the constructor's argument, which may be null.
     */
    private List<LawyerBean.LawyerList.Fields> list = new ArrayList<>();

    public GoodFieldAdapter(List<LawyerBean.LawyerList.Fields> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_field, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        // The list is held by reference, so changes to it show only after the caller notifies the
        // adapter.
        holder.tvField.setText(list.get(position).getField());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return list == null ? 0 : list.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        //擅长领域
        private TextView tvField;

        public ViewHoder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only sets the text.
            tvField = itemView.findViewById(R.id.tv_field);
        }
    }
}
