/*
 * Opens SendSharesActivity with a CircleFriendShareInfo and checks that sending is refused until a
 * circle is picked. It then checks that the post stored for circle 2 carries the article id, the
 * user's uid, the ShareNews content and the article details. The test starts its own server and
 * login because the class has no setUp.
 */
package cn.pririrex.www.send;

import static cn.pririrex.www.TestSupport.login;
import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.SendSharesActivity;
import cn.pririrex.www.entities.CircleFriendShareInfo;
import cn.pririrex.www.entities.IntentNames;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** An article shared from the share panel becomes a post of the circle picked. */
@RunWith(RobolectricTestRunner.class)
public class SendSharesTest {

    @Test
    public void sharesTheArticleOnceACircleIsPicked() throws Exception {
        TestSupport.server();
        String uid = login("13800000001").get_id();
        final SendSharesActivity activity = Robolectric.buildActivity(SendSharesActivity.class, new Intent().putExtra(
                IntentNames.CIRCLE_FRIEND_SHARE_INFO, new CircleFriendShareInfo("a01", "Sales rose again", "Ticket sales grew"))).setup().get();
        // The title shown is the one passed in the share info.
        assertEquals("Sales rose again", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_right2);
        // With no circle picked, the SelectToShare toast is shown and the screen stays open.
        assertEquals(activity.getString(R.string.SelectToShare), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.radioButtonTwo).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_right2);
        // The screen finishing is the sign that the share went through.
        waitFor(activity::isFinishing);

        JsonObject post = Store.posts.get(0);
        assertEquals("a01", post.get("articleId").getAsString());
        // The stored title differs from the one passed in, so it does not come from the intent.
        assertEquals("Sales rose again in the first quarter", post.getAsJsonObject("article").get("title").getAsString());
        assertEquals(2, post.get("typeId").getAsInt());
        assertEquals(uid, post.get("uid").getAsString());
        assertEquals(activity.getString(R.string.ShareNews), post.get("content").getAsString());
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }
}
