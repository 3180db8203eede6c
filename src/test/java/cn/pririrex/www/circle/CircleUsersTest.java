/*
 * Checks the user pages, logged in as 13800000001 (Lucky Seven). The own home page lists only that
 * user's posts and leads to the hub. Another user's page shows a header above posts, or above the
 * empty hint, and links to that user's fans. The following lists show followed users or a hint,
 * and a fans list clears the new-fan count. Each test seeds Store and logs in first, and screens
 * are built through start and wait on the texts they expect.
 */
package cn.pririrex.www.circle;

import static cn.pririrex.www.TestSupport.waitFor;
import static cn.pririrex.www.circle.CircleSupport.row;
import static cn.pririrex.www.circle.CircleSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.CircleActivity;
import cn.pririrex.www.activities.CircleMyHomepageActivity;
import cn.pririrex.www.activities.CircleOtherHomepageActivity;
import cn.pririrex.www.activities.MyAttentionActivity;
import cn.pririrex.www.activities.MyFansActivity;
import cn.pririrex.www.entities.CirclePostItemInfo;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** One's own posts, another user's page, the users someone follows and his fans. */
@RunWith(RobolectricTestRunner.class)
public class CircleUsersTest {
    /**
     * Seeded user ids: LUCKY follows RED.
     */
    private static final String LUCKY = "5600a1b2c3d4e5f600000001", RED = "5600a1b2c3d4e5f600000002";

    /**
     * No logout here, so a test that needs a different user logs in again itself.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        CircleSupport.seedsOnly();
        TestSupport.login("13800000001");
    }

    /**
     * Builds and sets up the screen with the given intent and returns the activity.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Only the uid and nick name are set, which is all the user pages below are given.
     */
    private static CirclePostItemInfo user(String uid, String name) {
        CirclePostItemInfo user = new CirclePostItemInfo();
        user.setUid(uid);
        user.setNickName(name);
        return user;
    }

    @Test
    public void myHomePageShowsMyPostsNewestFirst() throws Exception {
        CircleMyHomepageActivity mine = start(CircleMyHomepageActivity.class, new Intent());
        final View list = mine.findViewById(R.id.RecyclerView);
        waitFor(() -> texts(list).contains("Queue at the lottery shop this morning"));
        assertEquals(mine.getString(R.string.myPost), mine.getSupportActionBar().getTitle());
        // A row reads name, date, board label and content, and Lucky Seven's newest post comes
        // first.
        assertTrue(texts(list).startsWith("Lucky Seven\n2016-03-01\n八卦\nQueue at the lottery shop this morning\n"));
        assertFalse(texts(list).contains("Red Ball"));
        shadowOf(mine).clickMenuItem(R.id.action_right2);
        assertEquals(CircleActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherHomePageHasTheUserAboveHisPostsOrTheHint() throws Exception {
        // The page header comes before Red Ball's posts and repeats his name above the follow and
        // fan counts.
        CircleOtherHomepageActivity other = start(CircleOtherHomepageActivity.class, new Intent().putExtra("post_item_info", user(RED, "Red Ball")));
        final View list = other.findViewById(R.id.RecyclerView);
        waitFor(() -> texts(list).contains("Basketball tonight"));
        assertTrue(texts(list).startsWith("Red Ball\n关注\n粉丝\nRed Ball\n"));
        list.findViewById(R.id.headerFans).performClick();
        Intent fans = shadowOf(other).getNextStartedActivity();
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
        // The fans screen receives the viewed user's id as "OtherID".
        assertEquals(RED, fans.getStringExtra("OtherID"));

        final String hint = other.getString(R.string.DataEmptyHint);
        final View empty = start(CircleOtherHomepageActivity.class, new Intent().putExtra("post_item_info", user("5600a1b2c3d4e5f600000103", "Corner Kick")))
                .findViewById(R.id.RecyclerView);
        waitFor(() -> texts(empty).contains(hint));
        // The user has no posts, so the list holds exactly the header's texts and the empty-data
        // hint.
        assertEquals("Corner Kick\n关注\n粉丝\n" + hint + "\n", texts(empty));
    }

    @Test
    public void followingListShowsTheFollowedUsers() throws Exception {
        // Type 1 with the logged-in user's own id gives the own following list, titled
        // myAttention.
        MyAttentionActivity following = start(MyAttentionActivity.class, new Intent().putExtra("OtherID", LUCKY).putExtra("type", 1));
        final View list = following.findViewById(R.id.RecyclerView);
        waitFor(() -> texts(list).contains("Red Ball"));
        // Red Ball is the only user LUCKY follows under the seeds, and he is shown as already
        // followed.
        assertEquals("Red Ball\n已关注\n", texts(list));
        assertEquals(following.getString(R.string.myAttention), following.getSupportActionBar().getTitle());
        row(list, "Red Ball").performClick();
        CirclePostItemInfo opened = (CirclePostItemInfo) shadowOf(following).getNextStartedActivity().getSerializableExtra("post_item_info");
        assertEquals(RED, opened.getUid());

        // Type 2 with another user's id gives the "Ta的关注" list. RED follows nobody, so it shows
        // the NoAttention hint.
        MyAttentionActivity others = start(MyAttentionActivity.class, new Intent().putExtra("OtherID", RED).putExtra("type", 2));
        final View none = others.findViewById(R.id.RecyclerView);
        final String hint = others.getString(R.string.NoAttention);
        waitFor(() -> texts(none).contains(hint));
        assertEquals("Ta的关注", others.getSupportActionBar().getTitle());
        // Refreshed after that, the first list still shows its own user's.
        following.getFirstPageData(false);
        // The fixed pause gives the reload time to answer, and idling the main looper then runs
        // its callbacks. The first list must still show LUCKY's follow after the second screen's
        // load.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Red Ball\n已关注\n", texts(list));
    }

    @Test
    public void ownFansListShowsTheFansAndClearsTheNewFans() throws Exception {
        TestSupport.login("13800000002");
        // The new-fan count is set to a nonzero value first, so its reset to 0 shows that opening
        // one's own fans list clears it.
        Store.users.get(RED).newFan = 2;
        MyFansActivity fans = start(MyFansActivity.class, new Intent().putExtra("OtherID", RED));
        final View list = fans.findViewById(R.id.RecyclerView);
        waitFor(() -> texts(list).contains("Lucky Seven") && Store.users.get(RED).newFan == 0);
        assertEquals(fans.getString(R.string.myFans), fans.getSupportActionBar().getTitle());
    }
}
