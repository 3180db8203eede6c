/*
 * Drives LoginActivity's form, with the server started and any session ended before each test. The
 * first test listens on the default EventBus through onEvent while it logs the seed user
 * 13800000001 in, then checks the LoginState, the subscription count, the single LoginSuccessEvent
 * and the three auto-login preferences. The second test tries a malformed number, a short
 * password, a wrong password and an unregistered number, and expects a toast for each and no
 * login.
 */
package cn.pririrex.www.account;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.SubscribesCounts;
import cn.pririrex.www.event.LoginSuccessEvent;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login form logs in (https), saves the auto-login prefs and tells the app. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Collects every LoginSuccessEvent delivered to onEvent while this test object is registered.
     */
    public static final List<LoginSuccessEvent> events = new ArrayList<>();
    private LoginActivity activity;

    /**
     * greenrobot EventBus finds subscriber methods by the name onEvent and the event's type.
     */
    public void onEvent(LoginSuccessEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
    }

    private void logIn(String phone, String password) {
        ((EditText) activity.findViewById(R.id.phoneNumEdit)).setText(phone);
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void logsInAndSavesAutoLogin() throws Exception {
        // Registered before the click so the event posted when the login succeeds is caught, and
        // unregistered once the screen is finishing.
        EventBus.getDefault().register(this);
        logIn("13800000001", "pass1234");
        waitFor(() -> activity.isFinishing());
        EventBus.getDefault().unregister(this);

        LoginState state = (LoginState) StateManager.getDefaultInstance().getCurState();
        assertEquals("Lucky Seven", state.getNickname());
        // The static game count is expected to be 2 once the login has gone through.
        assertEquals(2, SubscribesCounts.GAME_COUNT);
        assertEquals(1, events.size());
        assertEquals(state, events.get(0).getLoginState());
        // The three preferences are what an auto-login reads back: the flag, the number and the
        // password.
        assertTrue(PreferencesUtils.getBoolean(activity, "isLogin", false));
        assertEquals("13800000001", PreferencesUtils.getString(activity, "phoneNum"));
        assertEquals("pass1234", PreferencesUtils.getString(activity, "pass"));
    }

    @Test
    public void badInputIsToldAndNotLoggedIn() throws Exception {
        // Read with no waitFor, so the five-digit number and, next, the three-character password
        // are expected to be refused before any request.
        logIn("12345", "pass1234");
        assertEquals(activity.getString(R.string.PhoneNotCorrect), ShadowToast.getTextOfLatestToast());
        logIn("13800000001", "123");
        assertEquals(activity.getString(R.string.PwdTooShort), ShadowToast.getTextOfLatestToast());
        // A wrong password and an unregistered number need the server's answer, so these wait for
        // the server's message texts as toasts.
        logIn("13800000001", "wrong-password");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn("13899999999", "pass1234");
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StateManager.getDefaultInstance().isLogin());
        assertFalse(activity.isFinishing());
    }
}
