/*
 * Opens PersonalActivity logged in and logged out against the server. Logged in, the test checks
 * the name, the avatar once loaded, and the posts and fans counts computed from the shared Store,
 * then what the message, account and games entries start and which cookies the games page gets.
 * Logged out, it checks that the account entries lead to LoginActivity while feedback, About and
 * app recommendations open directly, and that the update entry shows the newer version. opened
 * clicks a view and returns the class name of the activity that click started.
 */
package cn.pririrex.www.account;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.AboutDetailActivity;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.AppRecommendActivity;
import cn.pririrex.www.activities.FeedBackActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.MessageCenterActivity;
import cn.pririrex.www.activities.PersonalActivity;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Store;

/** The personal page shows who is logged in with the counts, gates its entries and opens the open ones. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String opened(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity gives null when the click started nothing, so the test then fails
        // on getComponent.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndCounts() throws Exception {
        Store.User user = Store.byMobile("13800000001");
        // Set before logging in so the count reaches the message-center intent below; set back to
        // 0 at the end.
        user.mainComment = 1;
        // The token is kept to look for it in the games page's cookies.
        String utk = TestSupport.login("13800000001").getToken();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
        assertEquals("Lucky Seven", text(a, R.id.personal_user_name));
        // The seed avatar from the image host replaces the placeholder (half its 96 px here, at mdpi).
        ImageView avatar = (ImageView) a.findViewById(R.id.personal_head_portrait);
        // The placeholder is replaced only when the loaded bitmap, 96 px wide, is in the view.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);
        // The expected counts come from the shared Store, so they follow the seed data rather than
        // fixed numbers.
        long posts = Store.posts.stream().filter(p -> user._id.equals(p.get("uid").getAsString())).count();
        // Waits for the posts count; the fans count is then read without waiting.
        waitFor(() -> text(a, R.id.personalPostsNumber).equals("" + posts));
        long fans = Store.follows.stream().filter(f -> user._id.equals(f.get("target").getAsString())).count();
        assertEquals("" + fans, text(a, R.id.personalFansNumber));

        a.findViewById(R.id.itemLayout).performClick();
        Intent messages = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), messages.getComponent().getClassName());
        // The message center gets the mainComment count set on the user above.
        assertEquals(1, messages.getIntExtra("mainComment", 0));
        assertEquals(AccountManageActivity.class.getName(), opened(a, R.id.itemLayout2));
        // The games page opens over https, and the session cookies go to it alone.
        a.findViewById(R.id.itemLayout1).performClick();
        assertEquals("https://lottery.example/bet_game", shadowOf(a).getNextStartedActivity().getStringExtra("webview_params"));
        assertTrue(CookieManager.getInstance().getCookie("https://lottery.example/bet_game").contains("utk=" + utk));
        assertNull(CookieManager.getInstance().getCookie("http://lottery.example/bet_game"));
        // Puts the seed count back for later tests.
        user.mainComment = 0;
    }

    @Test
    public void loggedOutGatesOnlyTheAccountEntries() throws Exception {
        TestSupport.logout();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
        // Logged out, the name shows the NotLogin text and the posts count stays "0".
        assertEquals(a.getString(R.string.NotLogin), text(a, R.id.personal_user_name));
        assertEquals("0", text(a, R.id.personalPostsNumber));
        // The three account entries, messages, account and posts, are expected to lead to
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), opened(a, R.id.itemLayout));
        assertEquals(LoginActivity.class.getName(), opened(a, R.id.itemLayout2));
        assertEquals(LoginActivity.class.getName(), opened(a, R.id.personalPosts));
        // Feedback, About and app recommendations open without a login.
        assertEquals(FeedBackActivity.class.getName(), opened(a, R.id.itemLayout3));
        assertEquals(AboutDetailActivity.class.getName(), opened(a, R.id.itemLayout5));
        assertEquals(AppRecommendActivity.class.getName(), opened(a, R.id.itemLayoutGoodApp));
        // The update entry asks the update server; version 1.1.0 is newer than the app's.
        a.findViewById(R.id.itemLayout4).performClick();
        // Waits because the dialog appears only once the update server has answered.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("1.1.0"));
    }
}
