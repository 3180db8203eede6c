/*
 * Opens DiscoveryActivity with "game" false and checks the directory's two
 * NavigationLotteryFragment pages, told apart by their "page_index" argument, and where their rows
 * lead. Frames are run through Home's helpers (frames, until and remade), which advance the main
 * looper. One test drives WebsitesAdapter directly to check row reuse. Another recreates the
 * activity to check that the action bar keeps its radio pair and up arrow.
 */
package cn.pririrex.www.start;

import static cn.pririrex.www.start.Home.until;
import static cn.pririrex.www.start.Home.tap;
import static cn.pririrex.www.start.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.activities.DiscoveryActivity;
import cn.pririrex.www.adapters.WebsitesAdapter;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.fragments.NavigationLotteryFragment;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The games and sites directory, as the web pages open it (DiscoveryActivity, sites first). */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    @Test
    public void sitesOpenTheirDetailAndTheirPage() throws Exception {
        TestSupport.server();
        DiscoveryActivity a = Robolectric.buildActivity(DiscoveryActivity.class,
                new Intent().putExtra("game", false)).setup().get();
        // Runs frames so posted set-up finishes before the action bar's custom view is read.
        Home.frames();
        RadioButton sites = (RadioButton) a.getSupportActionBar().getCustomView().findViewById(R.id.radioGroupTwo);
        assertTrue(sites.isChecked());
        Fragment navi = a.getSupportFragmentManager().findFragmentById(R.id.root);
        // Lists are stored by each fragment's page_index, so slots 0 and 1 follow that argument
        // and not the order the fragment manager returns them in.
        ListView[] lists = new ListView[2];
        for (Fragment f : navi.getChildFragmentManager().getFragments()) {
            if (f instanceof NavigationLotteryFragment) {
                lists[f.getArguments().getInt("page_index")] =
                        ((PullToRefreshListView) f.getView().findViewById(R.id.ptlListView)).getRefreshableView();
            }
        }
        // The pull-to-refresh list adds a header and a footer to the rows.
        until(() -> lists[0].getAdapter().getCount() == 4 + 2 && lists[1].getAdapter().getCount() == 3 + 2);
        // Position 1 is the first data row, because position 0 is the list's header.
        View games = lists[0].getAdapter().getView(1, null, lists[0]);
        assertEquals("双色球", text(games, R.id.tvTitle));
        View lucky = lists[1].getAdapter().getView(1, null, lists[1]);
        assertEquals("Lucky Ticket", text(lucky, R.id.tvTitle));

        // Tapping a row's root starts DetailMainActivity with the site's channel id and page index
        // 1.
        Intent detail = tap(a, lucky.findViewById(R.id.root));
        assertEquals(DetailMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("site-lucky", detail.getStringExtra("channel_id"));
        assertEquals(1, detail.getIntExtra("page_index", -1));
        // tvEnterWebsite opens the site's page in BrowserWebviewActivity, with the address passed
        // as "webview_params".
        Intent page = tap(a, lucky.findViewById(R.id.tvEnterWebsite));
        assertEquals(BrowserWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://lottery.example/sites/lucky", page.getStringExtra("webview_params"));

        // A site without a mobile page says so instead.
        View red = lists[1].getAdapter().getView(3, null, lists[1]);
        // Position 3 of page 1 is its third and last site; the tap starts no activity and shows
        // the networkError toast.
        red.findViewById(R.id.tvEnterWebsite).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());

        // Its view made again, the directory still has both pages.
        Home.remade(a, navi);
        // After detach and attach the view pager again holds two children.
        assertEquals(2, ((ViewGroup) navi.getView().findViewById(R.id.fragment_tabmain_viewPager)).getChildCount());
    }

    @Test
    public void aSiteWithoutAScoreShowsNoStarsInAReusedRow() {
        // A bare Activity is enough to host the adapter; no server is needed.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<NavigationInfo> sites = new ArrayList<>();
        // The first site has an overall score of 4.5 and the second none; both are set to page 1.
        for (String site : new String[]{"{\"name\":\"Lucky Ticket\",\"score\":{\"overall\":4.5}}", "{\"name\":\"New Site\"}"}) {
            sites.add(new Gson().fromJson(site, NavigationInfo.class));
            sites.get(sites.size() - 1).setPageIndex(1);
        }
        WebsitesAdapter adapter = new WebsitesAdapter(a, sites);
        adapter.setAquery(new AQuery(a));
        ListView list = new ListView(a);
        // Row 1 is bound into the view made for row 0, whose bar showed 4.5, so a rating of 0
        // proves the old value is cleared rather than kept.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(0f, ((RatingBar) row.findViewById(R.id.rbHeaderRatingBar)).getRating(), 0f);
    }

    @Test
    public void aRecreatedDirectoryKeepsItsRadioPairAndUpArrow() {
        TestSupport.server();
        ActivityController<DiscoveryActivity> c = Robolectric.buildActivity(DiscoveryActivity.class,
                new Intent().putExtra("game", false)).setup();
        Home.frames();
        // recreate tears the activity down and builds it again; the frames before and after let
        // posted steps complete.
        c.recreate();
        Home.frames();
        ActionBar bar = c.get().getSupportActionBar();
        assertNotNull(bar.getCustomView().findViewById(R.id.radioGroupTwo));
        // The up arrow must still be set in the bar's display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
