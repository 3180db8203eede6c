/*
 * Opens the detail screen for one seeded post and waits for its comments. It checks how the post's
 * numbers, draw result and comment count are laid out, and that commenting is refused until login.
 * A new comment adds to the count and to the author's unread counter, and answering a comment
 * quotes it and stores the id it answers. openCommentBox and send drive the comment popup in that
 * order.
 */
package cn.pririrex.www.circle;

import static cn.pririrex.www.TestSupport.waitFor;
import static cn.pririrex.www.circle.CircleSupport.row;
import static cn.pririrex.www.circle.CircleSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.CirclePostDetailActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.CirclePostItemInfo;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** A post with its comments; commenting and answering a comment need a login. */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: the post and all its comments are laid out below the action bar.
@Config(qualifiers = "w360dp-h640dp")
public class CirclePostDetailTest {
    /**
     * The seeded post whose detail every test opens.
     */
    private static final String POST = "56e0a1000000000000000003";
    private CirclePostDetailActivity detail;
    private View list;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.logout();
        CircleSupport.seedsOnly();
        // The item carries only an id and a nick name. The body, numbers and comments checked
        // later come from the screen's own loading.
        CirclePostItemInfo item = new Gson().fromJson("{\"_id\": \"" + POST + "\", \"nickName\": \"Lucky Seven\"}", CirclePostItemInfo.class);
        detail = Robolectric.buildActivity(CirclePostDetailActivity.class, new Intent().putExtra("post_item_info", item)).setup().get();
        list = detail.findViewById(R.id.RecyclerView);
        // Every test starts after the seeded comments are shown, so assertions never see a
        // half-loaded list.
        waitFor(() -> texts(list).contains("Thanks, lucky this time"));
    }

    @After
    public void tearDown() {
        // Removes comments written by a test, so the "评论 2" count holds in the next test.
        CircleSupport.seedsOnly();
    }

    /**
     * With null, an ACTION_UP touch on the action-bar field opens the box. Otherwise the given row
     * is clicked. The most recent popup is returned even when login starts and no box opens, and
     * the caller then ignores it.
     */
    private PopupWindow openCommentBox(View target) {
        long now = SystemClock.uptimeMillis();
        if (target == null) {
            detail.findViewById(R.id.commentActionBarEdt).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        } else {
            target.performClick();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Types into the box and presses its send button. Call it only on a box that openCommentBox
     * returned.
     */
    private void send(PopupWindow box, String text) {
        ((EditText) box.getContentView().findViewById(R.id.commentDialogEdt)).setText(text);
        box.getContentView().findViewById(R.id.commentDialogSendBtn).performClick();
    }

    @Test
    public void showsThePostAndItsCommentsAndTakesANewComment() throws Exception {
        String shown = texts(list);
        // The comment count is 2 before any comment is written. The last expected line shows a
        // comment quoting the one it answers.
        assertTrue(shown, shown.matches("(?s)Lucky Seven\\n.*Double Color, my numbers for this issue\\n双色球 2016024期\\n"
                + "荐号: 03 08 12 19 25 30 31 \\+ 07 11\\n杀号: 01 02 \\+ 16\\n开奖号码：\\n  03  08  14  19  27  30\\n  11\\n"
                + "评论 2\\n.*Thanks, lucky this time\\nRed Ball: Nice hit on the blue ball\\n.*"));
        assertEquals("Lucky Seven", detail.getSupportActionBar().getTitle());

        openCommentBox(null);
        // Logged out, opening the box starts login rather than taking a comment.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login("13800000002");
        // The unread counter belongs to the post's author and is read before the comment, so the
        // assertion compares against it.
        int unread = Store.users.get("5600a1b2c3d4e5f600000001").communityComment;
        send(openCommentBox(null), "Same numbers next week?");
        waitFor(() -> texts(list).contains("Same numbers next week?"));
        assertEquals(detail.getString(R.string.CommentSuccess), ShadowToast.getTextOfLatestToast());
        // The count rises from 2 to 3 after a comment from Red Ball.
        assertTrue(texts(list).contains("评论 3"));
        assertEquals(unread + 1, Store.users.get("5600a1b2c3d4e5f600000001").communityComment);
    }

    @Test
    public void answeringACommentQuotesIt() throws Exception {
        TestSupport.login("13800000002");
        PopupWindow box = openCommentBox(row(list, "Thanks, lucky this time"));
        // The box names the author of the comment being answered.
        assertEquals("回复 Lucky Seven", ((TextView) box.getContentView().findViewById(R.id.replyHint)).getText().toString());
        send(box, "You are welcome");
        waitFor(() -> texts(list).contains("You are welcome\nLucky Seven: Thanks, lucky this time"));
        // The newest comment is the last one in Store, and its replyId must be the answered
        // comment's id.
        JsonObject stored = Store.comments.get(Store.comments.size() - 1);
        assertEquals("56e0c3000000000000000002", stored.get("replyId").getAsString());
    }
}
