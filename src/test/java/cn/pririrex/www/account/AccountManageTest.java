/*
 * Drives AccountManageActivity under Robolectric against the server from TestSupport.server(),
 * with the seed user 13800000002 logged in before each test. Each test clicks or types into views,
 * uses waitFor to idle the main looper until the answer has arrived, then checks both the
 * server-side Store.User and the LoginState that StateManager holds. Store's data is static and
 * shared between tests, so a test that changes the seed user's nickname, avatar or password sets
 * the old value back before it ends.
 */
package cn.pririrex.www.account;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.fragments.AccountManageFragment;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The account screen renames, uploads a new avatar (Qiniu SDK), changes the password and logs out. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {
    /**
     * The Store record the server edits, so its fields show what the server actually stored after
     * each request.
     */
    private final Store.User user = Store.byMobile("13800000002");
    private AccountManageActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("13800000002");
        // The server must be up and the login posted before the activity is built, so the screen
        // is created in the logged-in state.
        activity = Robolectric.buildActivity(AccountManageActivity.class, new Intent()).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The cast holds only while the current state is a LoginState, which is true from setUp until
     * a test logs out.
     */
    private LoginState state() {
        return (LoginState) StateManager.getDefaultInstance().getCurState();
    }

    @Test
    public void renamesUploadsAvatarAndLogsOut() throws Exception {
        // Kept so the seed nickname can be set back after the rename has been checked.
        String nickname = user.nickname;
        activity.findViewById(R.id.nickName).performClick();
        // The rename field exists only once the rename view has been added, so typing must wait
        // for it.
        waitFor(() -> activity.findViewById(R.id.renameEdit) != null);
        type(R.id.renameEdit, "Blue Ball");
        activity.findViewById(R.id.commitBtn).performClick();
        // The activity finishing is the sign that the rename request was answered.
        waitFor(() -> activity.isFinishing());
        assertEquals("Blue Ball", user.nickname);
        assertEquals("Blue Ball", state().getNickname());
        // Puts the seed nickname back on the shared Store user for later tests.
        user.nickname = nickname;

        // The cropper hands the picture back as the "data" extra.
        activity = Robolectric.buildActivity(AccountManageActivity.class, new Intent()).setup().get();
        // The fragment is found by the id of the layout that holds it.
        AccountManageFragment fragment = (AccountManageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.accountManagerLayout);
        // Calling onActivityResult directly with SET_PICTURE, RESULT_OK and a 32 x 32 ARGB_8888
        // bitmap skips the cropper and starts the upload path.
        fragment.onActivityResult(AccountManageFragment.SET_PICTURE, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        // Copied into a local so the lambda can compare the current avatar against the old one.
        String avatar = user.avatar;
        waitFor(() -> !avatar.equals(state().getAvatar()));
        // The new avatar URL is IMAGE_HOST followed by the upload key; for a URL of IMAGE_HOST
        // plus "k", the key is "k", and Store.files holds the uploaded bytes under it.
        String key = state().getAvatar().substring(Store.IMAGE_HOST.length());
        assertTrue(Store.files.get(key).length > 0);
        assertEquals(state().getAvatar(), user.avatar);
        user.avatar = avatar;

        // Checked without waitFor, so the logout is expected to take effect during the click
        // itself.
        activity.findViewById(R.id.logoutBtn).performClick();
        assertFalse(StateManager.getDefaultInstance().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changesPasswordOnlyWithTheCurrentOne() throws Exception {
        activity.findViewById(R.id.modifyPassword).performClick();
        waitFor(() -> activity.findViewById(R.id.curPassword) != null);
        // The current password is wrong, so the test expects the failure toast and the stored
        // password to stay "pass5678".
        type(R.id.curPassword, "wrong-one");
        type(R.id.newPasswordEdit, "brandnew1");
        type(R.id.confirmPasswordEdit, "brandnew1");
        activity.findViewById(R.id.commitBtn).performClick();
        waitFor(() -> activity.getString(R.string.ChangePwdFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pass5678", user.password);

        // Only the current-password field is retyped; the new and confirm fields still hold
        // "brandnew1".
        type(R.id.curPassword, "pass5678");
        activity.findViewById(R.id.commitBtn).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.ChangePwdSuccessful), ShadowToast.getTextOfLatestToast());
        assertEquals("brandnew1", user.password);
        // A successful password change is expected to end the session.
        assertFalse(StateManager.getDefaultInstance().isLogin());
        // Sets the seed password back on the shared Store user.
        user.password = "pass5678";
        // Logged out now, a commit asks nothing and leaves no dialog up.
        activity.findViewById(R.id.commitBtn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedAvatarUploadClosesTheLoadingDialog() throws Exception {
        AccountManageFragment fragment = (AccountManageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.accountManagerLayout);
        // The upload SDK turns an empty picture down.
        fragment.getTokenAndKeys(new byte[0]);
        // Taken right after the call, before any idling, so this is the loading dialog the upload
        // opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> activity.getString(R.string.UploadFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
    }
}
