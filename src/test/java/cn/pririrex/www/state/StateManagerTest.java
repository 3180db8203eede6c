/*
 * Posts states to the shared StateManager instance and checks what a listener sees, which visitor
 * id a login keeps, and which auto-login preferences a logout clears. Both tests use the same
 * default instance, so each first posts the state it needs.
 */
package cn.pririrex.www.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.LogoutState;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateManagerTest {

    private final StateManager sm = StateManager.getDefaultInstance();

    @Test
    public void loginReachesListenersAndKeepsVisitorId() {
        sm.post(new LogoutState());
        BaseState visitor = sm.getCurState();
        visitor.setVId("v1");
        // The visitor id set on the logged-out state must carry over to the later login, whose
        // JSON has no visitor id.
        sm.post(visitor);
        final List<BaseState> seen = new ArrayList<>();
        StateManager.StateListener listener = new StateManager.StateListener() {
            @Override
            public void onStateChange(BaseState baseState) {
                seen.add(baseState);
            }
        };
        // Registered only around the login post, so seen must hold exactly that one state.
        sm.registe(listener);
        LoginState login = new Gson().fromJson("{\"_id\":\"u1\",\"token\":\"t1\",\"games\":{\"list\":[\"ssq\"]}}", LoginState.class);
        sm.post(login);
        sm.unregiste(listener);

        assertEquals(1, seen.size());
        assertSame(login, seen.get(0));
        assertTrue(sm.isLogin());
        assertEquals("v1", sm.getCurState().getVId());
        assertEquals("u1", ((LoginState) sm.getCurState()).get_id());
        assertEquals(1, login.getGames().getList().size());
    }

    @Test
    public void logoutClearsAutoLoginPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        // Logs in first, so the logout below is a change from a logged-in state.
        sm.post(new LoginState());
        PreferencesUtils.putBoolean(context, "isLogin", true);
        PreferencesUtils.putString(context, "phoneNum", "13800000000");
        PreferencesUtils.putString(context, "pass", "secret");

        sm.post(new LogoutState());

        assertFalse(sm.isLogin());
        assertFalse(PreferencesUtils.getBoolean(context, "isLogin", false));
        assertNull(PreferencesUtils.getString(context, "phoneNum", null));
        assertNull(PreferencesUtils.getString(context, "pass", null));
    }
}
