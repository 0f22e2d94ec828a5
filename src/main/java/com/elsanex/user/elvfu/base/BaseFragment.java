package com.elsanex.user.elvfu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the app's fragments. It inflates getLayoutId(), and once the view exists (so getView()
 * and findViewById work) runs initView, bindListener, initNav, initData and loadData.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindListener();
        initNav();
        initData();
        loadData();
    }

    //布局id
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void bindListener();

    protected abstract void initNav();

    protected abstract void initData();

    protected abstract void loadData();

    /**
     * Looks up a view in this fragment's layout; null before onCreateView has run.
     */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
