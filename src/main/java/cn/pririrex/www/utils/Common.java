/*
 * Static helpers used across screens: manifest and package facts, unit and screen measurements,
 * margin and keyboard changes, relative time text, image URL and path resolution, web cookie
 * clearing, bitmap conversion and input checks. The class has no fields, so calls share no state.
 * Failures generally come back as "", 0, null or false instead of exceptions.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.pririrex.www.entities.APIParams;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Helpers shared by all screens: app and device facts, sizes, texts, images and checks.
 */
public class Common {

    /**
     * The channel from the manifest's UMENG_CHANNEL meta-data, "" when there is none.
     */
    public static String getChannelID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data values may be numbers as well as strings, so String.valueOf turns either
            // into text.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also the result when the package lookup fails.
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives "" rather than null.
            return "";
        }
    }

    public static String getIMEI(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel: 3 dip at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Resources res, int dp) {
        // The cast truncates, so unlike dip2px this rounds down: 3 dp at density 1.5 gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The height of the on-screen navigation keys: the real screen height less the usable one.
     */
    public static int getVirtualKeyHeight(Context context) {
        // getRealMetrics only exists from API 17, so older devices report 0.
        if (Build.VERSION.SDK_INT < 17) {
            return 0;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // Never negative; for example a real height of 1920 and a usable one of 1794 give 126.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Only margin layout params can hold margins; other views are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // The new margins take effect only after a layout pass.
            view.requestLayout();
        }
    }

    /**
     * Shows or hides the soft keyboard for the view.
     */
    public static void showIM(boolean show, View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // The keyboard attaches to the focused view, so focus comes first.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding needs only the window token, so the view does not have to hold focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * "刚刚", minutes, hours or days ago within a week, else the date.
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        // Integer division truncates, so 119 seconds is 1 minute, and a future date gives a
        // negative count that shows as "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // For example, 150 minutes gives 2 hours.
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            // For example, 3000 minutes divided by 1440 gives 2 days.
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The weekday character for Date.getDay(): 0 is Sunday.
     */
    public static String toChineseString(int day, Context context) {
        // Taking the value modulo 7 wraps 7 back to Sunday; 3 gives "三".
        return String.valueOf("日一二三四五六".charAt(day % 7));
    }

    /**
     * Completes an image path of the image server into a full URL; full URLs stay as they are.
     */
    public static String AnalyseImageURL(String url) {
        // Both http and https addresses begin with "http" and pass through, as does null.
        if (url == null || url.startsWith("http")) {
            return url;
        }
        // A slash is added only when the path lacks one, so "a/b.jpg" and "/a/b.jpg" give the same
        // URL.
        return APIParams.IMAGE_SERVER + (url.startsWith("/") ? "" : "/") + url;
    }

    public static String listToString(String[] list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            // The separator goes before every element but the first, so an empty array gives an
            // empty string.
            sb.append(i > 0 ? String.valueOf(separator) : "").append(list[i]);
        }
        return sb.toString();
    }

    /**
     * Removes the web pages' cookies, where the login's uid and utk were set.
     */
    public static void removeAllCookies(Context context) {
        // CookieSyncManager must be created before its getInstance is used, and sync writes the
        // removal out.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try {
            return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path of a picked image: a file Uri, a media document or a media content Uri.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // File Uris already carry the path.
            return uri.getPath();
        }
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A media document id is a type and a row id joined by a colon, such as "image:42";
            // the part after the colon becomes the id queried in the external images table.
            args = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
            selection = MediaStore.Images.Media._ID + "=?";
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        String path = null;
        // The DATA column holds the file path; path stays null when the query returns no cursor or
        // no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Mainland mobile numbers: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNum(String mobile) {
        // The whole string must match, so a ten-digit number or one starting with 12 is rejected.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * True for text that is a JSON object or array.
     */
    public static boolean isGoodJson(String json) {
        if (json == null) {
            return false;
        }
        try {
            // Only the first value is read; a plain number or quoted string gives another type and
            // so returns false.
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }
}
