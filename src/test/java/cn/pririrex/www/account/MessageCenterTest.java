package cn.pririrex.www.account;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.CirclePostDetailActivity;
import cn.pririrex.www.activities.MessageCenterActivity;
import cn.pririrex.www.adapters.DataEmptyHintAdapter;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U6: replies to me and my comments, circle on the left, articles on the right; rows open what they were written on. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private MessageCenterActivity activity;

    private RecyclerView page(int index) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.message_center_viewPager + ":" + index);
        return ((UltimateRecyclerView) f.getView().findViewById(R.id.RecyclerView)).mRecyclerView;
    }

    private View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(index);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCircleThenArticleMessages() throws Exception {
        TestSupport.server();
        TestSupport.login("13800000001");
        activity = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent().putExtra("mainComment", 1).putExtra("communityComment", 1)).setup().get();
        View whitePoint = activity.findViewById(R.id.whitePoint);
        assertEquals(View.VISIBLE, whitePoint.getVisibility());

        waitFor(() -> page(0).getAdapter() != null && page(1).getAdapter() != null);
        View reply = row(page(0), 0);
        assertEquals("Nice hit on the blue ball", text(reply, R.id.tvContent));
        assertEquals("Red Ball", text(reply, R.id.tvUserName));
        assertTrue(text(reply, R.id.PostText).startsWith("#原帖#"));
        reply.performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(CirclePostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("Thanks, lucky this time", text(row(page(1), 0), R.id.tvContent));

        activity.findViewById(R.id.radioGroupTwo).performClick();
        assertEquals(View.GONE, whitePoint.getVisibility());
        waitFor(() -> page(0).getAdapter() instanceof DataEmptyHintAdapter);
        waitFor(() -> row(page(1), 0) != null && "Cold numbers come back sooner or later.".equals(text(row(page(1), 0), R.id.tvContent)));
        View mine = row(page(1), 0);
        assertEquals("Red Ball: Blue 07 has been cold for weeks.", text(mine, R.id.ReplyText));
        assertEquals("#原文#Reading the blue ball trend", text(mine, R.id.PostText));
        mine.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a06", article.getStringExtra("webview_params"));
    }
}
