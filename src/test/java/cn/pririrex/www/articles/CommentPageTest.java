/*
 * Robolectric tests open CommentPageActivity with a "topic_id" and a "comment_count" extra, wait
 * until its CommentsAdapter has filled from the test server, and read the rows once they are laid
 * out. The helpers build on one another: list reaches the RecyclerView inside the
 * UltimateRecyclerView, count reports the adapter's items, row lays out the list before fetching a
 * holder, and indexOf finds a comment by its id. The tests read the seeded comments of topic-a06
 * and also add their own entries to Store. Writes go through the real send and like buttons, and
 * the tests then check the same JsonObjects in Store.comments.
 */
package cn.pririrex.www.articles;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.CommentPageActivity;
import cn.pririrex.www.adapters.CommentsAdapter;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Answer;
import standin.Store;

/** A topic's comments with their quoted floors, paging, replies and likes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CommentPageTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.logout();
    }

    /**
     * Returns the latest popup window shown anywhere in the app. It is package-visible because
     * BrowserTest also uses it to check the share panel.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private CommentPageActivity open(String topic, String count) {
        return Robolectric.buildActivity(CommentPageActivity.class,
                new Intent().putExtra("topic_id", topic).putExtra("comment_count", count)).setup().get();
    }

    private RecyclerView list(CommentPageActivity a) {
        return ((UltimateRecyclerView) a.findViewById(R.id.RecyclerView)).mRecyclerView;
    }

    private int count(CommentPageActivity a) {
        RecyclerView.Adapter adapter = list(a).getAdapter();
        // Returns -1 until a CommentsAdapter is attached, so that waitFor conditions such as
        // count(a) >= 5 stay false instead of throwing a ClassCastException while the list is
        // still loading.
        return adapter instanceof CommentsAdapter ? ((CommentsAdapter) adapter).getAdapterItemCount() : -1;
    }

    /** The row of the i-th comment, laid out. */
    private View row(CommentPageActivity a, int i) {
        // The main looper is idled first so that pending layout runs. The holder exists only for a
        // position that is laid out, which the tall h3000dp screen makes possible; a position that
        // is not laid out gives null here and then a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return list(a).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int indexOf(CommentPageActivity a, String id) {
        CommentsAdapter adapter = (CommentsAdapter) list(a).getAdapter();
        // The scan runs from the end, so when an id appears more than once the last position is
        // returned. The method returns -1 when the id is absent, and the wait for the new reply
        // relies on that.
        for (int i = adapter.getAdapterItemCount() - 1; i >= 0; i--) {
            if (adapter.getItem(i).get_id().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void showsHottestAndLatestWithFloors() throws Exception {
        CommentPageActivity a = open("topic-a06", "3");
        // The hottest section takes positions 0 and 1 and the latest section starts at position 2,
        // so three comments produce at least five items.
        waitFor(() -> count(a) >= 5);
        // The title shows the count that was passed in the "comment_count" extra.
        assertEquals("评论(3)", a.getSupportActionBar().getTitle());
        View hot = row(a, 0);
        assertEquals(a.getString(R.string.HotestComent), text(hot, R.id.tvHint));
        assertEquals("Red Ball", text(hot, R.id.tvNickName));
        assertEquals("5", text(hot, R.id.tvSupportCount));
        assertEquals("来自：网页版", text(hot, R.id.Source));
        assertEquals(a.getString(R.string.LatestComment), text(row(a, 2), R.id.tvHint));
        // c-103 is a reply, so its ReplyRoot holds one floor: the quoted comment by Red Ball.
        View reply = row(a, indexOf(a, "c-103"));
        ViewGroup floors = (ViewGroup) reply.findViewById(R.id.ReplyRoot);
        assertEquals(1, floors.getChildCount());
        assertEquals("Red Ball", text(floors.getChildAt(0), R.id.tvFloorNickName));
    }

    @Test
    public void pagesByTheLastCommentAndShowsAnEmptyTopic() throws Exception {
        // Each comment gets a different minute (10:11 to 10:22), so the order is fixed. Newest
        // comes first, which puts the oldest, Comment 1, at index 11 once all twelve have arrived.
        for (int i = 1; i <= 12; i++) {
            Store.comments.add(Answer.obj("_id", "p-" + i, "topicId", "topic-paging", "nickname", "Reader " + i,
                    "content", "Comment " + i, "submitTime", "2016-03-20 10:" + (10 + i) + ":00", "source", "mars", "wonderful", 0));
        }
        CommentPageActivity a = open("topic-paging", "12");
        waitFor(() -> count(a) == 12);
        assertEquals("Comment 1", text(row(a, 11), R.id.tvComment));

        // For a topic with no comments, the attached adapter shows the NoComments hint at position
        // 0.
        CommentPageActivity empty = open("topic-none", "0");
        waitFor(() -> list(empty).getAdapter() instanceof CommentsAdapter);
        assertEquals(a.getString(R.string.NoComments), text(row(empty, 0), R.id.emptyHintText));
    }

    @Test
    public void repliesQuotingTheFloorsAndLikesOncePerVisitor() throws Exception {
        // A fresh visitor id is set alongside the login, so a like recorded in an earlier test
        // does not block the like tested below.
        String uid = TestSupport.login("13800000002").get_id();
        StateManager.getDefaultInstance().getCurState().setVId("visitor-" + Store.newId());
        Store.User author = Store.byMobile("13800000001");
        int unread = author.mainComment;
        CommentPageActivity a = open("topic-a06", "3");
        waitFor(() -> count(a) >= 5);

        // Tapping a comment's row opens the reply popup, addressed to that comment's author.
        row(a, indexOf(a, "c-103")).performClick();
        View dialog = popup().getContentView();
        assertEquals("回复 Lucky Seven", text(dialog, R.id.replyHint));
        ((EditText) dialog.findViewById(R.id.commentDialogEdt)).setText("They do, slowly");
        dialog.findViewById(R.id.commentDialogSendBtn).performClick();
        // The title moving to 评论(4) shows that the sent reply was accepted.
        waitFor(() -> "评论(4)".equals(a.getSupportActionBar().getTitle()));
        // The newest entry in Store.comments is the reply just sent; it carries the logged-in uid
        // and the id of the comment it answers.
        JsonObject sent = Store.comments.get(Store.comments.size() - 1);
        assertEquals(uid, sent.get("uid").getAsString());
        assertEquals("c-103", sent.get("replyId").getAsString());
        assertEquals(unread + 1, author.mainComment);
        author.mainComment = unread;
        waitFor(() -> indexOf(a, sent.get("_id").getAsString()) >= 0);
        ViewGroup floors = (ViewGroup) row(a, indexOf(a, sent.get("_id").getAsString())).findViewById(R.id.ReplyRoot);
        // A reply to c-103 quotes two floors: c-103 itself, and the comment that c-103 had quoted,
        // shown at floor index 1.
        assertEquals(2, floors.getChildCount());
        assertEquals("Cold numbers come back sooner or later.", text(floors.getChildAt(1), R.id.tvFloorContent));

        // The test holds on to c-102's JsonObject from Store; the like updates that same object in
        // place, so waitFor can watch its wonderful count.
        JsonObject c102 = Store.comments.stream().filter(c -> c.get("_id").getAsString().equals("c-102")).findFirst().get();
        int likes = c102.get("wonderful").getAsInt();
        // Row 1, the second hottest comment, is c-102.
        View liked = row(a, 1);
        liked.findViewById(R.id.ivSupportImage).performClick();
        waitFor(() -> c102.get("wonderful").getAsInt() == likes + 1);
        assertEquals(String.valueOf(likes + 1), text(row(a, 1), R.id.tvSupportCount));
        // A second like by the same visitor must change nothing. The sleep and the idle give any
        // request time to land before the count is checked again.
        row(a, 1).findViewById(R.id.ivSupportImage).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(likes + 1, c102.get("wonderful").getAsInt());
        assertEquals(String.valueOf(likes + 1), text(row(a, 1), R.id.tvSupportCount));
    }
}
