/*
 * Robolectric tests of the past-draw list and the draw detail screen, each started with game,
 * name, category and issue extras, the issue being null for the list. The list test waits for a
 * first page of ten, scrolls to the last row so more rows load, taps the title, and then checks
 * the newest row and the intent its click starts. The detail tests wait for the table's row count
 * before reading numbers, sales, prize rows and football matches from it, and one test checks that
 * an unknown issue closes the screen after a toast.
 */
package cn.pririrex.www.results;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.activities.ResultListActivity;
import cn.pririrex.www.entities.NumberDetailFormInfo;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Past draws of a game, a draw's detail. */
@RunWith(RobolectricTestRunner.class)
public class ResultListTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static Intent intent(String game, String name, int categrory, String issue) {
        Bundle bundle = new Bundle();
        bundle.putString("game", game);
        bundle.putString("real_name", name);
        bundle.putInt("categrory", categrory);
        bundle.putString("issue", issue);
        return new Intent().putExtras(bundle);
    }

    /**
     * findViewById returns the first view with this id in root's subtree.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pastDrawsLoadPageByPageAndOpenTheDetail() throws Exception {
        ResultListActivity activity = Robolectric.buildActivity(ResultListActivity.class,
                intent("ssq", "双色球", 1, null)).setup().get();
        final RecyclerView list = activity.getRecyclerView();
        // The first page holds ten draws.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        TextView title = (TextView) activity.getSupportActionBar().getCustomView();
        assertEquals("双色球", title.getText().toString());
        // A width above zero shows the custom title view was laid out.
        assertTrue(title.getWidth() > 0);
        list.scrollToPosition(9);
        // Scrolling to the last row brings more rows; the test server's next answer makes the
        // count 11.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The main looper is idled after the tap so whatever it posts runs before row 0 is read as
        // the newest draw.
        title.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2024050期", text(newest, R.id.tvIssue));
        // The newest draw's ball grid holds seven numbers.
        assertEquals(7, ((GridView) newest.findViewById(R.id.rvRedballView)).getAdapter().getCount());
        newest.performClick();
        // getNextStartedActivity hands back, and uses up, the intent recorded by the row's click.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the row's issue together with the list's own game, name and category.
        assertEquals("2024050", detail.getStringExtra("issue"));
        assertEquals("ssq", detail.getStringExtra("game"));
        assertEquals("双色球", detail.getStringExtra("real_name"));
        assertEquals(1, detail.getIntExtra("categrory", 0));
    }

    @Test
    public void drawDetailShowsNumbersSalesAndPrizes() throws Exception {
        ResultDetailActivity activity = Robolectric.buildActivity(ResultDetailActivity.class,
                intent("ssq", "双色球", 1, "2024050")).setup().get();
        final ListView table = (ListView) activity.findViewById(R.id.lvListView);
        // Position 0 is the header with numbers and sales; positions 1 and 2 are prize rows read
        // below.
        waitFor(() -> table.getCount() == 4);
        assertEquals("第2024050期", text(activity.findViewById(R.id.lbLuckBall).getRootView(), R.id.tvIssue));
        // findViewById on the ListView finds the first matching child, here the header.
        assertEquals("352,816,092 元", text(table, R.id.tvSellCount));
        assertEquals(7, ((GridView) table.findViewById(R.id.rvRedballView)).getAdapter().getCount());
        // Item 1 is the first prize level, flagged by isFirst.
        NumberDetailFormInfo first = (NumberDetailFormInfo) table.getItemAtPosition(1);
        assertTrue(first.isFirst());
        assertEquals("6,849,305", first.getBonus());
        // Views are built with nothing to reuse, so they reflect the adapter and not what is on
        // screen.
        View row = table.getAdapter().getView(1, null, table);
        assertEquals("中奖注数", text(row, R.id.title2));
        assertEquals("157,224", text(table.getAdapter().getView(2, null, table), R.id.column3));
    }

    @Test
    public void footballPoolDetailShowsResultGridAndMatches() throws Exception {
        ResultDetailActivity activity = Robolectric.buildActivity(ResultDetailActivity.class,
                intent("sfc", "胜负彩", 2, "24066")).setup().get();
        final ListView table = (ListView) activity.findViewById(R.id.lvListView);
        // The count is written as its parts, the 14 being one row per match of the result grid
        // checked below.
        waitFor(() -> table.getCount() == 1 + 2 + 14);
        // The pool's detail hides the ball grid and shows its own result grid instead.
        assertEquals(View.GONE, table.findViewById(R.id.rvRedballView).getVisibility());
        assertEquals(14, ((GridView) table.findViewById(R.id.sfcView)).getAdapter().getCount());
        // Position 3 is the first match row, and only it is expected to show the column header.
        View match = table.getAdapter().getView(3, null, table);
        assertEquals(View.VISIBLE, match.findViewById(R.id.header).getVisibility());
        assertEquals("Arsenal vs Bournemouth", text(match, R.id.column2));
        assertEquals("3:0", text(match, R.id.column3));
        assertEquals("3", text(match, R.id.column4));
    }

    @Test
    public void unknownDrawClosesWithTheServersMessage() throws Exception {
        final ResultDetailActivity activity = Robolectric.buildActivity(ResultDetailActivity.class,
                intent("ssq", "双色球", 1, "1999001")).setup().get();
        // The screen finishes on an issue the server does not know; waitFor polls isFinishing
        // until it turns true.
        waitFor(activity::isFinishing);
        assertEquals("该期开奖不存在", ShadowToast.getTextOfLatestToast());
    }
}
