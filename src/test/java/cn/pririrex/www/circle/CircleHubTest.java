/*
 * Drives the circle hub while logged out: tapping a circle and the first menu entry start screens,
 * and writing a post and the focus tab send the user to login instead. After login the same menu
 * opens the send screen. The charts tab first asks for a login and then shows weekly rankings for
 * two chart types, with taps that open a planner's page and the full week chart. Each test builds
 * a fresh hub, and started intents are consumed in click order.
 */
package cn.pririrex.www.circle;

import static cn.pririrex.www.TestSupport.waitFor;
import static cn.pririrex.www.circle.CircleSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.ChartSportteryWeekActivity;
import cn.pririrex.www.activities.CircleActivity;
import cn.pririrex.www.activities.CircleSoccerActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.PersonalActivity;
import cn.pririrex.www.activities.SendCirclesActivity;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The circle hub (circles, menu, focus gate) and the ranking preview it hosts. */
@RunWith(RobolectricTestRunner.class)
public class CircleHubTest {
    /**
     * A new hub and its shadow per test, created logged out in setUp.
     */
    private CircleActivity hub;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
        hub = Robolectric.buildActivity(CircleActivity.class).setup().get();
        shadow = shadowOf(hub);
    }

    /**
     * Pops the oldest started intent that has not been read. Each click needs exactly one call, or
     * later assertions read the wrong intent.
     */
    private Intent next() {
        return shadow.getNextStartedActivity();
    }

    @Test
    public void opensCirclesAndTheMenuEntries() {
        hub.findViewById(R.id.circleSoccer).performClick();
        assertEquals(CircleSoccerActivity.class.getName(), next().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_right1);
        assertEquals(PersonalActivity.class.getName(), next().getComponent().getClassName());

        // Writing a post and the followed users' posts need a login.
        shadow.clickMenuItem(R.id.action_right2);
        // Logged out, the write-post entry starts login rather than the send screen.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        ((RadioButton) hub.findViewById(R.id.circleTabFocus)).setChecked(true);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Choosing the focus tab while logged out also starts login, and the selection goes back
        // to the boards tab.
        assertEquals(R.id.circleTabBoards, ((RadioGroup) hub.findViewById(R.id.circleTabs)).getCheckedRadioButtonId());

        TestSupport.login("13800000001");
        shadow.clickMenuItem(R.id.action_right2);
        Intent send = next();
        assertEquals(SendCirclesActivity.class.getName(), send.getComponent().getClassName());
        // The hub marks its send request with type 1. The default of 0 means the extra must be
        // present for this to pass.
        assertEquals(1, send.getIntExtra("send_circle_activity_type", 0));
    }

    @Test
    public void rankingPreviewShowsTheTopPlannersOnceLoggedIn() throws Exception {
        ((RadioButton) hub.findViewById(R.id.circleTabCharts)).setChecked(true);
        // The charts content appears asynchronously, so its root is awaited before it is looked
        // up.
        waitFor(() -> hub.findViewById(R.id.sportWeekRoot) != null);
        final ViewGroup sportWeek = (ViewGroup) hub.findViewById(R.id.sportWeekRoot);
        final ViewGroup digitWeek = (ViewGroup) hub.findViewById(R.id.digitWeekRoot);
        // The child at index 4 begins as a ViewStub. Waiting until it is replaced means the login
        // prompt has been inflated.
        waitFor(() -> !(sportWeek.getChildAt(4) instanceof ViewStub));
        // Logged out, the whole fragment shows only the prompt and its login link.
        assertEquals("查看排行榜要先登录哦\n点击登录\n", texts(hub.findViewById(R.id.circleFragments)));
        hub.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        TestSupport.login("13800000001");
        ((RadioButton) hub.findViewById(R.id.radioGroupTwo)).setChecked(true);
        waitFor(() -> texts(digitWeek).contains("Seven Reds"));
        // The sport list is hidden while the digit chart is selected, and texts returns "" for a
        // view that is not visible.
        assertEquals("", texts(sportWeek));
        // Each row shows the rank, the name and two weekly hit rates, each under its own label.
        assertTrue(texts(digitWeek.getChildAt(0)).matches("1\\nBlue Moon\\n本周荐号命中\\n71%\\n\\s*本周杀号命中\\n80%\\n"));

        ((RadioButton) hub.findViewById(R.id.radioGroupOne)).setChecked(true);
        waitFor(() -> texts(sportWeek).contains("Offside Trap"));
        // The sport row shows the rank, the name, a new-plan mark and the weekly record "12中9".
        assertTrue(texts(sportWeek.getChildAt(0)).matches("1\\nRed Ball\\n新方案\\n\\s*本周胜率\\n12中9\\n\\s*"));
        sportWeek.getChildAt(0).performClick();
        // The planner's page URL ends in Red Ball's user id and carries the fr=android parameter.
        assertEquals("http://app.example/user/plans/5600a1b2c3d4e5f600000002?fr=android", next().getStringExtra("webview_params"));
        hub.findViewById(R.id.WeekTitle).performClick();
        assertEquals(ChartSportteryWeekActivity.class.getName(), next().getComponent().getClassName());
    }
}
