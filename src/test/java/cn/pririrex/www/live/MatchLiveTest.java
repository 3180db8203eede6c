/*
 * Drives the match live screen's three pages for football, or for basketball when defaultLive is
 * 1, and compares each page's rows as their visible texts joined by "|". It checks row order and
 * content, that a row tap opens a match page, that the league filter applies to every page, and
 * that an empty upcoming load turns to the live page. start must run first in every test: it fills
 * controller and pages and waits until all three pages have rows.
 */
package cn.pririrex.www.live;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.MatchLiveActivity;
import cn.pririrex.www.fragments.MatchLiveFragment;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The match live screen's upcoming, live and finished pages, filter and row taps. */
@RunWith(RobolectricTestRunner.class)
public class MatchLiveTest {

    /**
     * Both fields are set by start. tearDown destroys the controller, so every test must call
     * start.
     */
    private ActivityController<MatchLiveActivity> controller;
    /**
     * The upcoming, live and finished page fragments, in pager order.
     */
    private List<Fragment> pages;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The fragments are found under the tags FragmentPagerAdapter gives them, "android:switcher:"
     * followed by the pager id and the page index.
     */
    private void start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MatchLiveActivity.class, intent).setup();
        pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i));
        }
        waitFor(() -> !rows(0).isEmpty() && !rows(1).isEmpty() && !rows(2).isEmpty());
    }

    private RecyclerView list(int page) {
        // The rows live in the RecyclerView inside UltimateRecyclerView.
        return ((UltimateRecyclerView) pages.get(page).getView().findViewById(R.id.RecyclerView)).mRecyclerView;
    }

    /** Each row of the page as the texts it shows, joined by "|". */
    private List<String> rows(int page) {
        // Each position gets a freshly created and bound holder instead of an on-screen child.
        // That way every item is read, including those not laid out.
        RecyclerView rv = list(page);
        List<String> rows = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(holder, i);
            rows.add(texts(holder.itemView, new StringBuilder()).toString());
        }
        return rows;
    }

    /**
     * Appends each visible, non-empty TextView's text with a trailing "|". It does not descend
     * into an invisible group, so hidden parts of a row leave no text.
     */
    private static StringBuilder texts(View v, StringBuilder into) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).length() > 0) {
            into.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Binds one position into a new, detached holder. A click on it reaches whatever listener the
     * adapter set while binding.
     */
    private View rowView(int page, int pos) {
        RecyclerView rv = list(page);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(pos));
        rv.getAdapter().bindViewHolder(holder, pos);
        return holder.itemView;
    }

    @Test
    public void footballPagesSplitTheDayAndOpenTheMatchPage() throws Exception {
        start(new Intent(RuntimeEnvironment.application, MatchLiveActivity.class));
        List<String> upcoming = rows(0), live = rows(1), finished = rows(2);
        assertEquals(3, upcoming.size());
        // The fields run league, time, handicap, the teams with their bracketed numbers, the tip
        // and its two percentages.
        assertEquals("Premier League|22:00|-1|Arsenal|[3]|Chelsea|[5]|Home win|62%|38%|", upcoming.get(0));
        // The third row is the postponed Mainz match, with 0 and "推迟" ahead of the team name.
        assertTrue(upcoming.get(2), upcoming.get(2).contains("|0|推迟|Mainz|"));
        // Upcoming and under way first, in the answer's order, then postponed.
        assertEquals(5, live.size());
        // A live row shows the live mark, the score, the half-time score and the period with its
        // minute.
        assertEquals("Premier League|20:45|直播|1 : 0|1 : 0|上半场 34'|Everton|[12]|1|Stoke|[10]|", live.get(2));
        assertEquals("Serie A|19:30|直播|2 : 1|1 : 1|下半场 70'|Roma|[3]|Lazio|[7]|2|1|", live.get(3));
        assertTrue(live.get(4), live.get(4).contains("Mainz"));
        // Finished, latest first.
        assertEquals(3, finished.size());
        assertEquals("Serie A|15:00|1 : 1|1 : 0|腰斩|Genoa|[16]|Empoli|[9]|", finished.get(0));
        // Finished matches are newest first: the abandoned "腰斩" Genoa match leads and the Getafe
        // match is last.
        assertEquals("La Liga|17:00|3 : 2|1 : 1|完场|Getafe|[15]|Eibar|[8]|", finished.get(2));

        rowView(1, 2).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("cn.pririrex.www.activities.BrowserWebviewActivity", next.getComponent().getClassName());
        // Tapping a live row opens the match page in the browser screen with "#live" appended. An
        // upcoming row opens the page without it.
        assertEquals("http://lottery.example/jczq/single/004#live", next.getStringExtra("webview_params"));
        rowView(0, 0).performClick();
        assertEquals("http://lottery.example/jczq/single/001", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("webview_params"));
    }

    @Test
    public void basketballSwapsTheTeamsIntoTheSlots() throws Exception {
        start(new Intent(RuntimeEnvironment.application, MatchLiveActivity.class).putExtra("defaultLive", 1));
        assertEquals("篮球", controller.get().getSupportActionBar().getTitle());
        List<String> upcoming = rows(0), live = rows(1), finished = rows(2);
        assertEquals(1, upcoming.size());
        // Basketball rows carry a "+6.5" handicap, and live and finished rows show "总分" with the
        // total.
        assertEquals("NBA|10:30|+6.5|Celtics|[3]|Lakers|[14]|Home covers|65%|35%|", upcoming.get(0));
        assertEquals(3, live.size());
        assertEquals("NBA|08:00|直播|48 : 52|总分 100|第2节 05:32|Knicks|[12]|Bulls|[8]|", live.get(1));
        assertEquals("CBA|07:30|直播|108 : 110|总分 218|加时 01:10|Guangdong|[1]|Beijing|[5]|", live.get(2));
        assertEquals(2, finished.size());
        // A cancelled match, "取消", shows 3.5 where a score would be.
        assertEquals("CBA|05:00|3.5|取消|Xinjiang|[4]|Shanghai|[9]|", finished.get(0));
        assertEquals("NBA|06:00|98 : 102|总分 200|完场|Spurs|[2]|Heat|[6]|", finished.get(1));

        rowView(1, 1).performClick();
        assertEquals("http://sports.example/jclq/single/302#live",
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("webview_params"));
    }

    @Test
    public void leagueFilterAppliesToEveryPage() throws Exception {
        start(new Intent(RuntimeEnvironment.application, MatchLiveActivity.class));
        shadowOf(controller.get()).clickMenuItem(R.id.action_filter);
        // Idling the main looper lets the menu click show the dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView leagues = dialog.getListView();
        assertEquals(4, leagues.getCount());
        for (int i = 0; i < leagues.getCount(); i++) {
            // Only the Premier League and Serie A entries are toggled, and the others stay as they
            // were.
            if ("Premier League".equals(leagues.getItemAtPosition(i)) || "Serie A".equals(leagues.getItemAtPosition(i))) {
                leagues.performItemClick(leagues.getChildAt(i), i, i);
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The live page shrinking to two rows shows the filter has been applied. The other pages
        // are read only after that.
        waitFor(() -> rows(1).size() == 2);
        assertEquals(2, rows(0).size());
        // Every page loses the two leagues' rows: Arsenal is gone, and the Mainz and Getafe
        // matches remain.
        assertFalse(rows(0).toString().contains("Arsenal"));
        assertTrue(rows(1).toString(), rows(1).get(1).contains("Mainz"));
        assertEquals(2, rows(2).size());
        assertTrue(rows(2).get(1).contains("Getafe"));
    }

    @Test
    public void noUpcomingMatchTurnsToTheLivePage() throws Exception {
        start(new Intent(RuntimeEnvironment.application, MatchLiveActivity.class));
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // An empty first page on the upcoming list yields null and moves the pager from page 0 to
        // the live page.
        assertEquals(null, ((MatchLiveFragment) pages.get(0)).jsonToInfo("[]", RecyclerViewLoadingManager.GET_FIRST_PAGE));
        assertEquals(1, pager.getCurrentItem());
    }
}
