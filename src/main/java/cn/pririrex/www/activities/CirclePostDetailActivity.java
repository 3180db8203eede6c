/*
 * Shows one circle post with its paged comments and lets a logged-in user write a comment or a
 * reply. onCreate reads the post from the intent and fetches a fresh copy by id. Only then does it
 * load the first comment page through RecyclerViewLoadingManager, which calls back into
 * jsonToList, generateAdapter, showFirstPageNoDataView and onNextPageDataLoaded. mListInfo keeps
 * the last parsed page for needLoadMore and getFirstPageDataSize, and mAdapter must exist before
 * next pages are appended. Comments are sent from a full-screen PopupWindow, whose unsent text
 * survives in draftComment.
 */
package cn.pririrex.www.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.CirclePostDetailAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CircleCommentItemInfo;
import cn.pririrex.www.entities.CircleCommentListInfo;
import cn.pririrex.www.entities.CircleCommentReplyInfo;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.state.BaseState;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.AjaxCallbackWithCookies;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CirclePostDetailActivity extends BaseActivity implements RecyclerViewLoadingManager.RecyclerViewLoadingInterface {

    /**
     * Holds the last parsed comment page and is overwritten by every jsonToList call; its residue
     * decides paging and its list size gives the first-page count.
     */
    private CircleCommentListInfo mListInfo;
    private CirclePostDetailAdapter mAdapter;

    private RecyclerViewLoadingManager mLoadingManager;

    private UltimateRecyclerView mUltimateRecyclerView;
    private CirclePostItemInfo mPostDetailItemInfo;

    private EditText mCommentEdt;

    /**
     * Holds the text of the last attempted comment; it is set before posting and cleared only
     * after a successful response, so a failed send reopens the popup with the same text.
     */
    private String draftComment = null;

    private boolean isCommentBoxOpened = false;

    public void setIsCommentBoxOpened(boolean isCommentBoxOpened) {
        this.isCommentBoxOpened = isCommentBoxOpened;
    }

    public boolean isCommentBoxOpened() {
        return isCommentBoxOpened;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_circle_post_detail);
        mUltimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        //不使用下面的footer view了
        mAq.id(R.id.commentActionBarVoteBtn).visibility(View.GONE);
        mAq.id(R.id.commentActionBarShareBtn).visibility(View.GONE);
        mCommentEdt = (EditText) findViewById(R.id.commentActionBarEdt);

        mCommentEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean val = false;
                // Only ACTION_UP opens the popup as a new comment with a null target, and that
                // event is reported as consumed; other actions fall through to the field.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sendComment(null);
                    val = true;
                }
                return val;
            }
        });

        mLoadingManager = new RecyclerViewLoadingManager(this, mUltimateRecyclerView, this);

        getPostDetailData();

        // Tapping the empty view retries the whole sequence, re-reading the intent post and
        // refetching it before any comments load.
        mUltimateRecyclerView.setEmptyViewOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPostDetailData();
            }
        });

        try {
            // mPostDetailItemInfo already holds the intent's copy here, because getPostDetailData
            // sets it synchronously before starting its request; any failure is only logged.
            getSupportActionBar().setTitle(mPostDetailItemInfo.getNickName());
        } catch (Exception e) {
            Log.e("PostDetailActivity", "设置actionbar名称错误");
        }

        MobclickAgent.onEvent(this, "onDetailPageClicked");
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mUltimateRecyclerView.mRecyclerView;
    }

    public void sendComment(final CircleCommentItemInfo itemInfo) {
        if (!StateManager.getDefaultInstance().isLogin()) {
            startActivity(new Intent(CirclePostDetailActivity.this, LoginActivity.class));
        } else {
            // The bottom comment bar is hidden while the popup is up and shown again in onDismiss.
            mAq.id(R.id.commentActionBarRoot).visibility(View.INVISIBLE);
            final FrameLayout popupView = (FrameLayout) View.inflate(CirclePostDetailActivity.this, R.layout.comment_dialog, null);
            // The popup fills the screen and is focusable, and its black background at alpha 125
            // of 255 dims the post behind it; a tap on popupView itself reaches the listener set
            // below and dismisses it.
            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(Color.BLACK);
            dw.setAlpha(125);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setAnimationStyle(R.style.alphaAnimation);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mAq.id(R.id.commentActionBarRoot).visibility(View.VISIBLE);
                    Common.showIM(false, mCommentEdt);
                }
            });
            // 设置输入框置顶
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            popupWindow.showAtLocation(findViewById(R.id.RecyclerView), Gravity.BOTTOM, 0, 0);


            AQuery aQuery = new AQuery(popupView);
            if (itemInfo != null) {
                // When replying, the hint shows the reply prefix string followed by the target
                // commenter's nickname; a new comment leaves the hint as laid out.
                aQuery.id(R.id.replyHint).visibility(View.VISIBLE).text(getString(R.string.ReplyHint) + itemInfo.getNickname());
            }
            final EditText edtText = (EditText) popupView.findViewById(R.id.commentDialogEdt);

            // The draft is restored before the TextWatcher is attached, so the watcher does not
            // run for the restored text.
            if (draftComment != null)
                edtText.setText(draftComment);

            //设置监听文本框的变化，控制按钮的颜色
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
                    // Send is enabled only when there is at least one character; clearing the box
                    // disables it and switches to the plain text color.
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
            Common.showIM(true, mCommentEdt);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            };
            popupView.setOnClickListener(clickListener);

            aQuery.id(R.id.buttonRoot).clicked(null);
            aQuery.id(R.id.commentDialogCloseBtn).clicked(clickListener);
            aQuery.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the request body is built, and edtText still
                    // holds the text read below.
                    popupWindow.dismiss();
                    BaseState state = StateManager.getDefaultInstance().getCurState();

                    String url = "https://o.circle-host.example/api/community/comments";

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // uid and utk are added only when the current state is a LoginState;
                        // otherwise the body goes out without them.
                        if (state instanceof LoginState) {
                            LoginState loginState = (LoginState) state;
                            jsonObject.put("uid", loginState.get_id());
                            jsonObject.put("utk", loginState.getToken());
                        }
                        draftComment = edtText.getText().toString();

                        jsonObject.put("postId", mPostDetailItemInfo.get_id());
                        jsonObject.put("content", edtText.getText().toString());
                        // replyId is added only for a target comment that has an id; new comments
                        // omit the key.
                        if (itemInfo != null && itemInfo.get_id() != null)
                            jsonObject.put("replyId", itemInfo.get_id());
                    } catch (JSONException e) {
                        // A JSONException is only printed, and the post below is still sent with
                        // whatever fields were already put.
                        e.printStackTrace();
                    }
                    ProgressDialog progressDialog = ProgressDialog.show(CirclePostDetailActivity.this, "", "正在发送评论...");
                    // Back can cancel the progress dialog, but a tap outside it cannot.
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    mAq.progress(progressDialog).post(url, jsonObject, JSONObject.class, new AjaxCallback<JSONObject>() {
                        @Override
                        public void callback(String url, JSONObject object, AjaxStatus status) {
                            super.callback(url, object, status);
                            if (checkNetwork(object, status)) {
                                draftComment = null;
                                ToastUtils.show(CirclePostDetailActivity.this, getString(R.string.CommentSuccess));
                                // On success the post's comment count is raised locally by one
                                // (for example 7 becomes 8), and the first comment page is
                                // requested again.
                                mPostDetailItemInfo.setCommentCount(mPostDetailItemInfo.getCommentCount() + 1);
                                getFirstPageData(false);
                            }
                        }
                    });
                }
            });
        }
    }

    protected String generateURL() {
        return mLoadingManager.getBaseUrl("http://o.circle-host.example/api/community/comments/:postId/first", ":postId", mPostDetailItemInfo.get_id());
    }

    protected String generateNextPageURL(String id) {
        String url = mLoadingManager.getBaseUrl("http://o.circle-host.example/api/community/comments/:postId/next/", ":postId", mPostDetailItemInfo.get_id());
        // The next-page cursor id is concatenated directly after the template's trailing slash.
        return url + id;
    }

    private void getPostDetailData() {
        Intent intent = getIntent();

        // The intent must carry "post_item_info"; its id drives both the detail request and every
        // comment URL.
        mPostDetailItemInfo = (CirclePostItemInfo) intent.getExtras().getSerializable("post_item_info");

        String url = "http://o.circle-host.example/api/community/posts/" + mPostDetailItemInfo.get_id();
        setProgressBar();
        mAq.ajax(url, String.class, new AjaxCallbackWithCookies<String>(this) {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                super.callback(url, object, status);
                // Only when the response passes checkCallBackDataError is the post replaced by the
                // server copy and the first comment page requested; otherwise the intent copy
                // stays and no comments load.
                if (!mLoadingManager.checkCallBackDataError(object, status)) {
                    Gson gson = new Gson();
                    mPostDetailItemInfo = gson.fromJson(object, CirclePostItemInfo.class);
                    getFirstPageData(true);
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void getFirstPageData(boolean firstLoad) {
        // Initial and repeat loads issue the same request with the manager's GET_FIRST_PAGE
        // handler.
        mAq.ajax(generateURL(), String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
    }

    @Override
    public void getNextPageData(int itemCount, int maxLastVisiblePosition) {
        CirclePostDetailAdapter adapter = (CirclePostDetailAdapter) mUltimateRecyclerView.getAdapter();
        // The cursor is the id of the comment the adapter returns for maxLastVisiblePosition - 1,
        // appended to the next-page URL.
        mAq.ajax(generateNextPageURL(adapter.getCommentInfo(maxLastVisiblePosition - 1).get_id()), String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_NEXT_PAGE));
    }

    @Override
    public boolean needLoadMore() {
        // More pages are requested only while the last parsed page reported a positive residue;
        // before any page is parsed, mListInfo is null and the answer is false.
        return mListInfo != null && mListInfo.getResidue() > 0;
    }

    @Override
    public void showFirstPageNoDataView() {
        // Even with no comments the adapter is built around the post, which stays its subject, and
        // is then told noCommentInfos.
        mAdapter = new CirclePostDetailAdapter(mPostDetailItemInfo, CirclePostDetailActivity.this);
        mAdapter.noCommentInfos();
        mUltimateRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List dataList) {
        // Each first-page load builds a new adapter around the current post and replaces mAdapter,
        // which onNextPageDataLoaded later appends to.
        mAdapter = new CirclePostDetailAdapter(mPostDetailItemInfo, CirclePostDetailActivity.this);
        mAdapter.addFirstPageCommentInfos(dataList, this);
        return mAdapter;
    }

    @Override
    public int getFirstPageDataSize() {
        return mListInfo != null ? mListInfo.getList().size() : 0;
    }

    @Override
    public List jsonToList(String json, int dataType) {
        Gson gson = new Gson();

        // The whole page is parsed into mListInfo first, so needLoadMore and getFirstPageDataSize
        // reflect this response for next pages too.
        mListInfo = gson.fromJson(json, new TypeToken<CircleCommentListInfo>() {
        }.getType());

        List<CircleCommentItemInfo> list = mListInfo.getList();
        if (dataType == RecyclerViewLoadingManager.GET_FIRST_PAGE) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                // For the first page only, the raw "list" array is walked again: the first element
                // of each comment's "replies" array is parsed and attached to the comment at the
                // same index, and a comment with an empty array is left as parsed.
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    //回复数据刷新
                    JSONArray jsa = jsonArray.getJSONObject(i).getJSONArray("replies");
                    if (jsa.length() > 0) {
                        JSONObject jsobj = jsonArray.getJSONObject(i).getJSONArray("replies").getJSONObject(0);
                        CircleCommentReplyInfo replyInfo = gson.fromJson(jsobj.toString(), CircleCommentReplyInfo.class);
                        list.get(i).setReplies(replyInfo);
                    }
                }
            } catch (JSONException e) {
                // A missing "replies" key throws JSONException, which lands here and stops reply
                // attachment for that comment and every one after it.
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void onNextPageDataLoaded(List dataList) {
        // Appends to whichever adapter the last generateAdapter or showFirstPageNoDataView call
        // created.
        mAdapter.addNextPageCommentInfos(dataList, this);
    }
}
