/*
 * Robolectric tests of the win/lose pass results screen, started with an issue extra as the lobby
 * sends it. The first test waits for three rows, reads the issue header and one match, then opens
 * the issue dialog from the menu and picks the second issue, after which the list reloads and the
 * activity's intent holds the new issue. The second test checks that an issue with no matches
 * shows a toast and never sets an adapter.
 */
package cn.pririrex.www.results;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.DCSFCLotteryResultActivity;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Win/lose pass (dcsfgg) results of an issue, as the lobby opens them; dc is the same screen on another URL. */
@RunWith(RobolectricTestRunner.class)
public class SingleMatchResultsTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static String text(RecyclerView list, int row, int id) {
        // Throws a NullPointerException for a row not yet laid out, so the test idles the looper
        // before reading.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void winLosePassIssueAndAnotherPickedFromTheMenu() throws Exception {
        DCSFCLotteryResultActivity activity = Robolectric.buildActivity(DCSFCLotteryResultActivity.class,
                new Intent().putExtra("issue", "24032")).setup().get();
        final RecyclerView list = activity.getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Runs pending main-looper work so the rows are bound before their texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the first six characters are compared, since the header text goes on after the
        // issue.
        assertEquals("24032期", text(list, 0, R.id.tvIssue).substring(0, 6));
        assertEquals("Lakers (+3.5) Celtics", text(list, 1, R.id.tvHomeAway));
        assertEquals("102:99", text(list, 1, R.id.tvScore));
        assertEquals("Win", text(list, 1, R.id.tvResult));
        assertEquals("1.72", text(list, 1, R.id.tvSp));

        shadowOf(activity).clickMenuItem(R.id.action_right1);
        // The menu shows an AlertDialog whose list holds the issues to choose from.
        ListView issues = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, issues.getCount());
        // The issue being shown is the checked one, at position 0.
        assertEquals(0, issues.getCheckedItemPosition());
        // Clicks position 1 through the list's item click as a tap would, with a freshly built
        // view for that position.
        issues.performItemClick(issues.getAdapter().getView(1, null, issues), 1, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The screen writes the picked issue back into its own intent.
        assertEquals("24031", activity.getIntent().getStringExtra("issue"));
    }

    @Test
    public void issueWithoutMatchesSaysSo() throws Exception {
        final DCSFCLotteryResultActivity activity = Robolectric.buildActivity(DCSFCLotteryResultActivity.class,
                new Intent().putExtra("issue", "23999")).setup().get();
        // No list appears for this issue, so the test waits on the toast instead of a row count.
        waitFor(() -> "该期暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, activity.getRecyclerView().getAdapter());
    }
}
