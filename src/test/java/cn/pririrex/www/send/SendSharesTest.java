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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** W8: an article shared from the share panel becomes a post of the circle picked. */
@RunWith(RobolectricTestRunner.class)
public class SendSharesTest {

    private SendSharesActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendSharesActivity.class)
                .putExtra(IntentNames.CIRCLE_FRIEND_SHARE_INFO, new CircleFriendShareInfo("art-7", "Derby preview", "Who wins"));
        return Robolectric.buildActivity(SendSharesActivity.class, intent).setup().get();
    }

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void sharesTheArticleToTheCirclePicked() throws Exception {
        String uid = login("13800000001").get_id();
        final SendSharesActivity activity = open();
        assertEquals("Derby preview", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        activity.findViewById(R.id.radioButtonTwo).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_right2);
        waitFor(activity::isFinishing);

        JsonObject post = Store.posts.get(0);
        assertEquals("art-7", post.get("articleId").getAsString());
        assertEquals(2, post.get("typeId").getAsInt());
        assertEquals(uid, post.get("uid").getAsString());
        assertEquals(activity.getString(R.string.ShareNews), post.get("content").getAsString());
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCircleOrNoSessionSendsNothing() throws Exception {
        login("13800000001");
        SendSharesActivity activity = open();
        int before = Store.posts.size();
        shadowOf(activity).clickMenuItem(R.id.action_right2);
        assertEquals(activity.getString(R.string.SelectToShare), ShadowToast.getTextOfLatestToast());

        TestSupport.logout();
        final SendSharesActivity guest = open();
        guest.findViewById(R.id.radioButtonOne).performClick();
        shadowOf(guest).clickMenuItem(R.id.action_right2);
        waitFor(() -> "分享失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guest.isFinishing());
        assertEquals(before, Store.posts.size());
    }
}
