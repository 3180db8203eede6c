/*
 * Drives sign-up and password reset from LoginActivity's links, logged out, against the server.
 * register opens the sign-up form, asks for an SMS code, reads the code the server stored in
 * Store.smsCodes and submits it. The tests check the finished login, going back while the login
 * after sign-up runs, a number already registered getting no code, and a reset that first rejects
 * mismatched passwords. Tests that create or change a user remove or restore it in Store before
 * they end.
 */
package cn.pririrex.www.account;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Sign-up (http) and a new password, both from the login form's links, with the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs 13800000009 up with the SMS code the stand-in sent. */
    private void register() throws Exception {
        activity.findViewById(R.id.regBtn).performClick();
        // The next-step button exists only once the sign-up form has been added.
        waitFor(() -> activity.findViewById(R.id.nextStepBtn) != null);
        type(R.id.phoneNumEdit, "13800000009");
        type(R.id.passwordEdit, "secret99");
        activity.findViewById(R.id.nextStepBtn).performClick();
        // The code field becomes visible only after the SMS request has been answered.
        waitFor(() -> activity.findViewById(R.id.verificationCodeEdit).getVisibility() == View.VISIBLE);
        // Store.smsCodes holds the code the server sent, keyed by the mobile number.
        type(R.id.verificationCodeEdit, Store.smsCodes.get("13800000009"));
        activity.findViewById(R.id.nextStepBtn).performClick();
    }

    @Test
    public void registersWithTheSmsCodeAndLogsIn() throws Exception {
        register();
        waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.RegisterSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("secret99", Store.byMobile("13800000009").password);
        assertEquals("13800000009", ((LoginState) StateManager.getDefaultInstance().getCurState()).getMobile());
        // Removes the new user, keyed by _id, so the number is free for the next test.
        Store.users.remove(Store.byMobile("13800000009")._id);
    }

    @Test
    public void goingBackBeforeTheLoginAnswersStillClosesTheScreen() throws Exception {
        register();
        // The account is made; the user goes back to the login form while the login runs.
        waitFor(() -> StateManager.getDefaultInstance().isLogin());
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.RegisterSuccess), ShadowToast.getTextOfLatestToast());
        Store.users.remove(Store.byMobile("13800000009")._id);
    }

    @Test
    public void aRegisteredNumberGetsNoCode() throws Exception {
        activity.findViewById(R.id.regBtn).performClick();
        waitFor(() -> activity.findViewById(R.id.nextStepBtn) != null);
        type(R.id.phoneNumEdit, "13800000002");
        type(R.id.passwordEdit, "secret99");
        activity.findViewById(R.id.nextStepBtn).performClick();
        waitFor(() -> activity.getString(R.string.PhoneAlreadyExist).equals(ShadowToast.getTextOfLatestToast()));
        // No code is stored for a number that already has an account, and the code field stays
        // hidden.
        assertNull(Store.smsCodes.get("13800000002"));
        assertFalse(activity.findViewById(R.id.verificationCodeEdit).getVisibility() == View.VISIBLE);
    }

    @Test
    public void findsPasswordWithTheSmsCode() throws Exception {
        Store.User user = Store.byMobile("13800000002");
        activity.findViewById(R.id.findPwdBtn).performClick();
        // The password layout exists once the reset form is added but stays hidden until the code
        // request is answered.
        waitFor(() -> activity.findViewById(R.id.passwordLayout) != null);
        type(R.id.phoneNumEdit, "13800000002");
        activity.findViewById(R.id.nextStepBtn).performClick();
        waitFor(() -> activity.findViewById(R.id.passwordLayout).getVisibility() == View.VISIBLE);

        type(R.id.verificationCodeEdit, Store.smsCodes.get("13800000002"));
        type(R.id.passwordEdit, "newpass1");
        type(R.id.confirmPasswordEdit, "newpass2");
        // The toast is read with no wait, so the mismatch is refused before any request.
        activity.findViewById(R.id.nextStepBtn).performClick();
        assertEquals(activity.getString(R.string.PwdNotConsistent), ShadowToast.getTextOfLatestToast());
        type(R.id.confirmPasswordEdit, "newpass1");
        activity.findViewById(R.id.nextStepBtn).performClick();
        waitFor(() -> activity.getString(R.string.PwdResetSuccessful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass1", user.password);
        // Puts the seed password back for later tests.
        user.password = "pass5678";
    }
}
