package cn.pririrex.www.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.ShareViewInfo;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.views.SharePopUpView;
import cn.pririrex.www.webviewcomunicators.VIPCUrlDecoder;

import com.androidquery.AQuery;
import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.regex.Pattern;

public abstract class BaseWebviewActivity extends BaseActivity {

    /**
     * Matches a dotted identifier path whose segments start with a letter, _ or $. For example,
     * "a.cb_1" and "$x" pass, while "1a" and "a(b)" fail. Only a name that passes is placed into a
     * javascript: URL.
     */
    private static final Pattern JS_FUNCTION_NAME = Pattern.compile("[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*");

    protected WebView webView;

    protected MenuItem menuItem;

    protected View emptyView;

    /**
     * Set in onReceivedError and cleared when an http or https page starts. onPageFinished shows
     * the WebView only when this flag is false.
     */
    protected boolean isError;

    protected SharePopUpView mSharePopUpView;

    // Share panel arguments
    protected String mTitle;

    protected String mDescription;

    /**
     * Setting commentCount or topicId also triggers showComments.
     */
    protected String commentCount;

    protected String mArticleId;

    protected String topicId;

    protected String putUrl;

    protected AQuery mAq;

    protected SmoothProgressBar smoothProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        init();
    }

    protected void init(){
        mAq = new AQuery(this);

        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);

        String userAgent = webView.getSettings().getUserAgentString();
        // Produces the default agent followed by " VipcApp_Android/<version>/<channel>".
        String user = userAgent + " VipcApp_Android/" + Common.getVersionName(this) + "/" + Common.getChannelID(this);
        webView.getSettings().setUserAgentString(user);

        webView.getSettings().setDomStorageEnabled(true);

        // webViewClient is a field initializer, so it already exists by the time init runs.
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new WebChromeClient());

        // Cookies are written here, before anything is loaded, so the first request already
        // carries them.
        if (StateManager.getDefaultInstance().isLogin()) {
            LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
            setCookies(loginState);
        }

        EventBus.getDefault().register(this);

        emptyView = findViewById(R.id.emptyViewRoot);

        smoothProgressBar = (SmoothProgressBar) findViewById(R.id.google_progress);
        smoothProgressBar.setSmoothProgressDrawableProgressiveStopSpeed(100.f);


        // isArticleWebView is abstract, so the subclass decides which kind of share popup is
        // built.
        mSharePopUpView = new SharePopUpView(this, isArticleWebView(), webView);

    }

    public abstract boolean isArticleWebView();

    /**
     * Loads whatever the subclass returns from getUrl. Nothing in this class calls it, so a
     * subclass must do so.
     */
    protected void loadUrl() {
        String url = getUrl();
        webView.loadUrl(url);
    }

    protected abstract String getUrl();

    /**
     * Called on every page start, after the progress bar is shown.
     */
    protected abstract void onPageStartedHandler(String url);

    protected abstract int getWebviewType();

    protected void onReceivedErrorHandler(String url) {

    }

    protected void onPageFinishedHandler(WebView webview) {

    }


    protected void setCookies(LoginState loginState) {
        String uid = loginState.get_id();
        String utk = loginState.getToken();

        // The Domain attribute ".sportsapp.example" makes the cookies apply to its subdomains too,
        // and the far-future expiry keeps them. utk is marked HttpOnly, so page scripts cannot
        // read it.
        String url = "http://sportsapp.example/bet_game";
        CookieManager cookieManager = CookieManager.getInstance();
        // createInstance must run before CookieSyncManager.getInstance() below, which throws
        // IllegalStateException otherwise.
        CookieSyncManager.createInstance(this);

        cookieManager.setAcceptCookie(true);

        String uidCookies = "uid=" + uid + "; Domain=.sportsapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
        String utkCookies = "utk=" + utk + "; Domain=.sportsapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT; HttpOnly";

        cookieManager.setCookie(url, uidCookies);
        cookieManager.setCookie(url, utkCookies);
        CookieSyncManager.getInstance().sync();

    }



    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself.
            boolean b = true;
            if (url.startsWith("vipc://")) {
                String encoded = url.substring(7);
                byte[] bites;
                try {
                    bites = Base64.decode(encoded, Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    return true;
                }
                // new String(bytes) decodes using the platform default charset.
                String decodeString = new String(bites);
                VIPCUrlDecoder vipcUrlDecoder = new VIPCUrlDecoder(decodeString, BaseWebviewActivity.this, webView, getWebviewType());
                vipcUrlDecoder.startDecode();
                shouldOverrideVIPCUrlDecoderUrlLoadingHandler(vipcUrlDecoder, encoded);
            } else if (url.contains("i.games.sportsapp.example")  || url.contains("sportsapp.example/bet_game")) {
                if (StateManager.getDefaultInstance().isLogin()) {
                    webView.loadUrl(url);
                } else {
                    startActivity(new Intent(BaseWebviewActivity.this, LoginActivity.class));
                }
            } else {
                // Any other URL is left for the WebView to load normally.
                b = false;
            }
            return b;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            smoothProgressBar.progressiveStop();
            smoothProgressBar.setVisibility(View.GONE);

            // The hook runs only when there is back history, so it is skipped for the first page
            // this WebView loads.
            if (webView.canGoBack()) {
                onPageFinishedHandler(view);
            }

            // After an error, the WebView stays invisible until a later http or https page starts,
            // which clears isError, and then finishes.
            if (!isError) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // A start with any other scheme leaves isError as it was.
            if (url.contains("http://") || url.contains("https://")) {
                isError = false;
            }

            smoothProgressBar.setVisibility(View.VISIBLE);
            smoothProgressBar.progressiveStart();

            onPageStartedHandler(url);
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            view.setVisibility(View.INVISIBLE);

            isError = true;

            // The retry listener is replaced on every error, so a tap reloads the most recent
            // failing URL after stopping any load in progress.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.stopLoading();
                    view.loadUrl(failingUrl);
                }
            });

            onReceivedErrorHandler(failingUrl);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Destroys the WebView after unregistering, ending the activity's use of it.
        webView.destroy();
    }

    protected void shouldOverrideVIPCUrlDecoderUrlLoadingHandler(VIPCUrlDecoder vipcUrlDecoder, String url) {
        // Answers a "get" by calling the page's named function. "pageConfig" receives a fixed
        // object with every feature set to true, and any other type receives undefined. For
        // example, the name "cb" yields "javascript:cb({...})".
        if ("get".equals(vipcUrlDecoder.getAction()) && isJSFunctionName(vipcUrlDecoder.getJSFunctionName())) {
            if (vipcUrlDecoder.getType().equals("pageConfig")) {
                String json = "javascript:" + vipcUrlDecoder.getJSFunctionName() + "({\n" +
                        "  \"article\": true,\n" +
                        "  \"login\": true,\n" +
                        "  \"signup\": true,\n" +
                        "  \"suggest\": true,\n" +
                        "  \"user\": true,\n" +
                        "  \"sites\": true,\n" +
                        "  \"site\": true,\n" +
                        "  \"games\": true,\n" +
                        "  \"game\": true,\n" +
                        "  \"results\": true,\n" +
                        "  \"column\": true,\n" +
                        "  \"community\": true,\n" +
                        "  \"lives\": true,\n" +
                        "  \"browser\": true\n" +
                        "})";
                webView.loadUrl(json);
            } else {
                webView.loadUrl("javascript:" + vipcUrlDecoder.getJSFunctionName() + "(undefined)");
            }
        }

        if ("put".equals(vipcUrlDecoder.getAction())) {
            // "title" and "articleTitle" both set mTitle, and "about" and "articleAbout" both set
            // mDescription.
            switch (vipcUrlDecoder.getType()) {
                case "articleId":
                    mArticleId = vipcUrlDecoder.getmArticleId();

                    break;
                case "title":
                case "articleTitle":
                    mTitle = vipcUrlDecoder.getmTitle();
                    break;
                case "about":
                case "articleAbout":
                    mDescription = vipcUrlDecoder.getmDescription();
                    break;
                case "commentCount":
                    commentCount = vipcUrlDecoder.getmCommentCount()+"";
                    
                    showComments();
                    break;
                case "topicId":
                    topicId = vipcUrlDecoder.getmTopicId();
                    
                    showComments();
                    break;
                // "url" falls through into default, which only breaks, so the missing break has no
                // effect.
                case "url":
                    putUrl = vipcUrlDecoder.getUrl();
                default:
                    break;
            }

        }
    }

    /**
     * A no-op hook; subclasses override it to react when the comment count or topic id arrives.
     */
    protected void showComments(){
        return;
    }

    private static boolean isJSFunctionName(String name) {
        // A null name returns false without consulting the pattern.
        return name != null && JS_FUNCTION_NAME.matcher(name).matches();
    }

    protected void showSharePanel(){
        // Copies whatever the page has put so far; any field the page never sent is passed on as
        // null.
        ShareViewInfo shareViewInfo = new ShareViewInfo();
        shareViewInfo.setmTitle(mTitle);
        shareViewInfo.setmDescription(mDescription);
        shareViewInfo.setCommentCount(commentCount);
        shareViewInfo.setmArticleId(mArticleId);

        shareViewInfo.setPutUrl(putUrl);
        shareViewInfo.setTopicId(topicId);

        mSharePopUpView.setShareViewInfo(shareViewInfo);
        mSharePopUpView.show(R.id.rootWebViewAct);
    }

}
