/*
 * Robolectric tests of the results lobby: a pager with one fragment per tab, each filling a
 * LinearLayout of game rows from the lobby response, which is also cached under "result_lobby"
 * with ACache. Helpers find a tab's fragment among the pager's child fragments, read row texts,
 * and tap rows to capture the intent each starts. The tests cover the rows and their intents,
 * refilling a tab from an edited copy of the cached response, tabs still enabled for a pull after
 * the activity is recreated, and the cached lobby shown when the server is stopped.
 */
package cn.pririrex.www.results;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.DCSFCLotteryResultActivity;
import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.activities.Kuai3ResultListActivity;
import cn.pririrex.www.activities.ResultListActivity;
import cn.pririrex.www.activities.ResultLobbyActivity;
import cn.pririrex.www.activities.SoccerDCLotteryResultActivity;
import cn.pririrex.www.activities.SoccerLotteryResultActivity;
import cn.pririrex.www.fragments.HighFrequencyLotteryFragment;
import cn.pririrex.www.fragments.LotteryResultBaseFragment;
import cn.pririrex.www.fragments.NationwideLotteryResultFragment;

import com.app.vipc.R;

import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.afinal.simplecache.ACache;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultLobbyTest {

    /**
     * Set by each test before pages, rows or tap run, since they all read it.
     */
    private ResultLobbyActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private ResultLobbyActivity start() {
        // As VIPCUrlDecoder starts it: an empty bundle, so the tab strip shows.
        return Robolectric.buildActivity(ResultLobbyActivity.class,
                new Intent().putExtras(new Bundle())).setup().get();
    }

    /** The lobby's pages (the fragments of its pager). */
    private List<Fragment> pages() {
        // The pager's fragments are children of the fragment in R.id.root, so they are reached
        // through its child fragment manager; only fragments already created are listed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.root).getChildFragmentManager().getFragments();
    }

    private LinearLayout rows(Class<? extends LotteryResultBaseFragment> tab) {
        for (Fragment f : pages()) {
            if (tab.isInstance(f)) {
                // lobbyLayout holds one child per game, in the order the assertions index by
                // position.
                return (LinearLayout) f.getView().findViewById(R.id.lobbyLayout);
            }
        }
        // Fails with the tab's class name when no page is an instance of it.
        throw new AssertionError(tab.getSimpleName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent tap(Class<? extends LotteryResultBaseFragment> tab, int pos) {
        // performClick runs the row's listener at once, so the started intent can be read right
        // after.
        rows(tab).getChildAt(pos).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void lobbyShowsLatestDrawsAndRowsOpenTheirScreens() throws Exception {
        activity = start();
        // The first row having a game name shows the response has been applied.
        waitFor(() -> text(rows(NationwideLotteryResultFragment.class).getChildAt(0), R.id.tvGamesName).length() > 0);
        LinearLayout nationwide = rows(NationwideLotteryResultFragment.class);
        assertEquals("双色球", text(nationwide.getChildAt(0), R.id.tvGamesName));
        assertEquals("2024050期", text(nationwide.getChildAt(0), R.id.tvIssue));
        assertEquals(7, ((android.widget.GridView) nationwide.getChildAt(0).findViewById(R.id.rvRedballView)).getAdapter().getCount());
        // 3D's test numbers are out, its draw is not: the test numbers and the pending hint show.
        assertEquals("试机号: 3 8 1", text(nationwide.getChildAt(2), R.id.sjh));
        assertEquals(View.VISIBLE, nationwide.getChildAt(2).findViewById(R.id.hint).getVisibility());
        // Row 7's bar shows the match count and how many have finished.
        assertEquals("共2场 已完场2场", text(nationwide.getChildAt(7), R.id.tvColorBar));
        // The response is cached under result_lobby, which the later tests read back.
        assertNotNull(ACache.get(activity).getAsJSONObject("result_lobby"));

        Intent list = tap(NationwideLotteryResultFragment.class, 0);
        assertEquals(ResultListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("ssq", list.getStringExtra("game"));
        assertEquals("双色球", list.getStringExtra("real_name"));
        assertEquals(1, list.getIntExtra("categrory", 0));
        // Row 4 opens the pool's past draws with category 2, row 3 opens football results, and
        // rows 6 and 7 pass on the issue shown in the lobby.
        Intent pools = tap(NationwideLotteryResultFragment.class, 4);
        assertEquals("sfc", pools.getStringExtra("game"));
        assertEquals(2, pools.getIntExtra("categrory", 0));
        assertEquals(SoccerLotteryResultActivity.class.getName(), tap(NationwideLotteryResultFragment.class, 3).getComponent().getClassName());
        Intent dc = tap(NationwideLotteryResultFragment.class, 6);
        assertEquals(SoccerDCLotteryResultActivity.class.getName(), dc.getComponent().getClassName());
        assertEquals("24052", dc.getStringExtra("issue"));
        Intent dcsfgg = tap(NationwideLotteryResultFragment.class, 7);
        assertEquals(DCSFCLotteryResultActivity.class.getName(), dcsfgg.getComponent().getClassName());
        assertEquals("24032", dcsfgg.getStringExtra("issue"));

        // The high-frequency intents carry today's date, formatted as the screens' tests format
        // day(0).
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Intent ssc = tap(HighFrequencyLotteryFragment.class, 0);
        assertEquals(HighFrequencyListActivity.class.getName(), ssc.getComponent().getClassName());
        assertEquals("cqssc", ssc.getStringExtra("game"));
        assertEquals(today, ssc.getStringExtra("date"));
        Intent k3 = tap(HighFrequencyLotteryFragment.class, 2);
        assertEquals(Kuai3ResultListActivity.class.getName(), k3.getComponent().getClassName());
        assertEquals("jsk3", k3.getStringExtra("game"));
    }

    @Test
    public void aLobbyWithoutSomeGamesFillsTheRest() throws Exception {
        activity = start();
        // Waiting for the cache means the edits below start from the response the lobby really
        // got.
        waitFor(() -> ACache.get(activity).getAsJSONObject("result_lobby") != null);
        JSONObject lobby = ACache.get(activity).getAsJSONObject("result_lobby");
        // The edits drop 3D's test numbers and the basketball entry and change the dcsfgg issue,
        // so that each affected row can be checked.
        lobby.getJSONObject("digit").getJSONObject("fc3d").remove("sjh");
        lobby.getJSONObject("sporttery").remove("jclq");
        lobby.getJSONObject("sporttery").getJSONObject("dcsfgg").put("issue", "24033");
        LotteryResultBaseFragment nationwide = null;
        for (Fragment f : pages()) {
            // Keeps the last NationwideLotteryResultFragment found; if there is none it stays null
            // and the next line throws.
            nationwide = f instanceof NationwideLotteryResultFragment ? (LotteryResultBaseFragment) f : nationwide;
        }
        // Refreshing is turned on first so the last assertion can show that handleData turns it
        // off.
        nationwide.setRefreshing();
        nationwide.handleData(lobby);
        // Without test numbers the label shows with nothing after it.
        assertEquals("试机号:", text(rows(NationwideLotteryResultFragment.class).getChildAt(2), R.id.sjh));
        assertEquals("24033期", text(rows(NationwideLotteryResultFragment.class).getChildAt(7), R.id.tvIssue));
        assertFalse(((SwipeRefreshLayout) nationwide.getView()).isRefreshing());
    }

    @Test
    public void recreatedEachTabStillRefreshesOnAPull() throws Exception {
        // recreate destroys and rebuilds the activity, so its fragments come back from saved
        // state.
        activity = Robolectric.buildActivity(ResultLobbyActivity.class, new Intent().putExtras(new Bundle())).setup().recreate().get();
        waitFor(() -> text(rows(NationwideLotteryResultFragment.class).getChildAt(0), R.id.tvGamesName).length() > 0);
        for (Fragment f : pages()) {
            // Each result tab's root, the SwipeRefreshLayout, must stay enabled so a pull still
            // refreshes; other fragments are skipped.
            assertTrue(!(f instanceof LotteryResultBaseFragment) || f.getView().isEnabled());
        }
    }

    @Test
    public void withoutNetworkTheLastLobbyShowsFromTheCache() throws Exception {
        activity = start();
        waitFor(() -> text(rows(NationwideLotteryResultFragment.class).getChildAt(1), R.id.tvGamesName).length() > 0);
        // The server objects are taken out of this system property, and entries 1 and 2 are
        // stopped at once so later requests fail.
        Object[] server = (Object[]) System.getProperties().remove("standin.server");
        ((HttpServer) server[1]).stop(0);
        ((HttpServer) server[2]).stop(0);
        try {
            // A lobby started with the server down must fill its rows from the cache and show the
            // network-error toast.
            activity = start();
            waitFor(() -> text(rows(NationwideLotteryResultFragment.class).getChildAt(1), R.id.tvGamesName).length() > 0);
            assertEquals("大乐透", text(rows(NationwideLotteryResultFragment.class).getChildAt(1), R.id.tvGamesName));
            assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assertion fails, so the next test does not start with a stopped
            // server.
            TestSupport.server();
        }
    }
}
