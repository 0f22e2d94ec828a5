package com.elsanex.user.elvfu.view.tagView;

import android.view.View;

/**
 * A tap on one tag of a FlowTagLayout.
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
