/*
 * A Robolectric test opens ImageBrowserActivity with a post taken from Store that has two images,
 * together with an "index" extra. It checks that the pager starts on the tapped image and that a
 * single tap on a loaded image finishes the activity.
 */
package cn.pririrex.www.articles;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.ImageBrowserActivity;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.views.AlbumViewPager;
import cn.pririrex.www.views.MatrixImageView;

import com.app.vipc.R;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** A post's images in a pager, opened at the tapped one; a tap closes the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    @Test
    public void pagesThroughThePostImages() throws Exception {
        TestSupport.server();
        CirclePostItemInfo post = new Gson().fromJson(Store.posts.stream()
                .filter(p -> p.has("images") && p.getAsJsonArray("images").size() == 2).findFirst().get(), CirclePostItemInfo.class);
        // The "index" extra counts from 1: index 2 opens pager position 1, the second image.
        ImageBrowserActivity a = Robolectric.buildActivity(ImageBrowserActivity.class,
                new Intent().putExtra("post_item_info", post).putExtra("index", 2)).setup().get();
        AlbumViewPager pager = (AlbumViewPager) a.findViewById(R.id.albumviewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Each page's image view is tagged with its pager position, so this finds the current
        // page.
        MatrixImageView image = (MatrixImageView) pager.findViewWithTag(1);
        waitFor(() -> image.getDrawable() != null);

        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // A single tap is confirmed only after the double-tap timeout has passed. The looper is
        // advanced past that timeout, plus a 100 ms margin, before the test checks that the
        // activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        assertTrue(a.isFinishing());
    }
}
