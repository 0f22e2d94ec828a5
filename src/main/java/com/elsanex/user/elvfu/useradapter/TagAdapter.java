/*
 * Backs a tag layout with a list of entries that only grows. Each entry is drawn as the text of an
 * item_tag view. Entries only enter through onlyAddAll, which always calls notifyDataSetChanged so
 * the layout redraws.
 */
package com.elsanex.user.elvfu.useradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for a FlowTagLayout: each item is a TextView (item_tag) showing toString() of its entry.
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position. Because entries are only appended, an existing entry keeps its
        // id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when one is given, and item_tag is inflated only otherwise.
        // Passing false for attachToRoot leaves adding the view to the parent.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
        }
        TextView textView = view.findViewById(R.id.tv_tag);
        T t = mDataList.get(position);
        // A null entry shows as empty text instead of calling toString on null.
        textView.setText(t == null ? "" : t.toString());
        return view;
    }

    /**
     * Appends the entries (a null list adds nothing) and refreshes the layout showing them.
     */
    public void onlyAddAll(List<T> datas) {
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // The refresh runs even when datas is null and nothing was added.
        notifyDataSetChanged();
    }
}
