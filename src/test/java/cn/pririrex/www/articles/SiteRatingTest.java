/*
 * A Robolectric test fills in WebsitesCommentsActivity's three rating bars and its comment, then
 * sends through the menu. It checks that a send without a comment is refused, and that a send with
 * one finishes the screen and stores a rating under the logged-in user. setUp and tearDown both
 * delete that user's ratings from Store.scores, so mine() can only find the rating sent here.
 */
package cn.pririrex.www.articles;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.WebsitesCommentsActivity;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Rating a site from its detail screen's rate button. */
@RunWith(RobolectricTestRunner.class)
public class SiteRatingTest {
    private String uid;

    @Before
    public void setUp() {
        TestSupport.server();
        uid = TestSupport.login("13800000001").get_id();
        Store.scores.removeIf(s -> uid.equals(s.get("userId").getAsString()));
    }

    @After
    public void tearDown() {
        Store.scores.removeIf(s -> uid.equals(s.get("userId").getAsString()));
        TestSupport.logout();
    }

    private JsonObject mine() {
        // The stream runs while holding Store.scores's monitor, so the read does not overlap other
        // code that locks the same list. It returns null when this user has no rating.
        synchronized (Store.scores) {
            return Store.scores.stream().filter(s -> uid.equals(s.get("userId").getAsString())).findFirst().orElse(null);
        }
    }

    @Test
    public void sendsTheThreeRatingsAndTheComment() throws Exception {
        WebsitesCommentsActivity a = Robolectric.buildActivity(WebsitesCommentsActivity.class, new Intent()
                .putExtra("channel_id", "site-lucky").putExtra("real_name", "Lucky Ticket")).setup().get();
        assertEquals("Lucky Ticket", a.getSupportActionBar().getTitle());
        ((RatingBar) a.findViewById(R.id.rbWebsiteExpRatingbar)).setRating(5);
        ((RatingBar) a.findViewById(R.id.rbDataAnaRatingbar)).setRating(3);
        ((RatingBar) a.findViewById(R.id.rbWithdrawRatingbar)).setRating(4);
        // An experience rating of 5 sets the WebsiteExpFive label.
        assertEquals(a.getString(R.string.WebsiteExpFive), ((TextView) a.findViewById(R.id.tvExpText)).getText().toString());
        shadowOf(a).clickMenuItem(R.id.send);
        // Sending with an empty comment only shows the SendWebsiteCommentEmpty toast and keeps the
        // screen open.
        assertEquals(a.getString(R.string.SendWebsiteCommentEmpty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.etComments)).setText("Quick payouts");
        shadowOf(a).clickMenuItem(R.id.send);
        // A complete send finishes the activity after the server answers, so the test waits before
        // checking the toast and the stored rating.
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.SendWebsiteCommentSuccess), ShadowToast.getTextOfLatestToast());
        JsonObject s = mine();
        assertEquals("site-lucky", s.get("siteId").getAsString());
        assertEquals(5, s.get("exp").getAsInt());
        assertEquals(3, s.get("ana").getAsInt());
        assertEquals(4, s.get("wid").getAsInt());
        assertEquals("Quick payouts", s.get("comment").getAsString());
    }
}
