/*
 * Builds MessageCenterActivity, whose ViewPager holds two lists: replies to the user on page 0 and
 * the user's own comments on page 1. page finds a page's fragment by its pager tag, row forces a
 * layout so rows exist, and text reads a TextView in a row. comment adds a JSON comment to the
 * shared Store.comments, so the server serves it; each test removes what it added at the end. The
 * activity starts on circle messages and a click on radioGroupTwo switches both lists to article
 * messages.
 */
package cn.pririrex.www.account;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import com.app.vipc.R;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Answer;
import standin.Store;

/** Replies to me and my comments, circle on the left, articles on the right; rows open what they were written on. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private MessageCenterActivity activity;

    /**
     * "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives each page's
     * fragment; index 0 is the left page, 1 the right.
     */
    private RecyclerView page(int index) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.message_center_viewPager + ":" + index);
        return ((UltimateRecyclerView) f.getView().findViewById(R.id.RecyclerView)).mRecyclerView;
    }

    private View row(RecyclerView list, int index) {
        // Measuring and laying the list out at 480 x 1600 makes the RecyclerView create its rows,
        // so getChildAt can return the row at that visible position.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(index);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A comment as the community (time in ms, two hours ago) and comment servers store it, newest of all. */
    private static JsonObject comment(String... pairs) {
        // Every comment gets a fresh _id and, by default, a submitTime date string.
        JsonObject c = Answer.obj("_id", Store.newId(), "submitTime", "2016-03-20 10:00:00");
        // pairs alternate key and value: comment("uid", "u1", "content", "x") adds uid "u1" and
        // content "x"; an odd count fails at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            c.addProperty(pairs[i], pairs[i + 1]);
        }
        // A postId marks a community comment, whose submitTime becomes epoch milliseconds 2 * 3600
        // * 1000 = 7,200,000 ms before now, the two hours shown later.
        if (c.has("postId")) {
            c.addProperty("submitTime", System.currentTimeMillis() - 2 * 3600 * 1000);
        }
        // Added to the shared store so the server returns it; callers remove it again.
        Store.comments.add(c);
        return c;
    }

    @Test
    public void showsCircleThenArticleMessages() throws Exception {
        TestSupport.server();
        String me = TestSupport.login("13800000001").get_id(), other = Store.byMobile("13800000002")._id, post = "56e0a1000000000000000003";
        // mine replies to the comment "c-101", and the next comment replies to mine through
        // replyId set to mine's _id.
        JsonObject mine = comment("uid", me, "topicId", "topic-a06", "content", "Cold numbers return", "replyId", "c-101");
        List<JsonObject> added = Arrays.asList(mine, comment("uid", other, "topicId", "topic-a06", "content", "Not this month",
                "replyId", mine.get("_id").getAsString()), comment("uid", other, "postId", post, "content", "Nice pick"),
                comment("uid", me, "postId", post, "content", "Thank you"));
        // Non-zero mainComment and communityComment extras are expected to show the white point on
        // the second tab.
        activity = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent().putExtra("mainComment", 1).putExtra("communityComment", 1)).setup().get();
        View whitePoint = activity.findViewById(R.id.whitePoint);
        assertEquals(View.VISIBLE, whitePoint.getVisibility());

        // Both lists must have their adapters before rows can be read.
        waitFor(() -> page(0).getAdapter() != null && page(1).getAdapter() != null);
        // The other user's post reply lands on page 0 as a reply to me, while my own "Thank you"
        // lands on page 1.
        View reply = row(page(0), 0);
        assertEquals("Nice pick", text(reply, R.id.tvContent));
        assertEquals("Red Ball", text(reply, R.id.tvUserName));
        // The community submitTime set two hours ago is shown as relative time.
        assertEquals("2小时前", text(reply, R.id.tvTimeTwo));
        assertTrue(text(reply, R.id.PostText).startsWith("#原帖#"));
        reply.performClick();
        // getNextStartedActivity returns the intent the click started and removes it from the
        // recorded list.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CirclePostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Thank you", text(row(page(1), 0), R.id.tvContent));

        // Switching to the article tab hides the white point and reloads both lists.
        activity.findViewById(R.id.radioGroupTwo).performClick();
        assertEquals(View.GONE, whitePoint.getVisibility());
        // Waits because the lists refill after the switch; row 0 is the newest article reply.
        waitFor(() -> "Not this month".equals(text(row(page(0), 0), R.id.tvContent)));
        // ReplyText names the author of the replied-to comment, user 13800000001, with that
        // comment's content.
        assertEquals("Lucky Seven: Cold numbers return", text(row(page(0), 0), R.id.ReplyText));
        waitFor(() -> "Cold numbers return".equals(text(row(page(1), 0), R.id.tvContent)));
        View own = row(page(1), 0);
        // mine replied to "c-101", so its ReplyText shows that comment's author and content.
        assertEquals("Red Ball: Blue 07 has been cold for weeks.", text(own, R.id.ReplyText));
        assertEquals("#原文#Reading the blue ball trend", text(own, R.id.PostText));
        own.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        // The topicId "topic-a06" is passed on as the article parameter "a06".
        assertEquals("a06", article.getStringExtra("webview_params"));
        Store.comments.removeAll(added);
    }

    @Test
    public void aRowReusedForAMessageWithoutItsArticleOpensNothing() throws Exception {
        TestSupport.server();
        String me = TestSupport.login("13800000001").get_id();
        List<JsonObject> added = Arrays.asList(comment("uid", me, "topicId", "topic-a06", "content", "On the article"),
                comment("uid", me, "topicId", "topic-gone", "content", "On a removed article"));
        // mainComment 0 leaves the white point off; only the lists matter here.
        activity = Robolectric.buildActivity(MessageCenterActivity.class, new Intent().putExtra("mainComment", 0)).setup().get();
        waitFor(() -> page(0).getAdapter() != null && page(1).getAdapter() != null);
        activity.findViewById(R.id.radioGroupTwo).performClick();
        // The newest comment, on the topic "topic-gone", is row 0; the one on "topic-a06" is row
        // 1.
        waitFor(() -> "On a removed article".equals(text(row(page(1), 0), R.id.tvContent)));
        // Row 1's holder was bound to the message whose article exists; rebinding it to position 0
        // checks that nothing from that earlier binding stays behind.
        RecyclerView.ViewHolder reused = page(1).getChildViewHolder(row(page(1), 1));
        page(1).getAdapter().bindViewHolder(reused, 0);
        reused.itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", text(reused.itemView, R.id.PostText));
        Store.comments.removeAll(added);
    }
}
