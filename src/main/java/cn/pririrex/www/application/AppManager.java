package cn.pririrex.www.application;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Leaving the app from the home screen.
 */
public class AppManager {

    /**
     * Finishes every activity of the app by closing its tasks (Android 5.0 and later; before that
     * the home screen's own finish() closes the task it is the root of).
     */
    public static void AppExit(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
    }
}
