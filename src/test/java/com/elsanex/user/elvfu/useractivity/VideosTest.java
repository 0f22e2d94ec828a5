/*
 * Serves three video orders, two for customer 10001 and one for 10002, and starts the list with id
 * 10001 stored. Only two rows are expected, and each row's detail screen must show texts, a status
 * icon and approve and appeal visibility that follow that row's data.
 */
package com.elsanex.user.elvfu.useractivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elsanex.user.elvfu.AppTestBase;
import com.elsanex.user.elvfu.R;
import com.elsanex.user.elvfu.utils.GetUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The video consultations list, and each row's detail: status, call icon and buttons. */
public class VideosTest extends AppTestBase {

    @Test
    public void rowsOpenDetailWithStatusIconAndButtons() throws Exception {
        serve("{'videos':[{'custId':'10001','orderNo':'SP1','lawyerName':'王明','videoType':'婚姻家庭','amount':'19.90',"
                + "'timeLength':'12:05','assessId':'0','appeState':'4','isShowSs':'1'},"
                + "{'custId':'10001','orderNo':'SP2','lawyerName':'李华','videoType':'劳动纠纷','amount':'19.90',"
                + "'timeLength':'00:00','assessId':'1','appeState':'1','isShowSs':'0'},"
                + "{'custId':'10002','orderNo':'SP3','lawyerName':'张静','timeLength':'00:00'}]}");
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "id", "10001");
        VideosActivity videos = start(VideosActivity.class, new Intent());
        assertEquals("10001", waitForRequests("custApp/findVideos.htmls", 1).get(0).get("custId"));
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Per row: the joined detail texts, the status icon's resource, then the visibility of
        // tv_approve and tv_appeal. Row 1 has appeState 4, isShowSs 1, assessId 0; row 2 has
        // appeState 1, isShowSs 0, assessId 1.
        Object[][] rows = {
                {"王明律师|订单编号:SP1|订单类型:婚姻家庭|通话时长:12:05|视频已完成", R.drawable.ic_user_end, View.VISIBLE, View.VISIBLE},
                {"李华律师|订单编号:SP2|订单类型:劳动纠纷|通话时长:00:00|视频申诉中", R.drawable.ic_user_no, View.GONE, View.GONE}};
        for (int i = 0; i < 2; i++) {
            // The list screen stays underneath, so the second pass clicks its next row after the
            // first detail opened.
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            UserVideoDeatilActivity detail = follow(UserVideoDeatilActivity.class);
            View root = detail.getWindow().getDecorView();
            assertEquals(rows[i][0], text(root, R.id.tvName) + "|" + text(root, R.id.tvOrderNum) + "|" + text(root, R.id.tvOrderType)
                    + "|" + text(root, R.id.tvOrderTime) + "|" + text(root, R.id.tvStaus));
            // getCreatedFromResId gives the resource the drawable was loaded from, so the icon is
            // compared by resource id.
            assertEquals(rows[i][1], shadowOf(((ImageView) root.findViewById(R.id.ivStaus)).getDrawable()).getCreatedFromResId());
            assertEquals(rows[i][2], root.findViewById(R.id.tv_approve).getVisibility());
            assertEquals(rows[i][3], root.findViewById(R.id.tv_appeal).getVisibility());
        }
    }
}
