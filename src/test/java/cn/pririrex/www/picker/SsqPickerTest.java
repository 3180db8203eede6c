/*
 * Tests the SSQ and DLT pickers and provides open(), text(), grid(), pick() and adapter() to
 * FC3DPickerTest. open() calls server(), builds the activity, and waits until issueText starts
 * with PickerApi's current issue, so tests begin after the issue loads. Each ViewPager page holds
 * red and blue grids: page 0 is jh, 1 sh and 2 dh. btn_ready either shows a toast or starts a send
 * screen with a NumberLotteryInfo under "lottery_info", and the result returned from that screen
 * decides whether the picker closes.
 */
package cn.pririrex.www.picker;

import static cn.pririrex.www.TestSupport.server;
import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import cn.pririrex.www.activities.DaletouActivity;
import cn.pririrex.www.activities.NumberLotterySelectActivity;
import cn.pririrex.www.activities.SSQActivity;
import cn.pririrex.www.activities.SendCirclesActivity;
import cn.pririrex.www.activities.SendDltActivity;
import cn.pririrex.www.activities.SendSsqActivity;
import cn.pririrex.www.entities.NumberLotteryInfo;

import com.app.vipc.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PickerApi;

/** The SSQ and DLT pickers. */
@RunWith(RobolectricTestRunner.class)
public class SsqPickerTest {

    static <T extends NumberLotterySelectActivity> T open(Class<T> type, String game) throws Exception {
        server();
        final T activity = Robolectric.buildActivity(type, new Intent()).setup().get();
        final String issue = "第" + PickerApi.current(game) + "期";
        // startsWith is used because the issue label can hold more text after 第…期.
        waitFor(() -> text(activity, R.id.issueText).startsWith(issue));
        return activity;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static GridView grid(Activity a, int page, int id) {
        // getChildAt(page) relies on all three pages being attached children of the ViewPager.
        return (GridView) ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).getChildAt(page).findViewById(id);
    }

    static void pick(GridView grid, int... positions) {
        for (int p : positions) {
            // The click passes a null view with p as both position and id. Position p is the
            // two-digit number p + 1, so position 0 is "01".
            grid.performItemClick(null, p, p);
        }
    }

    static NumberLotterySelectActivity.NumGridAdapter adapter(GridView grid) {
        return (NumberLotterySelectActivity.NumGridAdapter) grid.getAdapter();
    }

    @Test
    public void ssqPlanGoesToTheSendScreen() throws Exception {
        SSQActivity a = open(SSQActivity.class, "ssq");
        pick(grid(a, 0, R.id.redGrid), 10, 2, 5, 20, 32, 7);
        pick(grid(a, 0, R.id.blueGrid), 15);
        pick(grid(a, 2, R.id.redGrid), 0);
        a.findViewById(R.id.btn_ready).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SendSsqActivity.class.getName(), next.getComponent().getClassName());
        NumberLotteryInfo info = (NumberLotteryInfo) next.getSerializableExtra("lottery_info");
        assertEquals("ssq", info.getType());
        assertEquals(String.valueOf(PickerApi.current("ssq")), info.getIssue());
        // Picks 10, 2, 5, 20, 32, 7 come back sorted and two-digit: 03, 06, 08, 11, 21, 33. Blue
        // 15 becomes "16".
        assertEquals(Arrays.asList("03", "06", "08", "11", "21", "33"), info.getJh().get("red"));
        assertEquals(Arrays.asList("16"), info.getJh().get("blue"));
        assertEquals(Arrays.asList("01"), info.getDh().get("red"));
        // Nothing was picked on page 1, so the sh map is empty.
        assertTrue(info.getSh().isEmpty());
    }

    @Test
    public void dltPlanGoesToTheSendScreen() throws Exception {
        DaletouActivity a = open(DaletouActivity.class, "dlt");
        // DLT has 35 red and 12 blue positions, so position 34 is "35" and blue position 11 is
        // "12".
        assertEquals(35, grid(a, 0, R.id.redGrid).getAdapter().getCount());
        assertEquals(12, grid(a, 0, R.id.blueGrid).getAdapter().getCount());
        pick(grid(a, 0, R.id.redGrid), 0, 1, 2, 3, 34);
        pick(grid(a, 0, R.id.blueGrid), 0);
        a.findViewById(R.id.btn_ready).performClick();
        // A single blue pick is refused because at least two blues are needed.
        assertEquals("蓝球：最少选择2个", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        pick(grid(a, 0, R.id.blueGrid), 11);
        a.findViewById(R.id.btn_ready).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SendDltActivity.class.getName(), next.getComponent().getClassName());
        NumberLotteryInfo info = (NumberLotteryInfo) next.getSerializableExtra("lottery_info");
        assertEquals("dlt", info.getType());
        assertEquals(Arrays.asList("01", "02", "03", "04", "35"), info.getJh().get("red"));
        assertEquals(Arrays.asList("01", "12"), info.getJh().get("blue"));
    }

    @Test
    public void limitsAndNumbersTakenOnAnotherPage() throws Exception {
        SSQActivity a = open(SSQActivity.class, "ssq");
        GridView jhRed = grid(a, 0, R.id.redGrid), shRed = grid(a, 1, R.id.redGrid), dhRed = grid(a, 2, R.id.redGrid);
        // Five reds are one short of the six required, so ready shows a toast and starts nothing.
        pick(jhRed, 0, 1, 2, 3, 4);
        a.findViewById(R.id.btn_ready).performClick();
        assertEquals("红球：最少选择6个", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Eight more clicks make 13 attempts. The 13th, position 12, is refused with the limit
        // toast, and exactly 12 picks stay.
        pick(jhRed, 5, 6, 7, 8, 9, 10, 11, 12);
        assertEquals("最多选择12个", ShadowToast.getTextOfLatestToast());
        assertEquals(12, adapter(jhRed).getSelectedNumbers().size());

        // 01 is already picked in jh, so the same number on sh or dh is refused and both grids
        // stay empty.
        pick(shRed, 0);
        pick(dhRed, 0);
        assertEquals("01已在其他区选中", ShadowToast.getTextOfLatestToast());
        assertTrue(adapter(shRed).getSelectedNumbers().isEmpty());
        assertTrue(adapter(dhRed).getSelectedNumbers().isEmpty());
        // A second click on a picked number unpicks it, which frees 01 for the sh page.
        pick(jhRed, 0);
        pick(shRed, 0);
        assertEquals(Arrays.asList("01"), adapter(shRed).getSelectedNumbers());

        // btn_clear empties every page, so dh can take 01 afterwards.
        a.findViewById(R.id.btn_clear).performClick();
        assertTrue(adapter(jhRed).getSelectedNumbers().isEmpty());
        assertTrue(adapter(shRed).getSelectedNumbers().isEmpty());
        pick(dhRed, 0);
        assertEquals(Arrays.asList("01"), adapter(dhRed).getSelectedNumbers());
    }

    @Test
    public void onlyExcludedNumbersNeedNoRecommendation() throws Exception {
        SSQActivity a = open(SSQActivity.class, "ssq");
        // Only an sh blue is picked, at position 3, which is "04".
        pick(grid(a, 1, R.id.blueGrid), 3);
        a.findViewById(R.id.btn_ready).performClick();
        NumberLotteryInfo info = (NumberLotteryInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("lottery_info");
        // A plan with only excluded numbers is accepted with an empty jh.
        assertTrue(info.getJh().isEmpty());
        assertEquals(Arrays.asList("04"), info.getSh().get("blue"));
    }

    @Test
    public void backAsksOnlyWithACompletePlan() throws Exception {
        SSQActivity a = open(SSQActivity.class, "ssq");
        pick(grid(a, 0, R.id.redGrid), 0, 1, 2, 3, 4, 5);
        pick(grid(a, 0, R.id.blueGrid), 0);
        // onKeyDown is called directly to stand for the back key.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.planHint), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // With six reds and a blue the plan is complete, so back asks first. Confirming opens
        // SendSsqActivity and leaves the picker open.
        dialog.findViewById(R.id.btPositiveButton).performClick();
        assertEquals(SendSsqActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());

        SSQActivity b = open(SSQActivity.class, "ssq");
        pick(grid(b, 0, R.id.redGrid), 0);
        // With one red the plan is incomplete, so back instead starts SendCirclesActivity with
        // send_circle_activity_type 1 and finishes the picker.
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(SendCirclesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("send_circle_activity_type", 0));
        assertTrue(b.isFinishing());
    }

    @Test
    public void aPostedPlanClosesThePicker() throws Exception {
        SSQActivity a = open(SSQActivity.class, "ssq");
        pick(grid(a, 1, R.id.redGrid), 0);
        a.findViewById(R.id.btn_ready).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        // Result code 0 (RESULT_CANCELED) leaves the picker open, so ready can be pressed again.
        shadowOf(a).receiveResult(sent, 0, null);
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btn_ready).performClick();
        // Result code 1 closes the picker.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, null);
        assertTrue(a.isFinishing());
    }
}
