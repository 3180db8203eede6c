/*
 * Robolectric tests of the football and basketball bet slips and the plan screens they open, run
 * logged in against the test server. A slip test waits for the matches, picks options on the first
 * match row, presses done to get the plan screen's intent, starts that screen with it, posts the
 * plan through SendCirclesTest.send and checks the posted JSON. Two more tests build a plan by
 * hand: one writes it to a Parcel and reads it back, the other starts the football plan screen
 * with a match that has closed and checks the dialog and that nothing was posted.
 */
package cn.pririrex.www.send;

import static cn.pririrex.www.TestSupport.login;
import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.BasketBallBetListActivity;
import cn.pririrex.www.activities.SendBasketBallPlanActivity;
import cn.pririrex.www.activities.SendFootballPlanActivity;
import cn.pririrex.www.activities.SoccerBetListActivity;
import cn.pririrex.www.adapters.SoccerBetListAdapter;
import cn.pririrex.www.entities.SoccerBetOddsInfo;
import cn.pririrex.www.entities.SoccerBetPlanInfo;
import cn.pririrex.www.entities.SoccerBetPlanItemInfo;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Football and basketball bet slips, and their plans shared to a circle. */
@RunWith(RobolectricTestRunner.class)
public class BetSlipTest {

    /** The slip once its matches are shown, with the first match's row. */
    private static View firstMatch(Activity slip) throws Exception {
        final ExpandableListView list = (ExpandableListView) slip.findViewById(R.id.expandListView);
        // Matches load asynchronously, so this waits for the adapter first.
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Both sports' slips are cast to SoccerBetListAdapter; each call builds a new first-match
        // row, and clicks on it change the adapter's picks.
        return ((SoccerBetListAdapter) list.getExpandableListAdapter()).getChildView(0, 0, false, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Done on the slip: the plan screen it opens, started. */
    private static Activity ready(Activity slip, Class<? extends Activity> plan) {
        // Done must start the plan screen for a result, so the intent comes from the
        // started-for-result record and the plan screen is then started with it.
        slip.findViewById(R.id.btn_ready).performClick();
        Intent next = shadowOf(slip).getNextStartedActivityForResult().intent;
        assertEquals(plan.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(plan, next).setup().get();
    }

    @Before
    public void setUp() {
        TestSupport.server();
        // Each test logs in with this number before any screen starts.
        login("13800000001");
    }

    @Test
    public void footballPicksAreSharedAsAPlan() throws Exception {
        SoccerBetListActivity slip = Robolectric.buildActivity(SoccerBetListActivity.class).setup().get();
        firstMatch(slip);
        // Done while the cleared slip reloads: nothing is picked.
        slip.findViewById(R.id.btn_clear).performClick();
        slip.findViewById(R.id.btn_ready).performClick();
        assertEquals(slip.getString(R.string.atLeastSelectMatch), ShadowToast.getTextOfLatestToast());
        // Waits again for the reloaded slip and builds a fresh first row to pick from.
        View row = firstMatch(slip);
        assertEquals("001\n英超\n10-07 03:00", text(row, R.id.matchInfo));
        ExpandableListView list = (ExpandableListView) slip.findViewById(R.id.expandListView);
        // On the second match the win option is disabled.
        assertFalse(list.getExpandableListAdapter().getChildView(0, 1, false, null, list).findViewById(R.id.win).isEnabled());
        // win and JCLose pick the plays that come out as spf ["3"] and rqspf ["0"] in the posted
        // match.
        row.findViewById(R.id.win).performClick();
        row.findViewById(R.id.JCLose).performClick();

        Activity plan = ready(slip, SendFootballPlanActivity.class);
        assertEquals("北岸联(-1)", text(plan.getWindow().getDecorView(), R.id.host));
        // With empty text the post carries the default share content checked next.
        JsonObject post = SendCirclesTest.send(plan, "");
        assertEquals("分享竞足方案", post.get("content").getAsString());
        // typeId is 2 for a football plan and 3 for the basketball one below.
        assertEquals(2, post.get("typeId").getAsInt());
        JsonObject solution = post.getAsJsonObject("solution");
        assertEquals("football", solution.get("type").getAsString());
        assertEquals("1&1", solution.get("playCode").getAsString());
        JsonObject match = solution.getAsJsonArray("issues").get(0).getAsJsonObject();
        // Compared as a whole string, so key order matters and no other play may appear.
        assertEquals("{\"issue\":\"201510062001\",\"spf\":[\"3\"],\"rqspf\":[\"0\"],\"homeTeam\":\"北岸联\",\"guestTeam\":\"南港城\"}",
                match.toString());
        // The plan screen returns RESULT_OK after posting.
        assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());
    }

    @Test
    public void basketballPicksAreSharedWithTheOverUnderBase() throws Exception {
        BasketBallBetListActivity slip = Robolectric.buildActivity(BasketBallBetListActivity.class).setup().get();
        View row = firstMatch(slip);
        assertEquals(View.VISIBLE, slip.findViewById(R.id.jclq_header).getVisibility());
        // The over option shows the base 146.5 and its odds on two lines.
        assertEquals("大分 146.5\n1.75", text(row, R.id.dxfLarge));
        row.findViewById(R.id.win).performClick();
        // win and dxfSmall become sf ["1"] and dxf ["2"] in the posted match.
        row.findViewById(R.id.dxfSmall).performClick();

        Activity plan = ready(slip, SendBasketBallPlanActivity.class);
        assertEquals("小分 146.5\n1.72", text(plan.getWindow().getDecorView(), R.id.dxfSmall));
        JsonObject post = SendCirclesTest.send(plan, "Over tonight");
        assertEquals(3, post.get("typeId").getAsInt());
        JsonObject solution = post.getAsJsonObject("solution");
        assertEquals("jclq", solution.get("type").getAsString());
        JsonObject match = solution.getAsJsonArray("issues").get(0).getAsJsonObject();
        assertEquals("[\"1\"]", match.get("sf").toString());
        assertEquals("[\"2\"]", match.get("dxf").toString());
        // A play with no pick is left out of the match.
        assertFalse(match.has("rfsf"));
    }

    @Test
    public void aBasketballPickKeepsItsPlaysThroughAParcelAfterAFootballOne() {
        // The constructor argument picks the sport: 2 here for basketball, 1 below for football.
        SoccerBetPlanItemInfo pick = new SoccerBetPlanItemInfo(2);
        pick.setIssue("201510063001");
        // Sets the second slot of the over/under picks, which must survive the parcel.
        pick.getDxf()[1] = "2";
        SoccerBetPlanInfo plan = new SoccerBetPlanInfo();
        plan.getIssues().put(pick.getIssue(), pick);
        // A football item is made and discarded after the basketball one; the pick written below
        // must still keep its dxf.
        new SoccerBetPlanItemInfo(1);
        Parcel parcel = Parcel.obtain();
        plan.writeToParcel(parcel, 0);
        // The read starts from the beginning of what was written.
        parcel.setDataPosition(0);
        assertEquals("2", SoccerBetPlanInfo.CREATOR.createFromParcel(parcel).getIssues().get("201510063001").getDxf()[1]);
    }

    @Test
    public void aClosedMatchIsNamedInTheOverdueDialog() throws Exception {
        // One day holding one match whose issue ends in 999.
        SoccerBetOddsInfo[] days = new Gson().fromJson("[{\"day\":1,\"displayDay\":\"2015-10-05\",\"issues\":[{\"issue\":\"201510051999\","
                + "\"homeTeam\":\"A\",\"guestTeam\":\"B\",\"spfOdds\":[1.5,3,5],\"rqspfOdds\":[3,3,2]}]}]", SoccerBetOddsInfo[].class);
        SoccerBetPlanItemInfo pick = new SoccerBetPlanItemInfo(1);
        pick.setIssue("201510051999");
        pick.getSpf()[0] = "3";
        SoccerBetPlanInfo plan = new SoccerBetPlanInfo();
        plan.getIssues().put(pick.getIssue(), pick);
        plan.setPlayCode("1&1");
        // The plan screen reads its odds and plan from these two extras.
        Intent intent = new Intent().putParcelableArrayListExtra("bet_odds", new ArrayList<>(Arrays.asList(days))).putExtra("bet_plan", plan);
        Activity activity = Robolectric.buildActivity(SendFootballPlanActivity.class, intent).setup().get();
        // Counting posts first lets the last checks show that nothing was posted.
        int before = Store.posts.size();

        // action_right2 tries to send the plan with the closed match in it.
        shadowOf(activity).clickMenuItem(R.id.action_right2);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The dialog names the match by the tail of its issue, " 999".
        assertTrue(message, message.contains(" 999"));
        assertEquals(before, Store.posts.size());
        // The screen stays open after the dialog.
        assertFalse(activity.isFinishing());
    }
}
