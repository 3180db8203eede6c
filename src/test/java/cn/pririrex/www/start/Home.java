package cn.pririrex.www.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** What the start tests share: the home screen as the splash starts it, and its rows and taps. */
final class Home {

    /** The screen start made last, to close it. */
    static ActivityController<?> controller;

    private Home() {
    }

    /**
     * The home screen (MainActivity) as WelcomeActivity starts it. Frames run only as the clock advances: the home
     * tabs' banners and live pulse animate without end.
     */
    static <T extends AppCompatActivity> T start(Class<T> main) throws Exception {
        TestSupport.server();
        ShadowChoreographer.setPaused(true);
        ActivityController<T> c = Robolectric.buildActivity(main, new Intent()).setup();
        controller = c;
        T a = c.get();
        // The other tabs are added, then hidden, in posted steps.
        until(() -> a.getSupportFragmentManager().findFragmentByTag("NaviFragment") != null
                && a.getSupportFragmentManager().findFragmentByTag("NaviFragment").isHidden());
        return a;
    }

    /** Makes the fragment's view again, as leaving and coming back to it does, and runs a few frames. */
    static void remade(AppCompatActivity a, Fragment f) {
        a.getSupportFragmentManager().beginTransaction().detach(f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        a.getSupportFragmentManager().beginTransaction().attach(f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        frames();
    }

    /** Runs a few frames (layout, the tabs' posted set-up). */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** As TestSupport.waitFor, running frames too (at most 15 s). */
    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 15 s");
            }
            frames();
            Thread.sleep(20);
        }
    }

    /** The view of a list's row, made and bound by its adapter. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view and answers the activity it started. */
    static Intent tap(Activity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static String tapped(Activity a, View v) {
        return tap(a, v).getComponent().getClassName();
    }

    static String webParams(Activity a, View v) {
        return tap(a, v).getStringExtra("webview_params");
    }
}
