/*
 * Checks CustomSubscribeActivity against the subscription lists held for one Store user. setUp
 * seeds that user's games with ssq and dlt, clears the sites, and logs the same mobile in;
 * tearDown logs out again. The page_index extra picks the tab. On tab 0 the ListView holds every
 * game and the GridView the subscribed ones, and clicks on their row views change user.games.list,
 * which the test polls until the change lands.
 */
package cn.pririrex.www.news;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.CustomSubscribeActivity;
import cn.pririrex.www.entities.SubscribeInfo;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** The subscription screen shows all games and the subscribed ones; taps change the server's list. */
@RunWith(RobolectricTestRunner.class)
public class CustomSubscribeTest {
    /**
     * This is the same Store entry that login uses, so the test reads the screen's changes
     * straight from its lists.
     */
    private final Store.User user = Store.byMobile("13800000001");

    @Before
    public void setUp() {
        TestSupport.server();
        // The list is wrapped in a new ArrayList because the screen's taps add to it and remove
        // from it, which a fixed-size Arrays.asList list would not allow.
        user.games.list = new ArrayList<>(Arrays.asList("ssq", "dlt"));
        user.sites.list = new ArrayList<>();
        TestSupport.login("13800000001");
    }

    @After
    public void tearDown() {
        TestSupport.logout();
    }

    private CustomSubscribeActivity start(int pageIndex) {
        return Robolectric.buildActivity(CustomSubscribeActivity.class,
                new Intent().putExtra("page_index", pageIndex)).setup().get();
    }

    @Test
    public void togglesGamesOnTheServer() throws Exception {
        CustomSubscribeActivity a = start(0);
        final ListView list = (ListView) a.findViewById(R.id.lvListview);
        final GridView grid = (GridView) a.findViewById(R.id.gvGridview);
        // The grid reaching 2 means both seeded games have loaded; the full list shows 4 games.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("双色球", ((SubscribeInfo) grid.getAdapter().getItem(0)).getName());
        assertEquals(a.getString(R.string.CustomSubscribeHint), ((TextView) a.findViewById(R.id.tvTopHint)).getText().toString());

        // Subscribe 福彩3D from the full list, then drop 双色球 from the grid.
        list.getAdapter().getView(2, null, list).performClick();
        // The click on row 2 of the full list appends fc3d, so the order becomes ssq, dlt, fc3d.
        waitFor(() -> user.games.list.size() == 3);
        assertEquals(Arrays.asList("ssq", "dlt", "fc3d"), user.games.list);
        // Grid position 0 is ssq, and removing it keeps the rest in order: dlt, fc3d.
        grid.getAdapter().getView(0, null, grid).performClick();
        waitFor(() -> user.games.list.size() == 2);
        assertEquals(Arrays.asList("dlt", "fc3d"), user.games.list);
        // The full list also clears the selected flag on its first entry, so both views reflect
        // the removal.
        assertTrue(!((SubscribeInfo) list.getAdapter().getItem(0)).isSelected());

        // Logged out, the screen shows no one's subscriptions.
        TestSupport.logout();
        // A second screen built while logged out must load the full list but no subscriptions.
        final CustomSubscribeActivity guest = start(0);
        waitFor(() -> ((ListView) guest.findViewById(R.id.lvListview)).getAdapter().getCount() == 4);
        // The pause and looper idle let any late grid load land first. Without them, a count of 0
        // could only mean the load had not finished yet.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((GridView) guest.findViewById(R.id.gvGridview)).getAdapter().getCount());
    }

    @Test
    public void noSubscribedSitesShowsTheEmptyHint() throws Exception {
        CustomSubscribeActivity a = start(1);
        final TextView hint = (TextView) a.findViewById(R.id.tvTopHint);
        // user.sites.list is empty, so tab 1 switches tvTopHint to the empty hint while its list
        // still holds 3 entries.
        waitFor(() -> a.getString(R.string.CustomSubscribeEmptyHint).equals(hint.getText().toString()));
        assertEquals(3, ((ListView) a.findViewById(R.id.lvListview)).getAdapter().getCount());
    }
}
