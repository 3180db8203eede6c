/*
 * Robolectric tests of the high-frequency and Kuai3 draw lists, each started with an intent
 * carrying game code, display name, category and today's date. Each test polls the RecyclerView
 * until its adapter holds the expected count, then reads texts from bound view holders. The first
 * test then picks earlier days through the calendar and checks a day with one draw and a day with
 * none, which shows a single hint row.
 */
package cn.pririrex.www.results;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.activities.Kuai3ResultListActivity;
import cn.pririrex.www.activities.ResultListActivity;

import com.app.vipc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A day of high-frequency draws, a day of Kuai3 draws; extras as the lobby's tab sends them. */
@RunWith(RobolectricTestRunner.class)
public class HighFrequencyTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * The keys match those the lobby puts on its intents, which ResultLobbyTest checks for game
     * and date.
     */
    private static Intent intent(String game, String name, int categrory) {
        Bundle bundle = new Bundle();
        bundle.putString("game", game);
        bundle.putString("real_name", name);
        bundle.putInt("categrory", categrory);
        // The date is today, so the first list shown is today's draws.
        bundle.putString("date", day(0));
        return new Intent().putExtras(bundle);
    }

    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * DAY));
    }

    private static String text(RecyclerView list, int row, int id) {
        // A holder exists only for a row already laid out; for any other row this throws a
        // NullPointerException, which is why later waits check the holder first.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Picks a day as the calendar does: the menu opens it, its listener is the screen. */
    private static void pick(ResultListActivity activity, int offset) {
        shadowOf(activity).clickMenuItem(R.id.action_right1);
        // offset is in days from now, e.g. -1 picks yesterday.
        activity.onDateSelected(new Date(System.currentTimeMillis() + offset * DAY));
    }

    @Test
    public void dayOfDrawsAndAnotherDayFromTheCalendar() throws Exception {
        HighFrequencyListActivity activity = Robolectric.buildActivity(HighFrequencyListActivity.class,
                intent("cqssc", "重庆时时彩", 3)).setup().get();
        final RecyclerView list = activity.getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(day(0) + "-042期", text(list, 0, R.id.tvIssue));

        pick(activity, -1);
        // A count of one is not enough on its own, since the old day may still be shown; the first
        // issue must also start with yesterday's date.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && text(list, 0, R.id.tvIssue).startsWith(day(-1)));
        // The time field shows the draw's date and then its time.
        assertEquals(day(-1) + " 23:50", text(list, 0, R.id.tvTime));

        pick(activity, -3);
        // A day without draws is shown as one row holding the empty hint view instead of a draw
        // row, so waiting for that view tells the new load is done.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.emptyHintText) != null);
        // The hint is the picked date, a line break, then the fixed message.
        assertEquals(day(-3) + "\n暂无相关信息", text(list, 0, R.id.emptyHintText));
    }

    @Test
    public void kuai3DayShowsDiceAndTheirSum() throws Exception {
        Kuai3ResultListActivity activity = Robolectric.buildActivity(Kuai3ResultListActivity.class,
                intent("jsk3", "江苏快3", 4)).setup().get();
        final RecyclerView list = activity.getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Runs the main looper's pending work so both rows are bound before their texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(day(0) + "-035期", text(list, 0, R.id.tvIssue));
        // Each row shows its dice sum on the sum line: 12 for the first draw, 7 for the second.
        assertEquals("和值: 12", text(list, 0, R.id.sjh));
        assertEquals("和值: 7", text(list, 1, R.id.sjh));
    }
}
