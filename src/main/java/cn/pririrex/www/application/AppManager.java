package cn.pririrex.www.application;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Leaving the app from the home screen.
 */
public class AppManager {

    /**
     * Finishes every activity of the app by closing its tasks.
     */
    public static void AppExit(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
