/*
 * Builds a two-line list of recent conversations from the IM SDK's MsgService. loadSessions turns
 * each recent contact into a map row with a title and a content string, hands the rows to a
 * SimpleAdapter over simple_list_item_2, and then shows either the list or the empty label. It
 * runs from loadData and again on every onResume once initView has found the list view.
 */
package com.elsanex.user.elvfu.main.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.base.BaseFragment;
import com.elsanex.user.elvfu.main.model.MainTab;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近会话: the recent contacts the IM service holds (account, last message and unread count),
 * or 暂无会话 when there are none. Reloaded whenever the page resumes.
 */
public class SessionListFragment extends BaseFragment {
    private MainTab tab;
    private ListView lv_session;
    private TextView tv_empty;

    /**
     * Set by the host before the fragment is added; tells which main tab the page belongs to.
     */
    public void attachTabData(MainTab tab) {
        this.tab = tab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_session_list;
    }

    @Override
    protected void initView() {
        lv_session = (ListView) findViewById(R.id.lv_session);
        tv_empty = (TextView) findViewById(R.id.tv_session_empty);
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
        loadSessions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // lv_session stays null until initView runs, so this check keeps onResume from calling
        // loadSessions before the views exist.
        if (lv_session != null) {
            loadSessions();
        }
    }

    private void loadSessions() {
        // The query result may be null; that case is handled below as an empty list of rows.
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContacts();
        List<Map<String, String>> rows = new ArrayList<>();
        if (contacts != null) {
            for (RecentContact contact : contacts) {
                Map<String, String> row = new HashMap<>();
                String title = contact.getContactId();
                if (contact.getUnreadCount() > 0) {
                    // Example: contact id "u1" with 3 unread messages gives the title "u1 (3)";
                    // with 0 unread the title is just "u1".
                    title = title + " (" + contact.getUnreadCount() + ")";
                }
                row.put("title", title);
                // A null last message becomes "", so text2 shows blank instead of the literal text
                // "null".
                row.put("content", contact.getContent() == null ? "" : contact.getContent());
                rows.add(row);
            }
        }
        // The key array and the id array pair by index: "title" goes to text1 and "content" goes
        // to text2. Each load builds a new adapter rather than updating the old one.
        lv_session.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // Exactly one of the list and the empty label is visible after each load.
        lv_session.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
