/*
 * Tests NumberLotteryExaminationActivity, the check-up report screen. checkUp() takes a seeded
 * report from Seed's "checkups" list, sets its issue to PickerApi.current(game) and turns it into
 * NumberLotteryCheckUpInfo with Gson. open() passes that object as the "info" extra. save() clicks
 * saveButton and confirms the dialog, and results are read back from PickerApi.solutions and from
 * toasts. One test registers the instance on EventBus's default bus so that onEvent captures the
 * CheckAgainEvent.
 */
package cn.pririrex.www.picker;

import static cn.pririrex.www.TestSupport.login;
import static cn.pririrex.www.TestSupport.logout;
import static cn.pririrex.www.TestSupport.server;
import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.NumberLotteryExaminationActivity;
import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;
import cn.pririrex.www.event.CheckAgainEvent;
import cn.pririrex.www.ShadowDrawableInflater;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PickerApi;
import standin.Seed;

/** The check-up report, its save and check-again buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class CheckUpReportTest {
    /**
     * Stays null until a CheckAgainEvent reaches onEvent while this instance is registered.
     */
    private CheckAgainEvent checkAgain;

    /**
     * greenrobot EventBus 2 finds handlers by this public onEvent name and the event's parameter
     * type.
     */
    public void onEvent(CheckAgainEvent event) {
        checkAgain = event;
    }

    /** A report as the check-up hands it over (stubs/data/checkups.json), for the issue on sale. */
    private static NumberLotteryCheckUpInfo checkUp(String game) throws Exception {
        // The class has no @Before, so server() runs here, before each test reads Seed and
        // PickerApi.
        server();
        // Takes the first report for the game; Optional.get() throws if none is seeded.
        JsonObject report = Seed.list("checkups").stream().filter(c -> c.get("game").getAsString().equals(game)).findFirst().get();
        // Setting the issue to the one on sale makes the save accepted. The second test swaps in
        // 2016001 to get a refusal instead.
        report.addProperty("issue", String.valueOf(PickerApi.current(game)));
        return new Gson().fromJson(report, NumberLotteryCheckUpInfo.class);
    }

    private static NumberLotteryExaminationActivity open(NumberLotteryCheckUpInfo info) {
        return Robolectric.buildActivity(NumberLotteryExaminationActivity.class,
                new Intent().putExtra("info", info)).setup().get();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void save(NumberLotteryExaminationActivity a) {
        a.findViewById(R.id.saveButton).performClick();
        // The dialog's message is checked before the positive button is clicked, so the test
        // confirms this exact dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认保存方案？", text(dialog.getWindow().getDecorView(), R.id.tvMessage));
        dialog.findViewById(R.id.btPositiveButton).performClick();
    }

    @Test
    public void reportShowsAndSavesThePlan() throws Exception {
        NumberLotteryCheckUpInfo info = checkUp("ssq");
        // The uid of the logged-in user is kept to compare with the uid stored on the saved
        // solution.
        String uid = login("13800000002").get_id();
        NumberLotteryExaminationActivity a = open(info);
        assertEquals("第" + PickerApi.current("ssq") + "期", text(a.getWindow().getDecorView(), R.id.Issue));
        assertEquals("二等奖", text(a.findViewById(R.id.p2), R.id.level));
        assertEquals("2009-06-11", text(a.findViewById(R.id.p2), R.id.date));
        assertEquals(" 03 09 14 21 27 32+11", text(a.findViewById(R.id.p2), R.id.result));
        assertEquals("08", text(a.findViewById(R.id.n7), R.id.number));
        assertEquals("70", text(a.findViewById(R.id.n7), R.id.maxMiss));
        // Idling the main looper for 4 seconds runs everything posted within that time, so the
        // score text is final before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("85分", text(a.findViewById(R.id.root), R.id.number));
        // The hint is compared with getScoreText(85), so the test follows the activity's own
        // score-to-text mapping.
        assertEquals(a.getScoreText(85), text(a.findViewById(R.id.root), R.id.hint));

        save(a);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A saved plan is appended, so the newest solution is the last element.
        JsonObject saved = PickerApi.solutions.get(PickerApi.solutions.size() - 1);
        assertEquals(uid, saved.get("uid").getAsString());
        // The saved red numbers equal those in p2's result. The saved blue is "08", the n7 number,
        // not the 11 after the plus.
        assertEquals("[\"03\",\"09\",\"14\",\"21\",\"27\",\"32\"]", saved.getAsJsonObject("jh").get("red").toString());
        assertEquals("[\"08\"]", saved.getAsJsonObject("jh").get("blue").toString());
        // After a save the same button reads 查看方案, and clicking it opens the plans page in
        // BrowserWebviewActivity.
        assertEquals("查看方案", text(a.getWindow().getDecorView(), R.id.saveButton));
        a.findViewById(R.id.saveButton).performClick();
        Intent plans = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("http://lottery.example/user/plans?fr=android#digit", plans.getStringExtra("webview_params"));
    }

    @Test
    public void savingNeedsLoginAndTheIssueOnSale() throws Exception {
        NumberLotteryCheckUpInfo info = checkUp("dlt");
        logout();
        NumberLotteryExaminationActivity a = open(info);
        // A DLT result is written as five reds, a plus sign, then two space-separated blues.
        assertEquals(" 05 11 18 26 33+04 12", text(a.findViewById(R.id.p3), R.id.result));
        // While logged out, a save click starts LoginActivity directly, without the confirm
        // dialog.
        a.findViewById(R.id.saveButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        // A round trip through a JsonObject copies the report with only its issue changed to an
        // older one.
        JsonObject old = new Gson().toJsonTree(info).getAsJsonObject();
        old.addProperty("issue", "2016001");
        a = open(new Gson().fromJson(old, NumberLotteryCheckUpInfo.class));
        int before = PickerApi.solutions.size();
        save(a);
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast no solution has been stored, so the count is unchanged.
        assertEquals(before, PickerApi.solutions.size());
    }

    @Test
    public void shareLinkAndCheckAgain() throws Exception {
        // The unregister sits in finally, so the default bus never keeps this instance after a
        // failed assertion.
        EventBus.getDefault().register(this);
        try {
            NumberLotteryExaminationActivity a = open(checkUp("ssq"));
            // Menu item action_right2 opens the share panel as a PopupWindow, read back from the
            // application's shadow.
            shadowOf(a).clickMenuItem(R.id.action_right2);
            PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            panel.getContentView().findViewById(R.id.shareCopyLink).performClick();
            ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied link is the game, the issue, then the six reds and the blue joined by
            // commas.
            assertEquals("http://lottery.example/ssq/checkup/" + PickerApi.current("ssq") + "/03,09,14,21,27,32,08",
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // The check button posts a CheckAgainEvent and finishes the report screen.
            a.findViewById(R.id.checkButton).performClick();
            assertTrue(checkAgain != null);
            assertTrue(a.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
