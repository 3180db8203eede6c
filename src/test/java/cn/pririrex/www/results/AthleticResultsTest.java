/*
 * Robolectric tests that open the basketball and football result screens against the test server,
 * wait for the pinned-header list to show the expected first day, and compare each match row's
 * twelve texts joined with bars. Which day heads the list depends on the clock: latestDay picks
 * today or yesterday by the hour, and the group holding the checked matches moves with it. Each
 * test then opens the calendar from the menu, passes a date five days back to the screen's date
 * listener, and checks that day's rows. load must run before row, because row reads the list field
 * that load sets.
 */
package cn.pririrex.www.results;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.AthleticLotteryResultActivity;
import cn.pririrex.www.activities.BasketBallLotteryResultActivity;
import cn.pririrex.www.activities.SoccerLotteryResultActivity;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;

import com.app.vipc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Basketball and football results: two match days, the later first; the calendar picks another. */
@RunWith(RobolectricTestRunner.class)
public class AthleticResultsTest {

    /**
     * Milliseconds in one day, multiplied by a day offset to shift the current time.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Set by load and read by row, so row only works after a load.
     */
    private PinnedHeaderExpandableListView list;

    @Before
    public void setUp() {
        // Every screen here loads over the network, so the server is started before each test.
        TestSupport.server();
    }

    /**
     * The date offset days from now, formatted yyyy-MM-dd in the default time zone; group headers
     * start with this text, e.g. day(-5) gives the date five days before today.
     */
    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * DAY));
    }

    /**
     * Loading is asynchronous and the adapter may still hold the previous day, so this waits until
     * group 0 starts with firstDay before checking that there are two groups and the first is
     * expanded.
     */
    private void load(AthleticLotteryResultActivity activity, final String firstDay) throws Exception {
        list = (PinnedHeaderExpandableListView) activity.findViewById(R.id.listView);
        waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroup(0).toString().startsWith(firstDay));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(true, list.isGroupExpanded(0));
    }

    /** The texts of a match row, in the order result, home/away, result1-5, sp1-5. */
    private String row(int group, int child) {
        // Each child view is built anew with no view to reuse, so its texts come only from the
        // adapter's current data.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View v = adapter.getChildView(group, child, false, null, list);
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tvResult, R.id.tvHomeAway, R.id.result1, R.id.result2, R.id.result3,
                R.id.result4, R.id.result5, R.id.sp1, R.id.sp2, R.id.sp3, R.id.sp4, R.id.sp5}) {
            // Every field is followed by '|', so an empty field shows as "||" and the whole string
            // ends with '|'.
            s.append(((TextView) v.findViewById(id)).getText()).append('|');
        }
        return s.toString();
    }

    /** Before the hour a day's results are in, the screen opens on the day before. */
    private static int latestDay(int resultHour) {
        // Compares the current hour with resultHour; at 10:00 with resultHour 15 this returns -1,
        // so the list is expected to open on yesterday.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < resultHour ? -1 : 0;
    }

    @Test
    public void basketballResultsOfTwoDaysAndAPickedDay() throws Exception {
        BasketBallLotteryResultActivity activity = Robolectric.buildActivity(BasketBallLotteryResultActivity.class).setup().get();
        // Basketball uses 15 as the hour; the football test uses 12.
        int latest = latestDay(15);
        load(activity, day(latest));
        // Either way the checked rows are yesterday's: group 1 when today heads the list, group 0
        // when yesterday does.
        int group = latest == 0 ? 1 : 0;
        // The day's matches show in reverse order of the answer.
        assertEquals("101:95(196)|Heat vs Bulls|主负|主负(-2.5)|--|客胜 6|客胜 6|1.6|2|--|4.4|4.4|", row(group, 0));
        assertEquals("99:102(201)|Celtics vs Lakers|主胜|主胜(+5.5)|大分(200.5)|主胜 3|主胜 3|2.1|1.75|1.8|5.2|5.2|", row(group, 1));

        // The menu item opens the calendar; calling onDateSelected directly then plays the part of
        // a tap on a date.
        shadowOf(activity).clickMenuItem(R.id.action_right1);
        activity.onDateSelected(new Date(System.currentTimeMillis() - 5 * DAY));
        // A picked day's header has the date, two spaces and then the weekday text, so this prefix
        // checks the header's format as well as its date.
        load(activity, day(-5) + "  周");
        assertEquals("90:88(178)|Liaoning vs Guangdong|主负|主负(+1.5)|小分(180.5)|客胜 2|客胜 2|2.6|1.9|1.85|4.9|4.9|", row(0, 0));
        // For this picked day the second group has no matches.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void footballResultsOfTwoDaysAndACancelledMatch() throws Exception {
        SoccerLotteryResultActivity activity = Robolectric.buildActivity(SoccerLotteryResultActivity.class).setup().get();
        int latest = latestDay(12);
        load(activity, day(latest));
        int group = latest == 0 ? 1 : 0;
        assertEquals("0:0(0:0)|Sevilla vs Betis|平|胜(+1)|0:0|0|平平|3.05|1.9|7|8.2|4.3|", row(group, 0));
        assertEquals("2:1(1:1)|Arsenal vs Chelsea|胜|平(-1)|2:1|3|平胜|1.85|3.4|8.5|3.1|4.6|", row(group, 1));

        shadowOf(activity).clickMenuItem(R.id.action_right1);
        activity.onDateSelected(new Date(System.currentTimeMillis() - 5 * DAY));
        load(activity, day(-5));
        // A cancelled match shows its status with empty parentheses and "--" in every result and
        // odds field.
        assertEquals("取消()|Lille vs Lyon|--|--|--|--|--|--|--|--|--|--|", row(0, 0));
    }
}
