/*
 * Drives the splash screen and MainActivity against the server that TestSupport.server sets up
 * before each test. Results are read from Store's lists and users, from shared preferences and
 * from StateManager's current state. Each test starts and ends with TestSupport.logout. autoLogin
 * writes the preferences that a start reads to log in again. The tests then wait on the login, the
 * saved visitor id, a new statistics record, the update dialog, the fragments shown or the tab's
 * hint.
 */
package cn.pririrex.www.start;

import static cn.pririrex.www.start.Home.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.MainActivity;
import cn.pririrex.www.activities.WelcomeActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;

import java.time.Duration;

import kale.ui.view.BottomTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The splash, the start-up calls and the bottom-tab shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The _id the login state must carry once the auto-login with phone 13800000001 has gone
     * through.
     */
    private static final String USER = "5600a1b2c3d4e5f600000001";

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
    }

    @After
    public void tearDown() {
        TestSupport.logout();
    }

    private static void autoLogin(String vid) {
        Context c = RuntimeEnvironment.getApplication();
        // The four keys a start reads for its auto-login. An empty vid leads the start to get a
        // new visitor id, as the start-up test checks; a saved one is kept.
        PreferencesUtils.putBoolean(c, "isLogin", true);
        PreferencesUtils.putString(c, "phoneNum", "13800000001");
        PreferencesUtils.putString(c, "pass", "pass1234");
        PreferencesUtils.putString(c, "vid", vid);
    }

    @Test
    public void splashSavesTheNewPictureAndHandsOver() throws Exception {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        until(() -> "http://image.example/welcome/spring-720.jpg"
                .equals(PreferencesUtils.getString(a, WelcomeActivity.WELCOME_IMAGE_URL, "")));
        // The picture is already saved, yet nothing has started, so the hand-over waits on the
        // looper's clock and not on the download.
        assertNull(shadowOf(a).getNextStartedActivity());
        // After 1550 ms of looper time, MainActivity must be the next started activity and the
        // splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1550));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void startUpLogsInGetsAVisitorIdSendsStatisticsAndChecksForUpdates() throws Exception {
        autoLogin("");
        Context c = RuntimeEnvironment.getApplication();
        // The device id set on the shadow TelephonyManager is what the new statistics record must
        // carry as imei.
        shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // The size before start lets the wait below look only for a record added after it,
        // whatever was there before.
        int sent = Store.statistics.size();
        MainActivity a = Home.start(MainActivity.class);
        // Waits for both the login and a non-empty saved vid, because autoLogin left vid empty.
        until(() -> StateManager.getDefaultInstance().isLogin() && !PreferencesUtils.getString(a, "vid", "").isEmpty());
        String vid = PreferencesUtils.getString(a, "vid", "");
        // The saved id must be one the server handed out, as Store.visitors records.
        assertTrue(Store.visitors.contains(vid));
        // The state can get its visitor id after the login, hence a second wait before comparing
        // the two.
        until(() -> StateManager.getDefaultInstance().getCurState().getVId() != null);
        assertEquals(vid, StateManager.getDefaultInstance().getCurState().getVId());
        until(() -> Store.statistics.size() > sent);
        // The newest record is read, not the first, for both the version and the imei.
        assertEquals("1.0.0", Store.statistics.get(Store.statistics.size() - 1).get("soft_version").getAsString());
        assertEquals("860000000000001", Store.statistics.get(Store.statistics.size() - 1).get("imei").getAsString());
        // The stand-in publishes 1.1.0: the silent check shows the update dialog.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void aSavedVisitorIdIsReusedAndKeepsTheAutoLogin() throws Exception {
        autoLogin("v-saved");
        // Taken before start, so the equal size below shows that no new visitor id was handed out.
        int visitors = Store.visitors.size();
        MainActivity a = Home.start(MainActivity.class);
        until(() -> StateManager.getDefaultInstance().isLogin());
        assertEquals(USER, ((LoginState) StateManager.getDefaultInstance().getCurState()).get_id());
        assertEquals("v-saved", StateManager.getDefaultInstance().getCurState().getVId());
        assertEquals(visitors, Store.visitors.size());
        // The next start logs in again.
        assertTrue(PreferencesUtils.getBoolean(a, "isLogin", false));
    }

    @Test
    public void tabsShowTheirScreensAndTwoBackPressesExit() throws Exception {
        MainActivity a = Home.start(MainActivity.class);
        FragmentManager fm = a.getSupportFragmentManager();
        assertFalse(fm.findFragmentByTag("MainFragment").isHidden());
        assertTrue(fm.findFragmentByTag("NaviFragment").isHidden());
        String[] tags = {"MainFragment", "ResultLobbyFragment", "CircleFragment", "NaviFragment", "PersonalFragment"};
        int[] tabs = {R.id.tab_02, R.id.tab_03, R.id.tab_04, R.id.tab_05, R.id.tab_01};
        for (int i = 0; i < tabs.length; i++) {
            ((BottomTab) a.findViewById(tabs[i])).getTabButton().performClick();
            Home.frames();
            // Each click shows the next tag: tab_02 at i = 0 shows tags[1], ResultLobbyFragment,
            // and tab_01 at i = 4 wraps to tags[0], MainFragment.
            String shown = tags[(i + 1) % tags.length];
            for (String tag : tags) {
                // The tag is the assertion's message, so a failure names the fragment whose
                // visibility was wrong.
                assertEquals(tag, tag.equals(shown), !fm.findFragmentByTag(tag).isHidden());
            }
        }

        // The first back press only shows the exit toast. The second, with no time passing in
        // between, finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRecreatedShellKeepsOneOfEachScreen() throws Exception {
        // With the choreographer paused, frame callbacks run only as the looper's clock moves, so
        // endless animations don't keep idling busy.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        until(() -> c.get().getSupportFragmentManager().findFragmentByTag("NaviFragment") != null);
        Bundle saved = new Bundle();
        // The state is saved only after NaviFragment exists, so the bundle holds the fragments the
        // first activity added.
        c.saveInstanceState(saved);
        // The second activity is built from that bundle. Its restored fragments and any it adds
        // itself must not double up, which the count loop below checks.
        FragmentManager fm = Robolectric.buildActivity(MainActivity.class, new Intent()).setup(saved).get().getSupportFragmentManager();
        until(() -> fm.findFragmentByTag("NaviFragment").isHidden());
        String[] tags = {"MainFragment", "ResultLobbyFragment", "CircleFragment", "NaviFragment", "PersonalFragment"};
        for (String tag : tags) {
            int copies = 0;
            for (Fragment f : fm.getFragments()) {
                // Null entries in getFragments are skipped.
                copies += f != null && tag.equals(f.getTag()) ? 1 : 0;
            }
            assertEquals(tag, 1, copies);
            assertEquals(tag, tag.equals("MainFragment"), !fm.findFragmentByTag(tag).isHidden());
        }
    }

    @Test
    public void theLastTabCountsNewFansAndCircleComments() throws Exception {
        Store.User user = Store.byMobile("13800000001");
        // The auto-login user gets 2 new fans and 1 circle comment, so the last tab's hint must
        // show their sum, 3.
        user.newFan = 2;
        user.communityComment = 1;
        // The finally block puts both counts back to 0, even when an assertion fails, so later
        // tests see none.
        try {
            autoLogin("v-saved");
            MainActivity a = Home.start(MainActivity.class);
            View hint = ((BottomTab) a.findViewById(R.id.tab_05)).getHint();
            until(() -> hint.getVisibility() == View.VISIBLE);
            assertEquals("3", ((TextView) hint).getText().toString());
        } finally {
            user.newFan = 0;
            user.communityComment = 0;
        }
    }
}
