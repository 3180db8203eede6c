package cn.pririrex.www.state;

import android.content.Context;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.LogoutState;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current session state (logged out until a LoginState is posted) and tells every
 * registered listener when a new state is posted.
 */
public class StateManager {

    private static StateManager defaultInstance;

    private BaseState curState = new LogoutState();
    private final List<StateListener> listeners = new ArrayList<>();
    private Context context;

    public static synchronized StateManager getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new StateManager();
        }
        return defaultInstance;
    }

    /**
     * The application context, used to clear the auto-login preferences on logout.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public BaseState getCurState() {
        return curState;
    }

    public boolean isLogin() {
        return curState instanceof LoginState;
    }

    /**
     * Makes the state current and notifies the listeners. A state without a visitor id keeps the
     * one of the state it replaces; a logout also clears what MainActivity logs in with (posting
     * the current state again, as the visitor id does, is no logout).
     */
    public void post(BaseState state) {
        if (state.getVId() == null) {
            state.setVId(curState.getVId());
        }
        if (state instanceof LogoutState && state != curState && context != null) {
            PreferencesUtils.putBoolean(context, "isLogin", false);
            PreferencesUtils.putString(context, "phoneNum", null);
            PreferencesUtils.putString(context, "pass", null);
        }
        curState = state;
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onStateChange(state);
        }
    }

    public void registe(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregiste(StateListener listener) {
        listeners.remove(listener);
    }

    public interface StateListener {
        void onStateChange(BaseState baseState);
    }
}
