/*
 * Robolectric tests open DetailMainActivity with a "channel_id" and a "page_index" extra; index 0
 * is used for a game and 1 for a site. They wait for the header and tab rows that load from the
 * test server, then click items, tabs and bottom buttons. Each click is checked through the intent
 * it started, which started() takes from the shadow's queue in order. Two tests cover failed
 * loads: one stops the servers in the middle of the test and restarts them in a finally block, and
 * the other opens a site that fails to load.
 */
package cn.pririrex.www.articles;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.ResultListActivity;
import cn.pririrex.www.activities.SynopsisDialogActivity;
import cn.pririrex.www.activities.WebsitesCommentsActivity;
import cn.pririrex.www.entities.DetailInfo;

import com.app.vipc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Answer;
import standin.Store;

/** A game's or site's detail: header, the two tabs' lists, bottom buttons, the synopsis. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.logout();
    }

    private DetailMainActivity open(String id, int pageIndex) {
        return Robolectric.buildActivity(DetailMainActivity.class,
                new Intent().putExtra("channel_id", id).putExtra("page_index", pageIndex)).setup().get();
    }

    private ListView list(DetailMainActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.detailListView)).getRefreshableView();
    }

    /**
     * Unwraps the HeaderViewListAdapter so that indexes count data rows only. Positions taken from
     * list(a).getAdapter() include the header views as well.
     */
    private Adapter rows(DetailMainActivity a) {
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
    }

    private DetailInfo item(DetailMainActivity a, int i) {
        return (DetailInfo) rows(a).getItem(i);
    }

    private String text(DetailMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls check consecutive
     * launches. If nothing was started, the call on null throws.
     */
    private Intent started(DetailMainActivity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void showsAGameWithItsExpertAndSkillArticles() throws Exception {
        DetailMainActivity a = open("ssq", 0);
        // The header and the first tab's rows load separately and asynchronously, so the wait
        // covers both.
        waitFor(() -> "双色球".equals(text(a, R.id.tvDetailTitle)) && rows(a).getCount() == 2);
        assertEquals("Reading the blue ball trend", item(a, 0).getTitle());
        // In the wrapped adapter, positions 0 to 2 are headers, with position 2 holding the tab
        // radio group used below. Position 3 is therefore the first article, a06.
        list(a).performItemClick(list(a).getAdapter().getView(3, null, list(a)), 3, 0);
        assertEquals("a06", started(a, ArticleWebviewActivity.class).getStringExtra("webview_params"));

        ((RadioButton) list(a).getAdapter().getView(2, null, list(a)).findViewById(R.id.radioGroupMiddle)).setChecked(true);
        // Checking the middle tab replaces the rows with the second tab's single article, a13.
        waitFor(() -> rows(a).getCount() == 1 && "a13".equals(item(a, 0).getItemId()));

        a.findViewById(R.id.detail_bottom_btn1).performClick();
        Intent results = started(a, ResultListActivity.class);
        assertEquals("ssq", results.getStringExtra("game"));
        // The extra key is read exactly as the activity spells it.
        assertEquals(1, results.getIntExtra("categrory", 0));
        a.findViewById(R.id.detail_bottom_btn2).performClick();
        assertEquals("http://lottery.example/trends?fr=android", started(a, BrowserWebviewActivity.class).getStringExtra("webview_params"));

        // The synopsis menu starts SynopsisDialogActivity; that intent is then used to build the
        // dialog so its content can be checked.
        shadowOf(a).clickMenuItem(R.id.synopsis_menu);
        Intent synopsis = started(a, SynopsisDialogActivity.class);
        SynopsisDialogActivity s = Robolectric.buildActivity(SynopsisDialogActivity.class, synopsis).setup().get();
        assertTrue(((TextView) s.findViewById(R.id.tvSynopsisContent)).getText().toString().startsWith("Pick six red balls"));
    }

    @Test
    public void showsASiteWithItsScoreAndRatings() throws Exception {
        DetailMainActivity a = open("site-lucky", 1);
        waitFor(() -> "Lucky Ticket".equals(text(a, R.id.tvDetailTitle)) && rows(a).getCount() == 1);
        // The score line joins the site's average, 4.2, with its rater count, 2, and the
        // CommentPeople text.
        assertEquals("4.2(2" + a.getString(R.string.CommentPeople), text(a, R.id.tvDetailScore));
        assertEquals("Spring ticket week", item(a, 0).getTitle());

        ((RadioButton) a.findViewById(R.id.detailRadioGroup).findViewById(R.id.radioGroupMiddle)).setChecked(true);
        // The ratings tab loads asynchronously, so the wait is for two rows whose first row has a
        // comment.
        waitFor(() -> rows(a).getCount() == 2 && item(a, 0).getComment() != null);
        assertEquals("Good analysis pages.", item(a, 0).getComment());
        assertEquals(a.getString(R.string.VipcUser), item(a, 0).getNickName());
        assertEquals(4.0f, item(a, 0).getItemScore(), 0.001);

        a.findViewById(R.id.detail_bottom_btn1).performClick();
        assertEquals("http://lottery.example/sites/lucky", started(a, BrowserWebviewActivity.class).getStringExtra("webview_params"));
        // While logged out, the rate button starts LoginActivity. After the login, the same button
        // opens WebsitesCommentsActivity with the site's id and name.
        a.findViewById(R.id.detail_bottom_btn2).performClick();
        started(a, LoginActivity.class);
        TestSupport.login("13800000001");
        a.findViewById(R.id.detail_bottom_btn2).performClick();
        Intent rate = started(a, WebsitesCommentsActivity.class);
        assertEquals("site-lucky", rate.getStringExtra("channel_id"));
        assertEquals("Lucky Ticket", rate.getStringExtra("real_name"));
    }

    @Test
    public void aTabThatFailsToLoadShowsNoRows() throws Exception {
        DetailMainActivity a = open("site-lucky", 1);
        waitFor(() -> rows(a).getCount() == 1);
        // The "standin.server" system property holds an array whose entries 1 and 2 are
        // HttpServers. Stopping both makes the next tab's request fail.
        Object[] server = (Object[]) System.getProperties().remove("standin.server");
        ((HttpServer) server[1]).stop(0);
        ((HttpServer) server[2]).stop(0);
        try {
            ((RadioButton) a.findViewById(R.id.detailRadioGroup).findViewById(R.id.radioGroupMiddle)).setChecked(true);
            waitFor(() -> rows(a).getCount() == 0);
        } finally {
            // The servers are set up again whether or not the wait succeeds, so later tests still
            // have them.
            TestSupport.server();
        }
    }

    @Test
    public void aSiteThatFailsToLoadShowsNoScore() throws Exception {
        DetailMainActivity a = open("site-gone", 1);
        // When the site fails to load, the score line has neither the average nor the count, only
        // "(" and the CommentPeople text.
        waitFor(() -> ("(" + a.getString(R.string.CommentPeople)).equals(text(a, R.id.tvDetailScore)));
        // With no site loaded, the open button only shows the networkError toast.
        a.findViewById(R.id.detail_bottom_btn1).performClick();
        assertEquals(a.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesTheRatingsByPageNumber() throws Exception {
        // Twelve ratings with rising update times. The first page shows ten of them, and the
        // oldest, Rating 1, lands last once the next page has loaded.
        for (int i = 1; i <= 12; i++) {
            Store.scores.add(Answer.obj("siteId", "site-red", "userId", "u" + i, "exp", 3, "ana", 3, "wid", 3,
                    "comment", "Rating " + i, "updateTime", "2016-03-20 10:" + (10 + i) + ":00"));
        }
        DetailMainActivity a = open("site-red", 1);
        ((RadioButton) a.findViewById(R.id.detailRadioGroup).findViewById(R.id.radioGroupMiddle)).setChecked(true);
        waitFor(() -> rows(a).getCount() == 10 && item(a, 0).getComment() != null);
        // The list stops scrolling at its end.
        while (list(a).getLastVisiblePosition() < list(a).getAdapter().getCount() - 1) {
            // Each scroll is followed by an idle, so the list lays out new rows before the loop
            // checks its last visible position again.
            list(a).scrollListBy(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((PullToRefreshListView) a.findViewById(R.id.detailListView)).onScrollStateChanged(list(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(a).getCount() == 12);
        assertEquals("Rating 1", item(a, 11).getComment());
    }
}
