/*
 * Configures process-wide services once at startup: the shared OkHttp client gets a user-agent
 * network interceptor, Bugly crash reporting starts, and the default StateManager is initialized
 * with this application. When the system reports low memory, the AQuery bitmap cache is cleared.
 */
package cn.pririrex.www.application;

import android.app.Application;

import cn.pririrex.www.state.StateManager;

import com.androidquery.callback.BitmapAjaxCallback;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp.OkHttpClientManager;
import okhttp.request.UserAgentInterceptor;

public class MyApplication extends Application {
    public static String TAG = "SPORTS";

    @Override
    public void onCreate() {

        super.onCreate();
        OkHttpClient okHttpClient = OkHttpClientManager.getInstance().getOkHttpClient();
        // Adding the interceptor to the shared client before any screen runs means later requests
        // made through that client pass through it.
        okHttpClient.networkInterceptors().add(new UserAgentInterceptor("gzip"));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // The binders read login and user state from this StateManager, so it is initialized here
        // before any activity can use it.
        StateManager.getDefaultInstance().init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BitmapAjaxCallback.clearCache();
    }
}
