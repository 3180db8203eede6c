package cn.pririrex.www.articles;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.CommentPageActivity;
import cn.pririrex.www.activities.MoreNumberLotteryNewsActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.state.StateManager;

import cn.trinea.android.common.util.PreferencesUtils;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Store;

/** An article page with the login cookies and user agent, what its vipc:// calls do, commenting and the lists' counts. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {
    private LoginState user;

    @Before
    public void setUp() {
        TestSupport.server();
        // The login state is kept to compare its id and token with cookies and the sent comment.
        user = TestSupport.login("13800000001");
    }

    @After
    public void tearDown() {
        TestSupport.logout();
    }

    /** What a page sends: vipc:// and its call as base64 JSON. */
    static boolean page(WebView webView, String action, String type, String item0) {
        // page(wv, "put", "commentCount", "") builds
        // {"action":"put","type":"commentCount","arguments":{"item0":""}}, base64 encodes it with
        // NO_WRAP and returns what the client's shouldOverrideUrlLoading returns.
        String call = "{\"action\":\"" + action + "\",\"type\":\"" + type + "\",\"arguments\":{\"item0\":\"" + item0 + "\"}}";
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "vipc://" + Base64.encodeToString(call.getBytes(), Base64.NO_WRAP));
    }

    /** The article as it opens: the page the stand-in serves, then the vipc:// calls its script makes. */
    private ArticleWebviewActivity open() throws Exception {
        // The "a07" parameter leads to the page URL checked next.
        ArticleWebviewActivity a = Robolectric.buildActivity(ArticleWebviewActivity.class,
                new Intent().putExtra("webview_params", "a07")).setup().get();
        WebView webView = (WebView) a.findViewById(R.id.webView);
        assertEquals("http://app.example/i/article/a07", shadowOf(webView).getLastLoadedUrl());
        String html;
        // Reads the page from the server over HTTP; the "\\A" delimiter makes the whole stream a
        // single token.
        try (Scanner in = new Scanner(new URL(shadowOf(webView).getLastLoadedUrl()).openStream(), "UTF-8")) {
            html = in.useDelimiter("\\A").next();
        }
        assertTrue(html.contains("<h1>Three red zones to watch</h1>"));
        Matcher call = Pattern.compile("vipc://[A-Za-z0-9+/=]+").matcher(html);
        while (call.find()) {
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, call.group());
        }
        return a;
    }

    /** The comments stored on the article's topic. */
    private static long stored() {
        return Store.comments.stream().filter(c -> c.has("topicId") && c.get("topicId").getAsString().equals("topic-a07")).count();
    }

    private String badge(ArticleWebviewActivity a) {
        // badge is a private field, so it is read by reflection.
        return ((TextView) ReflectionHelpers.getField(a, "badge")).getText().toString();
    }

    @Test
    public void loadsTheArticleAndAnswersThePage() throws Exception {
        ArticleWebviewActivity a = open();
        WebView webView = (WebView) a.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getUserAgentString().contains(" VipcApp_Android/1.0.0/"));
        // The login cookies are expected on the sportsapp host too.
        String cookies = CookieManager.getInstance().getCookie("http://sportsapp.example/bet_game");
        assertTrue(cookies.contains("uid=" + user.get_id()) && cookies.contains("utk=" + user.getToken()));
        assertEquals("" + stored(), badge(a));
        assertEquals("Three red zones to watch", ReflectionHelpers.getField(a, "mTitle"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onConfig({"));
        // item0 carries script text; the page's next load is still expected to start with the
        // onConfig call.
        page(webView, "get", "user", "alert(1);x");
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onConfig({"));

        a.findViewById(R.id.commentActionBarVoteBtn).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentPageActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("topic-a07", comments.getStringExtra("topic_id"));
        // The comment page gets the topic id and the same stored count as a string.
        assertEquals("" + stored(), comments.getStringExtra("comment_count"));
        // A count that is no number is handled like any other call.
        assertTrue(page(webView, "put", "commentCount", ""));
    }

    /** Opens the comment dialog from the comment bar, as a tap on it does, and sends text. */
    static void comment(View bar, String text) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at (1, 1) with the same time make a tap, which opens the comment popup.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        View dialog = CommentPageTest.popup().getContentView();
        ((EditText) dialog.findViewById(R.id.commentDialogEdt)).setText(text);
        dialog.findViewById(R.id.commentDialogSendBtn).performClick();
    }

    @Test
    public void commentsGettingAVisitorIdFirst() throws Exception {
        ArticleWebviewActivity a = open();
        // The badge expected after one more comment, computed before posting.
        String after = "" + (stored() + 1);
        // The visitor id is cleared in both the preferences and the state, so commenting first has
        // to obtain a new one.
        PreferencesUtils.putString(a, "vid", "");
        StateManager.getDefaultInstance().getCurState().setVId(null);
        int visitors = Store.visitors.size();
        comment(a.findViewById(R.id.commentActionBarEdt), "Nice read, thanks");
        waitFor(() -> after.equals(badge(a)));
        assertEquals(a.getString(R.string.CommentSuccess), ShadowToast.getTextOfLatestToast());
        // The comment just sent is the last one in Store.comments.
        JsonObject sent = Store.comments.get(Store.comments.size() - 1);
        assertEquals("topic-a07", sent.get("topicId").getAsString());
        assertEquals(user.get_id(), sent.get("uid").getAsString());
        assertEquals("Nice read, thanks", sent.get("content").getAsString());
        // The new visitor id reaches the state after the comment; it is then expected in the
        // Store, the preferences and the sent comment.
        waitFor(() -> StateManager.getDefaultInstance().getCurState().getVId() != null);
        assertEquals(visitors + 1, Store.visitors.size());
        assertTrue(Store.visitors.contains(PreferencesUtils.getString(a, "vid")));
        assertEquals(PreferencesUtils.getString(a, "vid"), sent.get("vid").getAsString());
        // The article lists count it too (the game's expert articles: a06, then a07).
        MoreNumberLotteryNewsActivity list = Robolectric.buildActivity(MoreNumberLotteryNewsActivity.class,
                new Intent().putExtra("game", "ssq").putExtra("game_name", "双色球")).setup().get();
        RecyclerView rows = list.getRecyclerView();
        // Two rows: a06 first, then a07 at index 1.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Three red zones to watch", ((TextView) rows.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("评论 " + after, ((TextView) rows.getChildAt(1).findViewById(R.id.tvCommentCount)).getText().toString());

        int count = Store.comments.size();
        // The two-character comment gets its toast with no wait, so it is refused before any
        // request.
        comment(a.findViewById(R.id.commentActionBarEdt), "ok");
        assertEquals("评论最少需要三个字喔~", ShadowToast.getTextOfLatestToast());
        // After logout the comment gets the login message, and the store's comment count is
        // unchanged from before the short comment.
        TestSupport.logout();
        comment(a.findViewById(R.id.commentActionBarEdt), "Without a login");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, Store.comments.size());
    }
}
