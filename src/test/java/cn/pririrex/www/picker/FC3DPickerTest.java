/*
 * Tests the 3D and PL3 number pickers, reusing open(), pick() and adapter() from SsqPickerTest.
 * Each ViewPager page holds grids for the bai, shi and ge positions. As the assertions show, page
 * 0 fills jh, page 1 sh and page 2 dh. digits() finds one position's grid on a page. ready()
 * clicks btn_ready and returns the FC3DInfo handed to the expected send screen.
 */
package cn.pririrex.www.picker;

import static cn.pririrex.www.picker.SsqPickerTest.adapter;
import static cn.pririrex.www.picker.SsqPickerTest.open;
import static cn.pririrex.www.picker.SsqPickerTest.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pririrex.www.activities.FC3DLotterySelectActivity;
import cn.pririrex.www.activities.Pl3LotterySelectActivity;
import cn.pririrex.www.activities.Send3DActivity;
import cn.pririrex.www.activities.SendPl3Acticity;
import cn.pririrex.www.entities.FC3DInfo;

import com.app.vipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 3D and PL3 pickers. */
@RunWith(RobolectricTestRunner.class)
public class FC3DPickerTest {

    /** The digit grid of a position (R.id.bai, shi or ge) on a page. */
    static GridView digits(Activity a, int page, int position) {
        // getChildAt(page) relies on every page being attached to the ViewPager. The position id
        // finds the block, and numberGrid is the grid inside it.
        return (GridView) ((ViewPager) a.findViewById(R.id.viewPager)).getChildAt(page).findViewById(position).findViewById(R.id.numberGrid);
    }

    static FC3DInfo ready(Activity a, Class<?> sendScreen) {
        a.findViewById(R.id.btn_ready).performClick();
        // If no activity was started, next is null, and the getComponent() call below throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(sendScreen.getName(), next.getComponent().getClassName());
        return (FC3DInfo) next.getSerializableExtra("lottery_info");
    }

    @Test
    public void directPlanGoesToTheSendScreen() throws Exception {
        FC3DLotterySelectActivity a = open(FC3DLotterySelectActivity.class, "fc3d");
        assertEquals("3D直选", ((TextView) a.getSupportActionBar().getCustomView()).getText().toString());
        pick(digits(a, 0, R.id.bai), 1, 2);
        pick(digits(a, 0, R.id.shi), 3);
        // Bai and shi have picks but ge has none, so a toast is shown and nothing is started.
        a.findViewById(R.id.btn_ready).performClick();
        assertEquals("每区最少选择1个", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        pick(digits(a, 0, R.id.ge), 4);
        // In the digit grids, position n is the digit "n". For example, picks 1 and 2 on the bai
        // grid come back as {"1","2"}.
        pick(digits(a, 1, R.id.bai), 9);
        FC3DInfo info = ready(a, Send3DActivity.class);
        assertEquals(String.valueOf(standin.PickerApi.current("fc3d")), info.getIssue());
        assertArrayEquals(new String[]{"1", "2"}, info.getZx().getJh().getBai());
        assertArrayEquals(new String[]{"3"}, info.getZx().getJh().getShi());
        // The 9 picked on page 1 lands in the sh part as a plain number list.
        assertArrayEquals(new String[]{"9"}, info.getZx().getSh().getNumbers());
    }

    @Test
    public void groupThreeFromThePopup() throws Exception {
        FC3DLotterySelectActivity a = open(FC3DLotterySelectActivity.class, "fc3d");
        pick(digits(a, 0, R.id.bai), 1);
        // Clicking the custom title view opens the play-type popup, and checking radioButton2
        // switches to 组三.
        a.getSupportActionBar().getCustomView().performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioGroup) popup.getContentView().findViewById(R.id.radioGroup)).check(R.id.radioButton2);
        // Idling runs the switch. The title then changes, the popup closes and earlier picks are
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3D组三", ((TextView) a.getSupportActionBar().getCustomView()).getText().toString());
        assertTrue(!popup.isShowing());
        assertTrue(adapter(digits(a, 0, R.id.bai)).getSelectedNumbers().isEmpty());

        pick(digits(a, 0, R.id.bai), 5);
        a.findViewById(R.id.btn_ready).performClick();
        // Group three needs at least two jh digits, so one pick is refused.
        assertEquals("荐号最少选择2个", ShadowToast.getTextOfLatestToast());
        pick(digits(a, 0, R.id.bai), 0);
        // The 5 already chosen on page 0 cannot be picked on page 2, so a toast is shown and page
        // 2 stays empty.
        pick(digits(a, 2, R.id.bai), 5);
        assertEquals("5已在其他区选中", ShadowToast.getTextOfLatestToast());
        FC3DInfo info = ready(a, Send3DActivity.class);
        assertNull(info.getZx());
        // In group three, zx is null and the plan sits under z3. The digits come back ascending,
        // "0" then "5", although 5 was picked first.
        assertArrayEquals(new String[]{"0", "5"}, info.getZ3().getJh().getNumbers());
    }

    @Test
    public void pl3PlanGoesToItsSendScreen() throws Exception {
        Pl3LotterySelectActivity a = open(Pl3LotterySelectActivity.class, "pl3");
        assertEquals("排三直选", ((TextView) a.getSupportActionBar().getCustomView()).getText().toString());
        pick(digits(a, 2, R.id.ge), 7);
        FC3DInfo info = ready(a, SendPl3Acticity.class);
        assertEquals(String.valueOf(standin.PickerApi.current("pl3")), info.getIssue());
        // A PL3 plan with only a dh digit is still accepted, and its jh stays empty.
        assertTrue(info.getZx().getJh().isJHValueEmpty());
        assertArrayEquals(new String[]{"7"}, info.getZx().getDh().getGe());
    }
}
