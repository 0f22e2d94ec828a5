/*
 * Clicks each of seven home tiles in turn and follows the list activity it opens. It waits until
 * either the expected served row text appears or, for lists without served data, the empty text
 * becomes visible. It then checks the empty text's visibility and the parameters of the
 * law-document and video requests.
 */
package com.elsanex.user.elvfu.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.main.activity.UserMainActivity;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The seven home text tiles open their lists, which show the server's rows or the empty view. */
public class HomeLinksTest extends AppTestBase {

    @Test
    public void homeTilesOpenTheirListsWithRowsOrEmptyView() throws Exception {
        serve("{'consults':[{'lid':'1','textTitle':'抚养权怎么判','custName':'刘','replays':[]}],"
                + "'orgs':[{'uid':'7','orgName':'朝阳派出所','address':'朝阳路'}],"
                + "'lawyers':[{'type':'YYHJ','lawyerId':'2','lawyerName':'王明','workAge':'8','fields':[]}],"
                + "'lawDts':[{'type':'1','docName':'民法典'}]}");
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
        UserMainActivity main = start(UserMainActivity.class, new Intent());
        // Each entry is the tile id, the activity it must open, and a row text to find, or null
        // when the list should stay empty.
        Object[][] tiles = {
                {R.id.tv_free_text, AllFreeActivity.class, "抚养权怎么判|"},
                {R.id.tv_police, PoliceLineActivity.class, "朝阳派出所|"},
                {R.id.tv_video, VideosActivity.class, null},
                {R.id.tv_meeting, MeetsActivity.class, "王明|"},
                {R.id.tv_studylaw, MethodLectureActivity.class, null},
                {R.id.tv_learn_clockwork, CheckLawActivity.class, "民法典|"},
                {R.id.tv_legal_knowledge, CommonLawActivity.class, null}};
        for (Object[] tile : tiles) {
            click(main, (Integer) tile[0]);
            @SuppressWarnings("unchecked")
            Activity list = follow((Class<Activity>) tile[1]);
            final View root = list.getWindow().getDecorView();
            final String row = (String) tile[2];
            // The wait condition depends on whether a row is expected: the empty text turning
            // visible, or the row text appearing.
            waitFor(() -> row == null ? root.findViewById(R.id.noDataTv).getVisibility() == View.VISIBLE
                    : texts(root).contains(row));
            // The message names the activity, so the failing tile can be told apart.
            assertEquals(tile[1].toString(), row == null ? View.VISIBLE : View.INVISIBLE,
                    root.findViewById(R.id.noDataTv).getVisibility());
        }
        // The first two law-document requests carry type 1 and then type 2.
        assertEquals("1", server.received("lawDt/loadLawDts.htmls").get(0).get("type"));
        assertEquals("2", server.received("lawDt/loadLawDts.htmls").get(1).get("type"));
        // Videos are requested for the stored customer id.
        assertEquals("10001", server.received("custApp/findVideos.htmls").get(0).get("custId"));
    }
}
