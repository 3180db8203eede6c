/*
 * Checks the community boards against the seeded Store: a board lists its posts newest first and
 * opens a tapped post, posting from the board's menu reloads it, and the lottery-industry board
 * appends a next page. It also checks the followed-users tab, logged in as a user who follows
 * someone and as one who does not. Tests change Store through the app and through addPost, and
 * seeds() puts it back around each test. Screens load asynchronously, so every assertion follows a
 * waitFor on the text it expects.
 */
package cn.pririrex.www.circle;

import static cn.pririrex.www.TestSupport.waitFor;
import static cn.pririrex.www.circle.CircleSupport.row;
import static cn.pririrex.www.circle.CircleSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.CircleActivity;
import cn.pririrex.www.activities.CircleLotteryIndustryActivity;
import cn.pririrex.www.activities.CircleSoccerActivity;
import cn.pririrex.www.activities.SendCirclesActivity;
import cn.pririrex.www.adapters.CircleBasePostAdapter;
import cn.pririrex.www.entities.CirclePostItemInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Answer;
import standin.Store;

/** A circle's posts, paged and reloaded after posting; the followed users' posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {
    /**
     * Seeded user ids: the follow kept by seedsOnly runs from LUCKY to RED, and posts added here
     * are RED's.
     */
    private static final String LUCKY = "5600a1b2c3d4e5f600000001", RED = "5600a1b2c3d4e5f600000002";
    /**
     * Runs both before and after each test, so every test starts logged out with only the seeded
     * posts, comments and follows, and leaves none of its own behind.
     */
    @Before
    @After
    public void seeds() {
        TestSupport.server();
        TestSupport.logout();
        CircleSupport.seedsOnly();
    }

    /**
     * Inserts at index 0, ahead of the seeded posts, so the last post added is the first one shown
     * on a newest-first board.
     */
    private void addPost(int typeId, String content) {
        Store.posts.add(0, Answer.obj("_id", Store.newId(), "uid", RED, "typeId", typeId, "content", content));
    }

    @Test
    public void circleShowsItsPostsNewestFirstAndReloadsAfterPosting() throws Exception {
        CircleSoccerActivity a = Robolectric.buildActivity(CircleSoccerActivity.class).setup().get();
        final View list = a.findViewById(R.id.RecyclerView);
        // The last expected post is awaited first, because the list fills asynchronously and an
        // earlier check would see a partial list.
        waitFor(() -> texts(list).contains("Derby tonight"));
        String shown = texts(list);
        // (?s) lets .* run across lines, so the pattern fixes only the order: Red Ball's post with
        // its two soccer picks comes before Lucky Seven's derby post. The gossip post checked next
        // belongs to another board.
        assertTrue(shown, shown.matches("(?s)Red Ball\\n.*\\nMy picks for the evening\\n竞彩足球 2场\\n"
                + "Harbour City VS River Town: 胜 让平 让负\\nNorth Park VS Old Bridge: 胜 平\\n.*"
                + "Lucky Seven\\n.*Derby tonight.*"));
        assertFalse(shown.contains("Queue at the lottery shop"));
        ((View) list.findViewById(R.id.postContent).getParent()).performClick();
        // Clicking the parent of the first postContent found opens the first row. The post travels
        // as the serializable "post_item_info" extra, and its id must be that of the newest seeded
        // soccer post.
        CirclePostItemInfo opened = (CirclePostItemInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("post_item_info");
        assertEquals("56e0a1000000000000000002", opened.get_id());

        // Posting from the board's menu: the board reloads with the new post first.
        TestSupport.login("13800000001");
        // The menu opens the send screen only after login. Building it from the started intent
        // keeps whatever extras the board passed.
        shadowOf(a).clickMenuItem(R.id.action_right2);
        final SendCirclesActivity send = Robolectric.buildActivity(SendCirclesActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.etComments)).setText("Fresh from the send screen");
        shadowOf(send).clickMenuItem(R.id.action_right2);
        // The send screen must finish, and the board must reload with the new post on top. After
        // login as 13800000001 its first row is Lucky Seven's.
        waitFor(() -> send.isFinishing() && texts(list).startsWith("Lucky Seven\n") && texts(list).contains("Fresh from the send screen"));
    }

    @Test
    public void circleLoadsTheNextPageAfterTheLastPost() throws Exception {
        // Ten posts with typeId 5. Gossip 10 is inserted last, so it sits at index 0.
        for (int i = 1; i <= 10; i++) {
            addPost(5, "Gossip " + i);
        }
        CircleLotteryIndustryActivity a = Robolectric.buildActivity(CircleLotteryIndustryActivity.class).setup().get();
        UltimateRecyclerView list = (UltimateRecyclerView) a.findViewById(R.id.RecyclerView);
        waitFor(() -> list.getAdapter() != null);
        final CircleBasePostAdapter adapter = (CircleBasePostAdapter) list.getAdapter();
        // Exactly ten items arrive before paging, so this first page holds only the ten added
        // posts.
        assertEquals(10, adapter.getItemCount());
        assertEquals("Gossip 10", adapter.getItem(0).getContent());
        // Called directly, not by scrolling. Growing from 10 to 12 items shows that the seeded
        // board posts follow, with a shared article last.
        a.getNextPageData(10, 9);
        waitFor(() -> adapter.getItemCount() == 12);
        assertEquals("Worth a read", adapter.getItem(11).getContent());
        assertEquals(CirclePostItemInfo.Type.SHARE_ARTICLE, adapter.getItem(11).getType());
    }

    @Test
    public void focusFeedShowsFollowedUsersOrRecommendsSome() throws Exception {
        // 13800000001 follows RED under the seeded follow, so the focus tab shows Red Ball's
        // basketball post and not the user's own posts.
        TestSupport.login("13800000001");
        CircleActivity hub = Robolectric.buildActivity(CircleActivity.class).setup().get();
        ((RadioButton) hub.findViewById(R.id.circleTabFocus)).setChecked(true);
        final View focus = hub.findViewById(R.id.circleFragments);
        waitFor(() -> texts(focus).contains("Basketball tonight"));
        assertTrue(texts(focus).matches("(?s)Red Ball\\n.*Basketball tonight\\n竞彩篮球 2场\\n"
                + "Bay Hawks VS Hill Giants: 胜 小分\\nLake Stars VS Port Kings: 让负\\n.*"));
        assertFalse(texts(focus).contains("Lucky Seven"));

        // Red Ball follows nobody: recommended users instead, and following one is stored.
        TestSupport.login("13800000002");
        hub = Robolectric.buildActivity(CircleActivity.class).setup().get();
        ((RadioButton) hub.findViewById(R.id.circleTabFocus)).setChecked(true);
        final View recommend = hub.findViewById(R.id.circleFragments);
        waitFor(() -> texts(recommend).contains("Lucky Seven"));
        assertTrue(texts(recommend).startsWith(hub.getString(R.string.RecommendFocusHint)));
        // The fan count is read before the tap, because other steps may already have changed it.
        int fans = Store.users.get(LUCKY).newFan;
        row(recommend, "Lucky Seven").findViewById(R.id.userFocus).performClick();
        // The stored follow has RED as its uid, which shows that the follow is recorded for the
        // logged-in user.
        waitFor(() -> Store.follows.stream().anyMatch(f -> f.get("uid").getAsString().equals(RED)));
        assertEquals(fans + 1, Store.users.get(LUCKY).newFan);
        waitFor(() -> texts(recommend).contains("已关注"));
    }
}
