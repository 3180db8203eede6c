/*
 * Sends circle posts through SendCirclesActivity and checks what reached the test server through
 * Store.posts and Store.files, plus each SendCircleSuccessEvent counted on the EventBus. The
 * static helpers open, send and showsFirst are shared with NumberPlanTest. send types text, taps
 * the send action and waits for the screen to finish; showsFirst opens a board and polls until its
 * first post shows the given text. The board comes either from the radio group (with
 * "send_circle_activity_type" and no "circle_type") or from "circle_type", and in these tests it
 * matches the post's typeId. Failure cases stop the servers or log out, then check the toast
 * shown.
 */
package cn.pririrex.www.send;

import static cn.pririrex.www.TestSupport.login;
import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.BasketBallBetListActivity;
import cn.pririrex.www.activities.CircleLotteryIndustryActivity;
import cn.pririrex.www.activities.CircleSoccerActivity;
import cn.pririrex.www.activities.SendCirclesActivity;
import cn.pririrex.www.event.SendCircleSuccessEvent;
import cn.pririrex.www.utils.Bimp;

import com.app.vipc.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** A post of text, or of text and photos (uploaded first), goes to the circle picked. */
@RunWith(RobolectricTestRunner.class)
public class SendCirclesTest {
    /**
     * A subscriber on the default EventBus that counts each SendCircleSuccessEvent, so a test can
     * check that one send fired exactly one event; the de.greenrobot EventBus finds handlers by
     * the public method name onEvent.
     */
    public static class Events {
        public int sent;

        public void onEvent(SendCircleSuccessEvent event) {
            sent++;
        }
    }

    /**
     * JUnit builds a new test object for each test method, so the count starts at zero every time.
     */
    private final Events events = new Events();

    /** The media scan the framework asks for a camera's file output (the fake media store has none). */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers any call with a file uri for the path passed as arg, under EXTRA_STREAM;
            // method and extras are ignored.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The other provider methods do nothing: query, getType and insert answer null, and delete
         * and update answer zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Uses an explicit component intent carrying the given extras, and returns the controller so a
     * test can drive the lifecycle afterwards.
     */
    static ActivityController<SendCirclesActivity> open(Intent extras) {
        return Robolectric.buildActivity(SendCirclesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendCirclesActivity.class).putExtras(extras)).setup();
    }

    /**
     * Waits until the screen is finishing and takes that as the sign the send completed; the post
     * returned is Store.posts.get(0), which the callers treat as the post this send made.
     */
    static JsonObject send(final Activity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.etComments)).setText(text);
        shadowOf(activity).clickMenuItem(R.id.action_right2);
        waitFor(() -> activity.isFinishing());
        return Store.posts.get(0);
    }

    /** The board as a user opens it after sending: its first post shows content. */
    static void showsFirst(Class<? extends Activity> board, String content) throws Exception {
        // Builds the board fresh and polls until its list has a postContent view whose text
        // matches; a mismatch keeps the wait going until waitFor gives up.
        final View list = Robolectric.buildActivity(board).setup().get().findViewById(R.id.RecyclerView);
        waitFor(() -> list.findViewById(R.id.postContent) != null
                && content.equals(((TextView) list.findViewById(R.id.postContent)).getText().toString()));
    }

    @Before
    public void setUp() {
        TestSupport.server();
        // The default EventBus is shared across the process, so the subscriber is registered per
        // test and removed in tearDown to stop it counting later sends.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void textPostGoesToTheCirclePicked() throws Exception {
        // The id of the logged-in user is kept so it can be matched against the post's uid.
        String uid = login("13800000001").get_id();
        // Type 1 without circle_type leaves the radio group visible, so the user picks the board.
        SendCirclesActivity activity = open(new Intent().putExtra("send_circle_activity_type", 1)).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RadioGroup).getVisibility());
        // Picking radioButtonTwo gives the post typeId 2, and the post then shows on
        // CircleSoccerActivity.
        activity.findViewById(R.id.radioButtonTwo).performClick();

        JsonObject post = send(activity, "Kick-off at eight");
        assertEquals("Kick-off at eight", post.get("content").getAsString());
        assertEquals(2, post.get("typeId").getAsInt());
        assertEquals(uid, post.get("uid").getAsString());
        // A text-only post carries no images key at all.
        assertFalse(post.has("images"));
        assertEquals(1, events.sent);
        showsFirst(CircleSoccerActivity.class, "Kick-off at eight");
    }

    @Test
    public void photosFromTheCameraAreUploadedThenPosted() throws Exception {
        login("13800000002");
        // Registers MediaScan under the media store authority so the scan call made for the
        // camera's output file gets an answer.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        // With circle_type 5 the board is fixed, so both the radio group and the plan button are
        // hidden.
        ActivityController<SendCirclesActivity> controller = open(new Intent().putExtra("send_circle_activity_type", 1).putExtra("circle_type", 5));
        SendCirclesActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.RadioGroup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.share_plan_textview).getVisibility());

        // Each round opens the photo popup, picks tvOne, takes the capture intent, writes the PNG
        // to its EXTRA_OUTPUT file, returns RESULT_OK, and runs the screen from pause through
        // resume; two rounds should leave two photos.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.share_photo_textview).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvOne).performClick();
            Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(PhotoPickTest.PNG);
            }
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
            controller.pause().stop().restart().start().resume();
        }
        assertEquals(2, ((GridView) activity.findViewById(R.id.gvPhoto)).getAdapter().getCount());

        JsonObject post = send(activity, "Queue at the shop");
        assertEquals(5, post.get("typeId").getAsInt());
        // Each image key in the post must name a file held in Store.files, which shows the photos
        // were uploaded before the post was made.
        assertEquals(2, post.getAsJsonArray("images").size());
        for (JsonElement key : post.getAsJsonArray("images")) {
            assertTrue(Store.files.containsKey(key.getAsString()));
        }
        // Destroying the screen is expected to empty Bimp.drr.
        controller.destroy();
        assertTrue(Bimp.drr.isEmpty());
        showsFirst(CircleLotteryIndustryActivity.class, "Queue at the shop");
    }

    @Test
    public void withoutAConnectionAPhotoOrTextPostSaysSo() throws Exception {
        login("13800000001");
        // A real temp file holds the PNG bytes so the queued photo path exists on disk.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), PhotoPickTest.PNG);
        Bimp.drr.add(photo.getPath());
        SendCirclesActivity activity = open(new Intent().putExtra("circle_type", 2)).get();
        ((EditText) activity.findViewById(R.id.etComments)).setText("Hello");
        // Removing the "standin.server" property returns the server handles; entries 1 and 2 are
        // the HttpServers, stopped at once so every request fails.
        Object[] server = (Object[]) System.getProperties().remove("standin.server");
        ((HttpServer) server[1]).stop(0);
        ((HttpServer) server[2]).stop(0);
        try {
            // With a photo queued, the send fails and the networkError toast is shown.
            shadowOf(activity).clickMenuItem(R.id.action_right2);
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            assertEquals(activity.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
            // Clearing Bimp makes the second try text-only, which fails with the same toast and
            // leaves the screen open.
            Bimp.drr.clear();
            Bimp.bmp.clear();
            Bimp.max = 0;
            shadowOf(activity).clickMenuItem(R.id.action_right2);
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(activity.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            // Calls TestSupport.server() again whether or not the assertions passed.
            TestSupport.server();
        }
    }

    @Test
    public void emptyTextOrNoSessionIsRefusedAndTheBoardsPlanButtonOpensItsSlip() throws Exception {
        login("13800000001");
        SendCirclesActivity activity = open(new Intent().putExtra("circle_type", 3)).get();
        // The count taken here shows that neither refused send adds a post.
        int before = Store.posts.size();
        // Empty text on board 3 is refused at once with the CirclesEmpty toast, so no wait is
        // needed.
        shadowOf(activity).clickMenuItem(R.id.action_right2);
        assertEquals(activity.getString(R.string.CirclesEmpty), ShadowToast.getTextOfLatestToast());
        // On board 3 the plan button starts BasketBallBetListActivity.
        activity.findViewById(R.id.share_plan_textview).performClick();
        assertEquals(BasketBallBetListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After logout, a text post on board 2 gets the login toast, the screen stays open and
        // nothing is stored.
        TestSupport.logout();
        final SendCirclesActivity guest = open(new Intent().putExtra("circle_type", 2)).get();
        ((EditText) guest.findViewById(R.id.etComments)).setText("Hello");
        shadowOf(guest).clickMenuItem(R.id.action_right2);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guest.isFinishing());
        assertEquals(before, Store.posts.size());
    }
}
