package com.elsanex.user.elvfu.main.fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseFragment;
import com.elsanex.user.elvfu.main.model.MainTab;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人: the friends' accounts the IM service holds, or 暂无联系人 when there are none. Reloaded
 * in onResume, so a friend added in AddFriendActivity shows on coming back.
 */
public class ContactListFragment extends BaseFragment {
    private MainTab tab;
    private ListView lv_contact;
    private TextView tv_empty;

    /**
     * Set by the host before the fragment is added; tells which main tab the page belongs to.
     */
    public void attachTabData(MainTab tab) {
        this.tab = tab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected void initView() {
        lv_contact = (ListView) findViewById(R.id.lv_contact);
        tv_empty = (TextView) findViewById(R.id.tv_contact_empty);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        loadContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lv_contact != null) {
            loadContacts();
        }
    }

    private void loadContacts() {
        List<String> accounts = new ArrayList<>();
        List<String> friends = NIMClient.getService(FriendService.class).getFriendAccounts();
        if (friends != null) {
            accounts.addAll(friends);
        }
        lv_contact.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, accounts));
        lv_contact.setVisibility(accounts.isEmpty() ? View.GONE : View.VISIBLE);
        tv_empty.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
