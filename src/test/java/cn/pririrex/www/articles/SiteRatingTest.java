package cn.pririrex.www.articles;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

/** A7: rating a site from its detail screen's rate button. */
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
        TestSupport.logout();
    }

    private WebsitesCommentsActivity rate(float exp, float ana, float wid, String comment) {
        WebsitesCommentsActivity a = Robolectric.buildActivity(WebsitesCommentsActivity.class, new Intent()
                .putExtra("channel_id", "site-lucky").putExtra("real_name", "Lucky Ticket")).setup().get();
        ((RatingBar) a.findViewById(R.id.rbWebsiteExpRatingbar)).setRating(exp);
        ((RatingBar) a.findViewById(R.id.rbDataAnaRatingbar)).setRating(ana);
        ((RatingBar) a.findViewById(R.id.rbWithdrawRatingbar)).setRating(wid);
        ((EditText) a.findViewById(R.id.etComments)).setText(comment);
        shadowOf(a).clickMenuItem(R.id.send);
        return a;
    }

    private JsonObject mine() {
        synchronized (Store.scores) {
            return Store.scores.stream().filter(s -> uid.equals(s.get("userId").getAsString())).findFirst().orElse(null);
        }
    }

    @Test
    public void sendsTheThreeRatingsAndTheComment() throws Exception {
        WebsitesCommentsActivity a = rate(5, 3, 4, "Quick payouts");
        assertEquals("Lucky Ticket", a.getSupportActionBar().getTitle());
        assertEquals(a.getString(R.string.WebsiteExpFive), ((TextView) a.findViewById(R.id.tvExpText)).getText().toString());
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.SendWebsiteCommentSuccess), ShadowToast.getTextOfLatestToast());
        JsonObject s = mine();
        assertEquals("site-lucky", s.get("siteId").getAsString());
        assertEquals(5, s.get("exp").getAsInt());
        assertEquals(3, s.get("ana").getAsInt());
        assertEquals(4, s.get("wid").getAsInt());
        assertEquals("Quick payouts", s.get("comment").getAsString());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        WebsitesCommentsActivity a = rate(4, 4, 4, "");
        assertEquals(a.getString(R.string.SendWebsiteCommentEmpty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(mine() == null);
    }
}
