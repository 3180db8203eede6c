package cn.pririrex.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.LogoutState;
import cn.pririrex.www.state.StateManager;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

/** What the tests share: the stand-in server, waiting for answers, a logged-in session. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void server() {
        StandInServer.ensureStarted();
    }

    /** Idles the main looper, where network answers are delivered, until done holds (at most 15 s). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 15 s");
            }
            Thread.sleep(20);
        }
    }

    /** Logs the seed user with this mobile number in, as the login answer would. */
    public static LoginState login(String mobile) {
        LoginState state = new Gson().fromJson(Store.byMobile(mobile).view(), LoginState.class);
        StateManager.getDefaultInstance().post(state);
        return state;
    }

    public static void logout() {
        StateManager.getDefaultInstance().post(new LogoutState());
    }
}
