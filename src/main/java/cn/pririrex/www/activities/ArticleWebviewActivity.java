/*
 * Web view screen for one article, identified by the webview_params extra, with a comment bar
 * under the page. init reads the id before loadUrl so that getUrl can build the article address.
 * Tapping the comment field opens a full-screen popup editor. Sending validates the text, makes
 * sure a visitor id exists (fetching and storing one if needed), then posts the comment and bumps
 * the badge count on the vote button. The vote button opens the comment list once comments are
 * known, while login and comment-count events update cookies and the badge.
 */
package cn.pririrex.www.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.APIParams;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.event.LoginSuccessEvent;
import cn.pririrex.www.event.UpdateArticleCommentCount;
import cn.pririrex.www.state.BaseState;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.readystatesoftware.viewbadger.BadgeView;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleWebviewActivity extends BaseWebviewActivity implements View.OnClickListener {
    private String mArticleId;

    @Override
    protected void init() {
        super.init();
        // getExtras() is called without a null check, so the launching intent must carry extras.
        // The string becomes the last path segment of the address getUrl returns.
        mArticleId=getIntent().getExtras().getString("webview_params");
        // voteButton must be found before any comment count is shown, since commentCount anchors
        // the badge to it.
        voteButton = (ImageView) findViewById(R.id.commentActionBarVoteBtn);
        initCommentPanel();
        getSupportActionBar().setTitle(getString(R.string.newsDetail));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        loadUrl();
    }

    @Override
    protected String getUrl() {
        return "http://app.example/i/article/"+mArticleId;
    }

    @Override
    protected void onPageStartedHandler(String url) {

    }

    @Override
    public boolean isArticleWebView() {
        return true;
    }

    @Override
    protected int getWebviewType() {
        return 0;
    }

    /**
     * Created lazily on the first count and reused afterwards, so its styling is applied only
     * once.
     */
    private BadgeView badge;

    @Override
    protected void showComments() {
        super.showComments();
        // Only when both topicId and commentCount are set does the badge appear and the vote
        // button get this activity as its click listener; otherwise the button does nothing.
        if (topicId != null && commentCount != null) {
            commentCount(commentCount);
            mAq.id(R.id.commentActionBarVoteBtn).clicked(this);
        }
    }

    private ImageView voteButton;

    private void initCommentPanel() {
        final EditText edt = (EditText) findViewById(R.id.commentActionBarEdt);
        mAq.id(R.id.commentActionBarShareBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePanel();
            }
        });
        edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event opens the popup and returns true to consume it; every
                // other action returns false so the field handles it normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The comment bar is hidden while the popup shows, and the dismiss listener
                    // restores it and hides the keyboard.
                    mAq.id(R.id.commentActionBarRoot).visibility(View.INVISIBLE);
                    final FrameLayout popupView = (FrameLayout) View.inflate(ArticleWebviewActivity.this, R.layout.comment_dialog, null);
                    final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    // Black at alpha 125 out of 255 dims the page to about half behind the editor.
                    ColorDrawable dw = new ColorDrawable(Color.BLACK);
                    dw.setAlpha(125);
                    mPopupWindow.setBackgroundDrawable(dw);
                    mPopupWindow.setAnimationStyle(R.style.alphaAnimation);
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mAq.id(R.id.commentActionBarRoot).visibility(View.VISIBLE);
                            Common.showIM(false, edt);
                        }
                    });
                    // The soft input is shown and the window resizes so the editor stays above the
                    // keyboard.
                    mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mPopupWindow.showAtLocation(findViewById(R.id.rootWebViewAct), Gravity.BOTTOM, 0, 0);
                    final AQuery aq = new AQuery(popupView);
                    // Guests see a highlighted login prompt; tapping it opens LoginActivity and
                    // closes the popup.
                    if (!StateManager.getDefaultInstance().isLogin()) {
                        SpannableString s = new SpannableString(getString(R.string.loginTips));
                        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ButtonTextColor)), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        aq.id(R.id.commentDialogLoginBtn).visibility(View.VISIBLE).text(s).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ArticleWebviewActivity.this, LoginActivity.class));
                                mPopupWindow.dismiss();
                            }
                        });
                    }
                    final EditText edtText = (EditText) popupView.findViewById(R.id.commentDialogEdt);
                    edtText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Button btn = (Button) popupView.findViewById(R.id.commentDialogSendBtn);
                            // The send button is enabled and colored only while the field holds at
                            // least one character; the length check in the send handler is
                            // stricter.
                            if (s.length() > 0) {
                                btn.setEnabled(true);
                                btn.setTextColor(getResources().getColor(R.color.ButtonTextColor));
                            } else {
                                btn.setEnabled(false);
                                btn.setTextColor(getResources().getColor(R.color.textColor));
                            }
                        }
                    });
                    edtText.setFocusable(true);
                    edtText.setFocusableInTouchMode(true);
                    edtText.requestFocus();
                    Common.showIM(true, edt);
                    // One listener dismisses the popup both from its background and from the close
                    // button.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupWindow.dismiss();
                        }
                    };
                    popupView.setOnClickListener(onClickListener);

                    aq.id(R.id.buttonRoot).clicked(null);
                    aq.id(R.id.commentDialogCloseBtn).clicked(onClickListener);
                    aq.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseState baseState = StateManager.getDefaultInstance().getCurState();
                            final JSONObject obj = new JSONObject();
                            try {
                                // uid and utk are added only for a LoginState; guests post with
                                // only topicId, content and, later, vid.
                                if (baseState instanceof LoginState) {
                                    obj.put("uid", ((LoginState) baseState).get_id());
                                    obj.put("utk", ((LoginState) baseState).getToken());
                                }
                                obj.put("topicId", topicId);
                                String  content = edtText.getText().toString().trim();
                                // Length is counted after trim. "ab  " becomes "ab", length 2, so
                                // a toast shows and the handler returns with the popup still open,
                                // while "abc" passes. A JSONException is only printed and the flow
                                // continues.
                                if (content.length() <= 2) {
                                    ToastUtils.show(ArticleWebviewActivity.this, "评论最少需要三个字喔~");
                                    return;
                                } else {
                                    obj.put("content", content);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mPopupWindow.dismiss();
                            // 没有访客ID时先取得，取得后再带着它发送评论
                            Runnable send = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // vid is read from the current state when the runnable
                                        // runs, so after initVID it sees the id that was just
                                        // stored.
                                        obj.put("vid", StateManager.getDefaultInstance().getCurState().getVId());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    final ProgressDialog progressDialog = ProgressDialog.show(ArticleWebviewActivity.this, "", "正在发送评论...");
                                    // The dialog can be cancelled with back but not by touching
                                    // outside it.
                                    progressDialog.setCancelable(true);
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    mAq.progress(progressDialog).post("https://cmt.app.example/api/comment/", obj, JSONObject.class, new AjaxCallback<JSONObject>() {
                                        @Override
                                        public void callback(String url, JSONObject object, AjaxStatus status) {
                                            super.callback(url, object, status);
                                            // On success the count string is parsed and
                                            // incremented, "5" becoming "6", and the badge is
                                            // redrawn; a rejected response leaves the count
                                            // unchanged.
                                            if (checkNetwork(object, status)) {
                                                int count = Integer.valueOf(commentCount);
                                                commentCount = "" + (count + 1);
                                                commentCount(commentCount);
                                                ToastUtils.show(ArticleWebviewActivity.this, getString(R.string.CommentSuccess));
                                            }
                                        }
                                    });
                                }
                            };
                            // A null or empty vid routes through initVID, which runs send only
                            // once it has an id; otherwise send runs at once.
                            if (baseState.getVId() == null || baseState.getVId().length() == 0) {
                                initVID(send);
                            } else {
                                send.run();
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the topic id and the current count string to the comment list screen.
            case R.id.commentActionBarVoteBtn:
                Intent i = new Intent(this, CommentPageActivity.class);
                i.putExtra("topic_id", topicId);
                i.putExtra("comment_count", commentCount);
                startActivity(i);
                break;
        }
    }

    /**
     * count must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
     * Text size is reset to 8dip on each call so that a count dropping below 100 recovers from the
     * smaller size.
     */
    private void commentCount(String count) {
        int c = Integer.valueOf(count);
        if (badge == null) {
            badge = new BadgeView(this, voteButton, 20);
            badge.setTextColor(Color.WHITE);
            badge.setBadgeBackground((GradientDrawable) getResources().getDrawable(R.drawable.shape_badge_view_bg));
            badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            badge.setBadgeMargin(Common.dpToPx(this.getResources(), 0));
        }
        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                8);
        // Counts of 100 or more show "99+" at 6dip: "99" stays as it is, while "150" shows "99+".
        if (c >= 100) {
            count = "99+";
            badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    6);
        }
        badge.setText(count);
        badge.show();
    }

    /**
     * After a login, the new login state's cookies are applied and the page is reloaded.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        setCookies(event.getLoginState());
        webView.reload();
    }

    /**
     * Updates the badge from a posted count string, with the same integer precondition as
     * commentCount.
     */
    public void onEventMainThread(UpdateArticleCommentCount event) {
        this.commentCount(event.getCount());
    }

    private void initVID(final Runnable then) {
        // A vid saved in preferences is reused; only when it is null or empty is one requested
        // from the visitor endpoint with an empty JSON body.
        String vid = PreferencesUtils.getString(this, "vid");
        if (vid == null || "".equals(vid)) {
            JSONObject jobj = new JSONObject();
            mAq.post("http://data-center.app.example/api/" + APIParams.VISITOR, jobj, JSONObject.class, new AjaxCallback<JSONObject>() {

                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    // If checkNetwork rejects the response or "vid" is missing, then is never run,
                    // so the pending comment is not sent. A missing key also shows the network
                    // error toast.
                    if (!checkNetwork(object, status)) {
                        return;
                    }
                    String vid1 = null;
                    try {
                        vid1 = object.getString("vid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.show(ArticleWebviewActivity.this, getString(R.string.networkError));
                        return;
                    }
                    // The fetched id is set on the current state, posted back to StateManager and
                    // saved in preferences before then runs, so later calls take the reuse branch.
                    BaseState baseState = StateManager.getDefaultInstance().getCurState();
                    baseState.setVId(vid1);
                    StateManager.getDefaultInstance().post(baseState);
                    PreferencesUtils.putString(ArticleWebviewActivity.this, "vid", vid1);
                    then.run();
                }
            });

        } else {
            BaseState baseState = StateManager.getDefaultInstance().getCurState();
            baseState.setVId(vid);
            StateManager.getDefaultInstance().post(baseState);
            then.run();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isHandle = true;
                break;
            default:
                isHandle = super.onOptionsItemSelected(item);
        }
        return isHandle;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and reports the key as handled; any other key goes to the
        // superclass.
        boolean isHandle = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                isHandle=true;
                break;
        }
        return isHandle? isHandle: super.onKeyDown(keyCode, event);
    }

}
