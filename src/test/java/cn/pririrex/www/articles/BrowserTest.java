/*
 * Robolectric tests drive BrowserWebviewActivity, which takes the page to load from the
 * "webview_params" extra. The first test checks several things in turn: which URLs the
 * WebViewClient intercepts for a login and which it loads itself, then the back key, then the two
 * menu items. The second test feeds the client's error, start and finish callbacks by hand to
 * follow how the WebView is hidden and shown again. tearDown logs out, so a login made by the
 * first test does not reach later tests.
 */
package cn.pririrex.www.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;

import com.app.vipc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app browser: gated pages need a login, back walks the history, the share panel. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @After
    public void tearDown() {
        TestSupport.logout();
    }

    @Test
    public void opensGatedPagesAfterLoginAndGoesBack() {
        // The server is set up before the activity is built, because setup() already starts the
        // first load.
        TestSupport.server();
        BrowserWebviewActivity a = Robolectric.buildActivity(BrowserWebviewActivity.class,
                new Intent().putExtra("webview_params", "http://lottery.example/trends?fr=android")).setup().get();
        WebView webView = (WebView) a.findViewById(R.id.webView);
        assertEquals("http://lottery.example/trends?fr=android", shadowOf(webView).getLastLoadedUrl());

        // While logged out, the client returns true for the bet_game URL, which means the WebView
        // does not load it, and it starts LoginActivity instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://sportsapp.example/bet_game"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A URL that needs no login returns false, so the WebView loads it itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://lottery.example/jczq/singles"));

        TestSupport.login("13800000001");
        // After the login, the same URL is loaded into this WebView, as the next assertion reads
        // back through getLastLoadedUrl.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://sportsapp.example/bet_game");
        assertEquals("http://sportsapp.example/bet_game", shadowOf(webView).getLastLoadedUrl());
        // A page request made through ArticlePageTest.page loads in this same WebView and starts
        // no other screen.
        ArticlePageTest.page(webView, "page", "browser", "http://lottery.example/jczq/leagues");
        assertEquals("http://lottery.example/jczq/leagues", shadowOf(webView).getLastLoadedUrl());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // With the shadow reporting history, the back key calls goBack exactly once and leaves the
        // activity open.
        shadowOf(webView).setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(a.isFinishing());

        // The right2 item opens the share panel as a popup window, and the right1 item finishes
        // the activity.
        shadowOf(a).clickMenuItem(R.id.action_right2);
        assertTrue(CommentPageTest.popup().isShowing());
        shadowOf(a).clickMenuItem(R.id.action_right1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSecurePageShowsAgainAfterALoadError() {
        String url = "https://lottery.example/trends";
        BrowserWebviewActivity a = Robolectric.buildActivity(BrowserWebviewActivity.class,
                new Intent().putExtra("webview_params", url)).setup().get();
        WebView webView = (WebView) a.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A host-lookup error hides the WebView behind the empty view.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.INVISIBLE, webView.getVisibility());
        // Tapping the empty view retries the page; the start and finish callbacks are then fed by
        // hand, and only after onPageFinished is the WebView visible again.
        a.findViewById(R.id.emptyViewRoot).performClick();
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }
}
