/*
 * Drives the plan-sharing screens for four number lotteries under Robolectric, each opened with a
 * plan passed as the "lottery_info" extra. Plans are built either field by field (ssq) or from a
 * JSON literal through Gson (fc3d). SendCirclesTest.send posts the plan and returns the entry read
 * back from Store.posts. For a current issue, taken from PickerApi.current, the tests check the
 * screen's heading and the posted solution JSON; for issue 2015001 they check that sending stops
 * at a dialog instead. setUp starts the test server and logs a user in before each test.
 */
package cn.pririrex.www.send;

import static cn.pririrex.www.TestSupport.login;
import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.CircleLotteryActivity;
import cn.pririrex.www.activities.Send3DActivity;
import cn.pririrex.www.activities.SendDltActivity;
import cn.pririrex.www.activities.SendPl3Acticity;
import cn.pririrex.www.activities.SendSsqActivity;
import cn.pririrex.www.entities.FC3DInfo;
import cn.pririrex.www.entities.NumberLotteryInfo;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.PickerApi;
import standin.Store;

/** SSQ, DLT, 3D and PL3 plans shared to the lottery circle; a closed issue asks to pick again. */
@RunWith(RobolectricTestRunner.class)
public class NumberPlanTest {

    /**
     * Builds the screen with the plan as its "lottery_info" extra and runs it through setup, so
     * its views exist and are bound before any assertion reads them.
     */
    private static Activity open(Class<? extends Activity> screen, Serializable plan) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("lottery_info", plan)).setup().get();
    }

    /**
     * The same picks serve SSQ and DLT and only the type differs: jh gets six reds and one blue,
     * sh one red, and dh is never touched.
     */
    private static NumberLotteryInfo ssq(String type, String issue) {
        NumberLotteryInfo info = new NumberLotteryInfo();
        info.setType(type);
        info.setIssue(issue);
        // A fresh ArrayList is stored so the map holds a growable list rather than the fixed-size
        // view Arrays.asList returns.
        info.getJh().put("red", new ArrayList<>(Arrays.asList("03", "08", "12", "19", "25", "30")));
        info.getJh().put("blue", new ArrayList<>(Arrays.asList("07")));
        info.getSh().put("red", new ArrayList<>(Arrays.asList("01")));
        return info;
    }

    /**
     * The JSON sets only zx.jh, with two bai digits and one each for shi and ge; issue and
     * displayIssue both take the given issue.
     */
    private static FC3DInfo fc3d(String issue) {
        return new Gson().fromJson("{\"issue\":\"" + issue + "\",\"displayIssue\":\"" + issue
                + "\",\"zx\":{\"jh\":{\"bai\":[\"1\",\"5\"],\"shi\":[\"3\"],\"ge\":[\"0\"]}}}", FC3DInfo.class);
    }

    /**
     * Presses send, waits for an AlertDialog, then checks that the post count is unchanged and the
     * screen is still open before returning the dialog's message text.
     */
    private static String overdue(Activity activity) throws Exception {
        int before = Store.posts.size();
        shadowOf(activity).clickMenuItem(R.id.action_right2);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(before, Store.posts.size());
        assertFalse(activity.isFinishing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Before
    public void setUp() {
        TestSupport.server();
        login("13800000001");
    }

    @Test
    public void ssqPlanIsShared() throws Exception {
        // The picker's current issue keeps the plan sendable, unlike the fixed 2015001 used by the
        // closed-issue tests.
        String issue = String.valueOf(PickerApi.current("ssq"));
        Activity activity = open(SendSsqActivity.class, ssq("ssq", issue));
        assertEquals(activity.getString(R.string.ssq) + issue + activity.getString(R.string.cycle),
                ((TextView) activity.findViewById(R.id.planType)).getText().toString());
        ViewGroup balls = (ViewGroup) activity.findViewById(R.id.numberLayout);
        // Child 6 is the seventh ball: after the six reds comes the single blue "07".
        assertEquals("07", ((TextView) balls.getChildAt(6)).getText().toString());

        JsonObject post = SendCirclesTest.send(activity, "");
        assertEquals(activity.getString(R.string.shareSsqPlan), post.get("content").getAsString());
        // Both the SSQ and the FC3D plan posts are expected with typeId 4.
        assertEquals(4, post.get("typeId").getAsInt());
        // The expected JSON shows sh.blue and both dh lists as empty, though ssq() never filled
        // them; the comparison is on the string, so key order matters too.
        assertEquals("{\"type\":\"ssq\",\"issue\":\"" + issue + "\",\"jh\":{\"red\":[\"03\",\"08\",\"12\",\"19\",\"25\",\"30\"],\"blue\":[\"07\"]},"
                + "\"sh\":{\"red\":[\"01\"],\"blue\":[]},\"dh\":{\"red\":[],\"blue\":[]}}", post.get("solution").toString());
        // A result code of 1 is what the screen hands back to its caller after a send.
        assertEquals(1, shadowOf(activity).getResultCode());
        // Then opens the lottery circle board and waits until its first post shows the share text.
        SendCirclesTest.showsFirst(CircleLotteryActivity.class, activity.getString(R.string.shareSsqPlan));
    }

    @Test
    public void dltOfAClosedIssueAsksToPickAgain() throws Exception {
        Activity activity = open(SendDltActivity.class, ssq("dlt", "2015001"));
        // A closed DLT issue: the message names the lottery and issue 2015001, and no post is
        // made.
        assertEquals("亲，大乐透第2015001期已截止，是否重新选号？", overdue(activity));
    }

    @Test
    public void fc3dPlanIsShared() throws Exception {
        String issue = String.valueOf(PickerApi.current("fc3d"));
        Activity activity = open(Send3DActivity.class, fc3d(issue));
        // The FC3D heading is a fixed label and a space before the issue, where SSQ takes its
        // label from a string resource.
        assertEquals("福彩3D " + issue + activity.getString(R.string.cycle), ((TextView) activity.findViewById(R.id.planType)).getText().toString());

        JsonObject post = SendCirclesTest.send(activity, "Direct for tonight");
        assertEquals(4, post.get("typeId").getAsInt());
        // Key order differs from the input: shi comes before bai and type is placed last, and
        // since the whole string is compared that order is part of the check.
        assertEquals("{\"issue\":\"" + issue + "\",\"zx\":{\"jh\":{\"shi\":[\"3\"],\"bai\":[\"1\",\"5\"],\"ge\":[\"0\"]}},\"type\":\"fc3d\"}",
                post.get("solution").toString());
    }

    @Test
    public void pl3OfAClosedIssueAsksToPickAgain() throws Exception {
        Activity activity = open(SendPl3Acticity.class, fc3d("2015001"));
        // The PL3 screen is fed the same fc3d plan; its message ends with the fc3dOverdueHintTwo
        // resource instead of a literal issue.
        assertEquals("亲，排列三第" + activity.getString(R.string.fc3dOverdueHintTwo), overdue(activity));
    }
}
