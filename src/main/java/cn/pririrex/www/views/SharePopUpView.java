/*
 * The panel is built once in the constructor, and all four buttons go to onClick. Each show
 * decides again whether the circle button appears, so setShareViewInfo has to come before show for
 * circle sharing to be offered. Every click first dismisses the panel. A circle share then opens
 * the login screen or the share composer with the article id, title and description. Sharing to
 * apps opens a chooser with the title and link as plain text, and copying puts the link on the
 * clipboard and shows a toast.
 */
package cn.pririrex.www.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.SendSharesActivity;
import cn.pririrex.www.entities.CircleFriendShareInfo;
import cn.pririrex.www.entities.IntentNames;
import cn.pririrex.www.entities.ShareViewInfo;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.Common;

import com.app.vipc.R;

/**
 * The share panel at the bottom of a page: to a circle (articles only, after login), to another
 * app, or the link to the clipboard. The link is the info's putUrl, else the web page's address.
 */
public class SharePopUpView implements View.OnClickListener {

    private Activity mActivity;
    private boolean mIsArticle;
    private WebView mWebView;
    private ShareViewInfo mShareViewInfo;
    private PopupWindow mPopupWindow;

    public SharePopUpView(Activity activity, boolean isArticle, WebView webView) {
        mActivity = activity;
        mIsArticle = isArticle;
        mWebView = webView;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_share_pop_up, null);
        view.findViewById(R.id.shareToCircle).setOnClickListener(this);
        view.findViewById(R.id.shareToApps).setOnClickListener(this);
        view.findViewById(R.id.shareCopyLink).setOnClickListener(this);
        view.findViewById(R.id.shareCancel).setOnClickListener(this);
        // The last true makes the window focusable, so it takes touches and key events, including
        // Back, while it is open.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // The backdrop is half-transparent black. Setting a background drawable also lets a touch
        // outside the panel dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    public void setShareViewInfo(ShareViewInfo shareViewInfo) {
        mShareViewInfo = shareViewInfo;
    }

    /**
     * Opens the panel at the bottom of the view rootId.
     */
    public void show(int rootId) {
        // Without an info or an article id the button is GONE rather than hidden, so the remaining
        // buttons close up.
        boolean toCircle = mIsArticle && mShareViewInfo != null && mShareViewInfo.getmArticleId() != null;
        mPopupWindow.getContentView().findViewById(R.id.shareToCircle).setVisibility(toCircle ? View.VISIBLE : View.GONE);
        // The y offset lifts the panel above the on-screen navigation keys by the height
        // Common.getVirtualKeyHeight reports.
        mPopupWindow.showAtLocation((View) mActivity.findViewById(rootId), Gravity.BOTTOM, 0, Common.getVirtualKeyHeight(mActivity));
    }

    private String getLink() {
        if (mShareViewInfo != null && mShareViewInfo.getPutUrl() != null) {
            return mShareViewInfo.getPutUrl();
        }
        return mWebView != null ? mWebView.getUrl() : null;
    }

    @Override
    public void onClick(View v) {
        mPopupWindow.dismiss();
        // A missing info or title becomes the empty string, so the subject, the share text and the
        // clip label always get a title.
        String title = mShareViewInfo == null || mShareViewInfo.getmTitle() == null ? "" : mShareViewInfo.getmTitle();
        switch (v.getId()) {
            case R.id.shareToCircle:
                if (!StateManager.getDefaultInstance().isLogin()) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    // This branch is reached only through the circle button, which show makes
                    // visible only when mShareViewInfo and its article id exist.
                    mActivity.startActivity(new Intent(mActivity, SendSharesActivity.class).putExtra(IntentNames.CIRCLE_FRIEND_SHARE_INFO,
                            new CircleFriendShareInfo(mShareViewInfo.getmArticleId(), title, mShareViewInfo.getmDescription())));
                }
                break;
            case R.id.shareToApps:
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, title + " " + getLink());
                mActivity.startActivity(Intent.createChooser(send, mActivity.getString(R.string.ShareNews)));
                break;
            case R.id.shareCopyLink:
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The title is used as the clip's label, and the link is the text that gets
                // copied.
                clipboard.setPrimaryClip(ClipData.newPlainText(title, getLink()));
                ToastUtils.show(mActivity, R.string.LinkCopied);
                break;
        }
    }
}
