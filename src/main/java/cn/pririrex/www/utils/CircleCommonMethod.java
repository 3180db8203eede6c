package cn.pririrex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.pririrex.www.activities.CircleMyHomepageActivity;
import cn.pririrex.www.activities.CircleOtherHomepageActivity;
import cn.pririrex.www.entities.ChartsInfo;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.state.StateManager;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the community and plan screens: the session's uid and utk for requests, the leave
 * dialog, the odds texts, the ranking rows' hit rates and the way to a user's home page.
 */
public class CircleCommonMethod {

    /**
     * A new {uid, utk} object for the logged-in user, which callers may extend; null when logged out.
     */
    public static JSONObject getUserInfo() {
        if (!StateManager.getDefaultInstance().isLogin()) {
            return null;
        }
        LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("uid", loginState.get_id());
            userInfo.put("utk", loginState.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * The logged-in user's id, null when logged out.
     */
    public static String getUid() {
        return StateManager.getDefaultInstance().isLogin() ? ((LoginState) StateManager.getDefaultInstance().getCurState()).get_id() : null;
    }

    /**
     * The session cookies uid and utk; empty when logged out.
     */
    public static Map<String, String> getCookies(Context context) {
        Map<String, String> cookies = new HashMap<>();
        if (StateManager.getDefaultInstance().isLogin()) {
            LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
            cookies.put("uid", loginState.get_id());
            cookies.put("utk", loginState.getToken());
        }
        return cookies;
    }

    /**
     * Asks before leaving. The positive button finishes the activity, opening target first when
     * it is not null; the negative one only closes the dialog.
     */
    public static void ExitDialog(String title, String message, String positive, String negative, final Activity activity, final Class<?> target) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (target != null) {
                            activity.startActivity(new Intent(activity, target));
                        }
                        activity.finish();
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }

    /**
     * An odds cell: the text from start on (the odds) is grey, or the whole text white on a
     * picked cell.
     */
    public static SpannableString generateSpannableString(String text, Context context, boolean selected, int start) {
        SpannableString ss = new SpannableString(text);
        int color = context.getResources().getColor(selected ? R.color.white : R.color.textGrey);
        ss.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The home team with its handicap, e.g. "主队(-1)" or "主队(+3.5)": red when the home team
     * gives, green when it gets points. No handicap shows the team alone.
     */
    public static SpannableString generateSoccerConcedeString(Context context, String homeTeam, float concede, boolean isFootball) {
        if (concede == 0) {
            return new SpannableString(homeTeam);
        }
        String value = isFootball ? String.valueOf((int) concede) : String.valueOf(concede);
        SpannableString ss = new SpannableString(homeTeam + "(" + (concede > 0 ? "+" : "") + value + ")");
        int color = context.getResources().getColor(concede < 0 ? R.color.winColor : R.color.drawColor);
        ss.setSpan(new ForegroundColorSpan(color), homeTeam.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The unpicked background of each odds cell: white, or grey where the option is not offered
     * (odds 0).
     */
    public static void setSelectionBackgroundColor(AQuery aq, int[] ids, double[] odds) {
        for (int i = 0; i < ids.length; i++) {
            aq.id(ids[i]).backgroundColor(aq.getContext().getResources().getColor(odds[i] == 0 ? R.color.ListViewDivider : R.color.white));
        }
    }

    /**
     * A digit ranking row's hit rates: recommended numbers, then excluded ones.
     */
    public static void setLotteryPercent(ChartsInfo.ChartsUnit unit, AQuery aq) {
        aq.id(R.id.winsText1).text(unit.getJhPercent() + "%");
        aq.id(R.id.winsText3).text(unit.getShPercent() + "%");
    }

    /**
     * Opens the home page of a ranked planner.
     */
    public static void toHomePage(ChartsInfo.ChartsUnit unit, Activity activity) {
        toHomePage(unit.getUid(), unit.getNickname(), unit.getAvatar(), activity);
    }

    /**
     * Opens a user's home page: one's own posts, or another user's page with his name and avatar.
     */
    public static void toHomePage(String uid, String nickName, String avatar, Context context) {
        if (uid.equals(getUid())) {
            context.startActivity(new Intent(context, CircleMyHomepageActivity.class));
        } else {
            CirclePostItemInfo user = new CirclePostItemInfo();
            user.setUid(uid);
            user.setNickName(nickName);
            user.setAvatar(avatar);
            context.startActivity(new Intent(context, CircleOtherHomepageActivity.class).putExtra("post_item_info", user));
        }
    }
}
