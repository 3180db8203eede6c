/*
 * Robolectric tests open the two weekly ranking screens while logged out and read their rows as
 * text through texts. That helper's output is matched with regular expressions that expect each
 * row's texts on separate lines. The sport test follows each tap through the next started intent,
 * before and after a login; the digit test switches the ranking with a radio button.
 */
package cn.pririrex.www.circle;

import static cn.pririrex.www.TestSupport.waitFor;
import static cn.pririrex.www.circle.CircleSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.ChartDigitWeekActivity;
import cn.pririrex.www.activities.ChartSportteryWeekActivity;
import cn.pririrex.www.activities.CircleOtherHomepageActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.PersonalActivity;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full rankings, page after page; digit rankings by recommended or excluded numbers. */
@RunWith(RobolectricTestRunner.class)
public class ChartsListTest {

    @Before
    public void setUp() {
        // Logging out here means each test starts anonymous, whatever the previous test left
        // behind.
        TestSupport.server();
        TestSupport.logout();
    }

    @Test
    public void sportWeekRankingPagesOn() throws Exception {
        ChartSportteryWeekActivity a = Robolectric.buildActivity(ChartSportteryWeekActivity.class).setup().get();
        final UltimateRecyclerView list = (UltimateRecyclerView) a.findViewById(R.id.RecyclerView);
        // All five rows show at once, so the second page follows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // Each row lists its rank, nickname, a new-plan tag, then the weekly win rate as hits out
        // of picks (12中9), followed by the next row.
        assertTrue(texts(list).matches("(?s)1\\nRed Ball\\n新方案\\n\\s*本周胜率\\n12中9\\n\\s*2\\nCorner Kick\\n.*"));

        // Rows and avatars: the plan page and home pages need nothing but a login for the rows.
        list.mRecyclerView.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // While logged out, only the row itself needs a login; the avatar opens another user's
        // home page.
        list.mRecyclerView.getChildAt(0).findViewById(R.id.Avatar).performClick();
        assertEquals(CircleOtherHomepageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login("13800000002");
        // After the login, the same avatar opens PersonalActivity instead.
        list.mRecyclerView.getChildAt(0).findViewById(R.id.Avatar).performClick();
        assertEquals(PersonalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Once logged in, tapping the row starts the browser with the user's plan page, with fr
        // and in query parameters added.
        list.mRecyclerView.getChildAt(0).performClick();
        assertEquals("http://sports.example/user/plans/5600a1b2c3d4e5f600000002?fr=android&in=userPlans",
                shadowOf(a).getNextStartedActivity().getStringExtra("webview_params"));
    }

    @Test
    public void digitRankingFollowsTheChosenNumbers() throws Exception {
        ChartDigitWeekActivity a = Robolectric.buildActivity(ChartDigitWeekActivity.class).setup().get();
        final View list = a.findViewById(R.id.RecyclerView);
        // Seven Reds is ranked third, so the wait ends only once the list holds at least three
        // rows.
        waitFor(() -> texts(list).contains("Seven Reds"));
        assertTrue(texts(list).matches("(?s)1\\nBlue Moon\\n荐号命中\\n71%\\n\\s*杀号命中\\n80%\\n.*3\\nSeven Reds\\n.*"));
        ((RadioButton) a.findViewById(R.id.radioGroupTwo)).setChecked(true);
        // The second radio button re-ranks by excluded-number hits, which puts Seven Reds first.
        waitFor(() -> texts(list).startsWith("1\nSeven Reds\n"));
    }
}
