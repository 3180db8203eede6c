/*
 * Checks that MessageCenterManager, while logged in, fetches the red-point counts from the server
 * and tells its listener once per answer. Two starts of the loop must still produce a single
 * update, and advancing the main looper by 60 s must bring exactly one more with the changed
 * count. The Store user's counts are set before the login and put back at the end.
 */
package cn.pririrex.www.account;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.manager.MessageCenterManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** While logged in the red-point counts come from community/myInfo, once a minute however often the loop is started. */
@RunWith(RobolectricTestRunner.class)
public class RedPointTest {

    @Test
    public void pollsTheCountsOnceAMinute() throws Exception {
        TestSupport.server();
        Store.User user = Store.byMobile("13800000001");
        // The seed user's counts the first poll should return: one new fan, no main comments and
        // two community comments.
        user.newFan = 1;
        user.mainComment = 0;
        user.communityComment = 2;
        TestSupport.login("13800000001");
        final MessageCenterManager manager = MessageCenterManager.getInstance(RuntimeEnvironment.getApplication());
        // The manager is shared through getInstance, so it is cleared before the counts are
        // checked.
        manager.clearAll();
        // A one-element array lets the listener lambda increase the count.
        final int[] updates = {0};
        manager.addRedPointListener(MessageCenterManager.Map.PERSONAL_ACTIVITY, () -> updates[0]++);

        // Each login state change starts the loop again.
        manager.autoCheckRedPoint();
        // The second start must not add a second poll: only one update is expected from the first
        // answer.
        manager.autoCheckRedPoint();
        waitFor(() -> updates[0] == 1);
        assertEquals(1, manager.getNewFans());
        assertEquals(2, manager.getCommunityComment());
        // The total is mainComment plus communityComment, 0 + 2 = 2.
        assertEquals(2, manager.getTotalComment());

        user.communityComment = 5;
        // Moving the main looper's clock 60 s ahead runs the next poll, which should read the new
        // count of 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> manager.getCommunityComment() == 5);
        // The extra wait and idle give any further poll time to report, so an update count of 2
        // shows there was no extra poll.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, updates[0]);
        // Sets the seed counts back and ends the session for later tests.
        user.newFan = 0;
        user.communityComment = 0;
        TestSupport.logout();
    }
}
