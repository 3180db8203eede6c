/*
 * Opens three screens of the personal tab directly, logged out, against the server. Feedback is
 * checked locally before sending: a short suggestion and then a 12-digit contact are refused with
 * nothing stored, and a valid pair is sent and thanked. About waits for the server's text, and the
 * app list waits for two rows and checks that a download button opens the app's URL in a view
 * intent.
 */
package cn.pririrex.www.account;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.AboutDetailActivity;
import cn.pririrex.www.activities.AppRecommendActivity;
import cn.pririrex.www.activities.FeedBackActivity;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The personal tab's open entries, feedback, About and the recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class OpenEntriesTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.logout();
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.etSuggestion)).setText("Too short");
        ((EditText) a.findViewById(R.id.etContact)).setText("13800000001");
        // The toast is read with no wait, so the short suggestion is refused locally.
        a.findViewById(R.id.btSubmit).performClick();
        assertEquals(a.getString(R.string.FeedbackLengthHint), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etSuggestion)).setText("Please show the draw time on the result list");
        ((EditText) a.findViewById(R.id.etContact)).setText("138000000011");
        a.findViewById(R.id.btSubmit).performClick();
        assertEquals(a.getString(R.string.MobileNotRight), ShadowToast.getTextOfLatestToast());
        // Neither refused submission reached the server.
        assertTrue(Store.feedback.isEmpty());

        ((EditText) a.findViewById(R.id.etContact)).setText("13800000001");
        a.findViewById(R.id.btSubmit).performClick();
        // The activity finishing marks the answered submission.
        waitFor(() -> a.isFinishing());
        assertEquals(a.getString(R.string.Thanks), ShadowToast.getTextOfLatestToast());
        assertEquals("Please show the draw time on the result list", Store.feedback.get(0).get("content").getAsString());
    }

    @Test
    public void aboutShowsTheServersText() throws Exception {
        AboutDetailActivity a = Robolectric.buildActivity(AboutDetailActivity.class, new Intent()).setup().get();
        TextView content = (TextView) a.findViewById(R.id.tvAboutContent);
        // The text view stays empty until the server's answer fills it.
        waitFor(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().contains("开奖结果、彩票资讯、方案分享"));
    }

    @Test
    public void appsListAndDownload() throws Exception {
        AppRecommendActivity a = Robolectric.buildActivity(AppRecommendActivity.class, new Intent()).setup().get();
        RecyclerView list = a.getRecyclerView();
        // Waits for the adapter and for exactly the two apps the server lists.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // Lays the list out so getChildAt has rows to return.
        list.layout(0, 0, 480, 800);
        assertEquals("Score Live", ((TextView) list.getChildAt(0).findViewById(R.id.app_recommend_name)).getText().toString());
        // The id is spelled as the layout declares it.
        list.getChildAt(1).findViewById(R.id.app_recommend_downlaod_button).performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://lottery.example/download/draw-alarm.apk", download.getDataString());
    }
}
