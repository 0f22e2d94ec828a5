/*
 * Drives the expertise-field picker opened from the 我的 tab. The served fields are grouped under
 * their parents (pid 0), clicking a child tab toggles it, and 确定 stores the picks in preferences
 * and posts a GoodFiled event with their count. open builds the main screen once per test and
 * reopens the picker on every call, so a second open in the same test sees what the first one
 * saved. tab maps one flat index onto the two groups' lists.
 */
package com.elsanex.user.elvfu.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.eventbus.GoodFiled;
import com.elsanex.user.elvfu.main.activity.UserMainActivity;
import com.elsanex.user.elvfu.main.field.GoodFieldActivity;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fields of expertise, picked up to five, stored and restored. */
public class GoodFieldTest extends AppTestBase {

    /**
     * Counts carried by each GoodFiled event this instance receives; only the first test registers
     * it on the bus.
     */
    private final List<Integer> posted = new ArrayList<>();
    private UserMainActivity main;

    @Subscribe
    public void onSaved(GoodFiled event) {
        posted.add(event.getCount());
    }

    private GoodFieldActivity open() throws Exception {
        // The server is primed and the main screen started only on the first call, so a reopen in
        // the same test keeps the preferences the earlier 确定 stored.
        if (main == null) {
            serve("{'fields':[{'fid':'1','pid':'0','field':'民事'},{'fid':'2','pid':'0','field':'刑事'},"
                    + "{'fid':'11','pid':'1','field':'a'},{'fid':'12','pid':'1','field':'b'},{'fid':'13','pid':'1','field':'c'},"
                    + "{'fid':'14','pid':'1','field':'d'},{'fid':'21','pid':'2','field':'e'},{'fid':'22','pid':'2','field':'f'}]}");
            main = start(UserMainActivity.class, new Intent());
            click(main, R.id.tv_tab_mine);
        }
        click(main, R.id.tv_good_field);
        GoodFieldActivity screen = follow(GoodFieldActivity.class);
        // The picker is ready once the second group's list exists and holds both 刑事 children.
        waitFor(() -> tabs(screen, 1) != null && tabs(screen, 1).getChildCount() == 2);
        return screen;
    }

    private static RecyclerView tabs(GoodFieldActivity screen, int group) {
        ViewGroup contain = screen.findViewById(R.id.ll_contain);
        // Returns null while that group's row has not been added yet, which the wait in open
        // relies on.
        return contain.getChildCount() > group ? contain.getChildAt(group).findViewById(R.id.mRecyclerView) : null;
    }

    private static View tab(GoodFieldActivity screen, int index) {
        // Indexes 0-3 are 民事's children a-d (fids 11-14), and 4 and 5 are 刑事's e and f (fids 21
        // and 22).
        return index < 4 ? tabs(screen, 0).getChildAt(index) : tabs(screen, 1).getChildAt(index - 4);
    }

    private static String picks(GoodFieldActivity screen) {
        StringBuilder sb = new StringBuilder();
        // One character per child tab in served order, x when selected and - when not.
        for (int i = 0; i < 6; i++) {
            sb.append(tab(screen, i).findViewById(R.id.tv_tab).isSelected() ? "x" : "-");
        }
        return sb.toString();
    }

    @Test
    public void fieldsGroupUnderParentsToggleAndAreStored() throws Exception {
        EventBus.getDefault().register(this);
        GoodFieldActivity screen = open();
        assertEquals("民事|a|b|c|d|刑事|e|f|", texts(screen.findViewById(R.id.ll_contain)));
        tab(screen, 1).performClick();
        tab(screen, 4).performClick();
        tab(screen, 2).performClick();
        tab(screen, 2).performClick();
        // Clicking b, e, then c twice leaves only b and e selected, because the second click on c
        // deselects it.
        assertEquals("-x--x-", picks(screen));
        click(screen, R.id.makesure);
        assertTrue(screen.isFinishing());
        // The count, each pick's fid under SCLY plus its index, and the comma-terminated id list
        // come out as b (12) then e (21).
        assertEquals(2, GetUserInfo.getData(screen, "SCLYL", 0));
        assertEquals("12", GetUserInfo.getData(screen, "SCLY0", ""));
        assertEquals("21", GetUserInfo.getData(screen, "SCLY1", ""));
        assertEquals("12,21,", GetUserInfo.getData(screen, "fieldsIds", ""));
        // Exactly one event reached the subscriber registered at the start, carrying the count 2.
        assertEquals(List.of(2), posted);
    }

    @Test
    public void sixthFieldIsRefusedAndReopeningRestoresTheFive() throws Exception {
        GoodFieldActivity screen = open();
        for (int i = 0; i < 6; i++) {
            tab(screen, i).performClick();
        }
        // The sixth click, on f, is refused with a toast, and f stays unselected.
        assertEquals("最多只能选五个", toast());
        assertEquals("xxxxx-", picks(screen));
        click(screen, R.id.makesure);
        assertEquals("11,12,13,14,21,", GetUserInfo.getData(screen, "fieldsIds", ""));

        // Reopening reuses the same main screen, so the picker restores the five saved picks, and
        // f is still refused.
        GoodFieldActivity again = open();
        assertEquals("xxxxx-", picks(again));
        tab(again, 5).performClick();
        assertEquals("xxxxx-", picks(again));
        // Dropping a (fid 11) frees a slot, so f can now be picked and the stored list becomes
        // 12,13,14,21,22.
        tab(again, 0).performClick();
        tab(again, 5).performClick();
        click(again, R.id.makesure);
        assertEquals("12,13,14,21,22,", GetUserInfo.getData(again, "fieldsIds", ""));
    }
}
