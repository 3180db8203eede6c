// Stand-in for com.umeng.update.UmengUpdateAgent (update service, not served): asks the stand-in
// update server for the latest version, compares it with the app's versionName and reports the
// result on the main thread to the listener set when the check began; shows the update dialog.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class UmengUpdateAgent {

    private static final String LATEST_URL = "http://update.standin.example/latest";
    private static final int STATUS_UPDATE = 0, STATUS_NO_UPDATE = 1, STATUS_NO_ANSWER = 3;
    private static final int BUTTON_UPDATE = 5, BUTTON_NOT_NOW = 6;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static UmengUpdateListener sUpdateListener;
    private static UmengDialogButtonListener sDialogListener;

    static {
        CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(10, TimeUnit.SECONDS);
    }

    /** Back to no listeners. */
    public static void setDefault() {
        sUpdateListener = null;
        sDialogListener = null;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        sDialogListener = listener;
    }

    /** Checks in the background; when there is an update, shows the dialog too. */
    public static void silentUpdate(Context context) {
        check(context, true);
    }

    /** Checks at the user's asking; the listener decides what to show. */
    public static void forceUpdate(Context context) {
        check(context, false);
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (response.path != null) context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
                        if (sDialogListener != null) sDialogListener.onClick(BUTTON_UPDATE);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sDialogListener != null) sDialogListener.onClick(BUTTON_NOT_NOW);
                    }
                })
                .show();
    }

    private static void check(final Context context, final boolean showDialog) {
        final UmengUpdateListener listener = sUpdateListener;
        final String current = versionName(context);
        CLIENT.newCall(new Request.Builder().url(LATEST_URL).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                report(STATUS_NO_ANSWER, null);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    // An unsuccessful status, a body that parses to null, or one without a version
                    // all report STATUS_NO_ANSWER; a Gson parse error is a RuntimeException and
                    // lands in the catch below.
                    UpdateResponse latest = response.isSuccessful() ? new Gson().fromJson(body, UpdateResponse.class) : null;
                    if (latest == null || latest.version == null) report(STATUS_NO_ANSWER, null);
                    else report(isNewer(latest.version, current) ? STATUS_UPDATE : STATUS_NO_UPDATE, latest);
                } catch (IOException | RuntimeException e) {
                    report(STATUS_NO_ANSWER, null);
                }
            }

            private void report(final int status, final UpdateResponse latest) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onUpdateReturned(status, latest);
                        if (status == STATUS_UPDATE && showDialog) showUpdateDialog(context, latest);
                    }
                });
            }
        });
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted version numbers part by part, e.g. 1.10.0 is newer than 1.9.2. */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\."), b = String.valueOf(current).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Non-digits are dropped from each part and a missing part counts as 0: 1.10.0 against
            // 1.9.2 compares 1 with 1, then 10 with 9, so true; 1.2 against 1.2.0 ends equal, so
            // false.
            int x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        // A digit run too long for an int throws NumberFormatException, which the catch in
        // onResponse turns into STATUS_NO_ANSWER.
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
