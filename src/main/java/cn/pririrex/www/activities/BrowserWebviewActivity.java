/*
 * Opens a URL passed in the "webview_params" extra in the shared web view screen, with a logo bar,
 * a close button and a share button. init stores the URL before calling loadUrl, which reads it
 * back through getUrl. Back navigation walks the page history before leaving, and each new page
 * clears the share fields. A login event refreshes cookies and reloads, so the page is requested
 * with the new session.
 */
package cn.pririrex.www.activities;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import cn.pririrex.www.event.LoginSuccessEvent;

import com.app.vipc.R;

public class BrowserWebviewActivity extends BaseWebviewActivity {
    private String url;

    @Override
    protected void init() {
        super.init();
        // The comment bar of the base layout is hidden for plain browsing.
        mAq.id(R.id.commentActionBarRoot).visibility(View.GONE);
        url = getIntent().getExtras().getString("webview_params");
        getSupportActionBar().setDisplayShowHomeEnabled(true);//左上角的图标
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        getSupportActionBar().setLogo(R.drawable.vipc_name);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must follow the assignment of url, because getUrl returns that field.
        loadUrl();
    }




    @Override
    protected String getUrl() {
        return url;
    }


    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actions, menu);
        // The first item starts without an icon and gets the close icon only once a page has
        // finished loading; it is kept in menuItem for that.
        menu.getItem(0).setIcon(0);
        menu.getItem(1).setIcon(R.drawable.comment_action_bar_share_btn_white_bg);
        menuItem = menu.getItem(0);
        return true;
    }

    @Override
    protected void onPageFinishedHandler(WebView view) {
        super.onPageFinishedHandler(view);
        // Guarded because the menu may not have been created yet when a page finishes.
        if (menuItem != null) {
            menuItem.setIcon(R.drawable.close);
        }

    }

    private void resetParams(){
        mTitle = "";
        mDescription = "";
        mArticleId = "";
    }

    @Override
    protected void onPageStartedHandler(String url) {
        // Clearing title, description and article id at each page start keeps the share panel from
        // offering the previous page's data.
        resetParams();
    }

    @Override
    protected int getWebviewType() {
        return 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in page history first and falls through to super only when there
        // is no history.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up mirrors the back key: page history first, then finish.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.action_right1:
                finish();
                break;
            case R.id.action_right2:
                showSharePanel();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean isArticleWebView() {
        return false;
    }

    public void onEventMainThread(LoginSuccessEvent loginEvent) {
        // Cookies are updated before the reload, so the reloaded page is requested with the new
        // login state.
        setCookies(loginEvent.getLoginState());
        webView.reload();
    }
}
