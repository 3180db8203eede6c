/*
 * Shows the comments of one topic in a paged recycler list and lets the user post a new comment or
 * a reply. RecyclerViewLoadingManager drives the loading: it calls getFirstPageData and
 * getNextPageData, passes each response through jsonToList, and uses needLoadMore, generateAdapter
 * and onNextPageDataLoaded to fill the list. A touch on the action-bar field or a ReplyButtonClick
 * event opens a popup editor. After a successful post the title count goes up,
 * UpdateArticleCommentCount is broadcast and the first page reloads. init must run before any
 * load, because it reads the topic id and builds the loading manager.
 */
package cn.pririrex.www.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.CommentsAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.ArticleCommentInfo;
import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.event.ReplyButtonClick;
import cn.pririrex.www.event.UpdateArticleCommentCount;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.state.BaseState;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPageActivity extends BaseActivity implements
    RecyclerViewLoadingManager.RecyclerViewLoadingInterface {

  private UltimateRecyclerView mUltimateRecyclerView;
  private RecyclerViewLoadingManager mLoadingManager;
  private EditText edt;
  /**
   * Buffer that jsonToList fills; on a refresh it is cleared and rebuilt, and getFirstPageDataSize
   * reports its size.
   */
  private List<CommentInfo> list;
  private String mTopicId;
  /**
   * Comment count taken as a string from the intent extras; it is parsed and incremented after
   * each successful post.
   */
  private String commentCount;
  /**
   * Set before each request and read later in the response callback by jsonToList, which uses it
   * to decide between rebuilding the list and taking a next page.
   */
  private boolean isRefresh;
  private int restComments = 0;// 剩余评论条数
  /**
   * Set from the last ReplyButtonClick; replyId goes into the posted body only when the panel was
   * opened as a reply.
   */
  private String replyId;
  private String replyNickName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_page);

    init();
    // true shows the progress bar; the reload after a post passes false to refresh silently.
    getFirstPageData(true);
  }

  @Override
  public void getFirstPageData(boolean firstLoad) {
    isRefresh = true;
    if (firstLoad) {
      setProgressBar();
    }
    mAq.ajax("http://cmt.example/api/topic/" + mTopicId + "/first", String.class,
        mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
  }

  @Override
  public void getNextPageData(int itemCount, int maxLastVisiblePosition) {
    isRefresh = false;
    CommentsAdapter adapter = (CommentsAdapter) mUltimateRecyclerView.getAdapter();
    // The next page is keyed on the id of the item at maxLastVisiblePosition, which the URL sends
    // as the cursor.
    String id = adapter.getItem(maxLastVisiblePosition).get_id();
    mAq.ajax("http://cmt.example/api/topic/" + mTopicId + "/next/" + id, String.class,
        mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_NEXT_PAGE));
  }

  @Override
  public boolean needLoadMore() {
    // Paging goes on only while the last response reported remaining comments; a residue of 0
    // stops load-more.
    return restComments > 0;
  }

  @Override
  public void showFirstPageNoDataView() {
    // The empty state gets an adapter carrying the NODATA marker, and the recycler's built-in
    // empty view is hidden.
    CommentsAdapter adapter = new CommentsAdapter(list,
        CommentEnumType.NODATA, CommentEnumType.COMMENT);
    adapter.noData();
    mUltimateRecyclerView.setAdapter(adapter);
    mUltimateRecyclerView.hideEmptyView();
  }

  @Override
  public RecyclerViewBaseAdapter generateAdapter(List list) {
    CommentsAdapter adapter = new CommentsAdapter(list, CommentEnumType.COMMENT);
    return adapter;
  }

  @Override
  public List jsonToList(String json, int type) {
    Gson gson = new Gson();
    ArticleCommentInfo info = gson.fromJson(json, ArticleCommentInfo.class);
    // The residue is stored before anything else, so needLoadMore sees the count from the latest
    // response.
    restComments = info.getResidue();
    // A refresh puts the hottest comments first, the first tagged type 1 and the rest type 2, then
    // the regular list with only its first item tagged type 3. Example: 2 hottest and 5 regular
    // give types 1, 2, 3, then 4 untagged items, 7 in all.
    if (isRefresh) {
      list.clear();
      if (info.getHottest() != null && info.getHottest().size() > 0) {
        for (int i = 0; i < info.getHottest().size(); i++) {
          if (i == 0) {
            info.getHottest().get(0).setType(1);
          } else {
            info.getHottest().get(i).setType(2);
          }
          list.add(info.getHottest().get(i));
        }
      }
      if (info.getList() != null && info.getList().size() > 0) {
        info.getList().get(0).setType(3);
        list.addAll(info.getList());
      }
    } else {
      // For a next page the field is replaced by the new page rather than appended to; the adapter
      // appends it in onNextPageDataLoaded. If the page is empty, the list keeps its previous
      // contents.
      if (info.getList() != null && info.getList().size() > 0) {
        list = info.getList();
      }
    }
    return list;
  }

  @Override
  public int getFirstPageDataSize() {
    return list != null ? list.size() : 0;
  }

  @Override
  public void onNextPageDataLoaded(List list) {
    CommentsAdapter adapter = (CommentsAdapter) mUltimateRecyclerView.getAdapter();
    adapter.addItems(list);
  }

  public void init() {
    mUltimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
    mLoadingManager = new RecyclerViewLoadingManager(this, mUltimateRecyclerView, this);
    list = new ArrayList<>();
    // Requires intent extras carrying topic_id and comment_count; getExtras() is dereferenced
    // directly.
    mTopicId = getIntent().getExtras().getString("topic_id");
    commentCount = getIntent().getExtras().getString("comment_count");
    // Registers for ReplyButtonClick events; onDestroy unregisters.
    EventBus.getDefault().register(this);
    edt = (EditText) findViewById(R.id.commentActionBarEdt);
    edt.setOnTouchListener(touchListener);

    mAq.id(R.id.commentActionBarVoteBtn).visibility(View.GONE);
    mAq.id(R.id.commentActionBarShareBtn).visibility(View.GONE);

    getSupportActionBar().setTitle(getString(R.string.comment) + "(" + commentCount + ")");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  private View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      boolean b = false;
      // Only ACTION_UP opens the panel and consumes the event; any other action returns false and
      // passes through.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        openCommentPanel(false);
        b = true;
      }
      return b;
    }
  };

  public void openCommentPanel(final boolean isReply) {
    // The action bar is hidden while the popup shows; the dismiss listener makes it visible again
    // and hides the keyboard.
    mAq.id(R.id.commentActionBarRoot).visibility(View.INVISIBLE);

    final FrameLayout popupView = (FrameLayout) View.inflate(this, R.layout.comment_dialog, null);
    // The last argument makes the popup focusable, so its text field can take keyboard input.
    final PopupWindow mPopupWindow =
        new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true);

    mPopupWindow.setTouchable(true);
    // Outside touches together with a background drawable let a tap outside dismiss the popup;
    // alpha 125 of 255 gives a half-transparent black overlay.
    mPopupWindow.setOutsideTouchable(true);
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

    mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    mPopupWindow.showAtLocation(findViewById(R.id.commentPageRoot), Gravity.BOTTOM, 0, 0);

    AQuery aQuery = new AQuery(popupView);

    // The reply hint with the target's nickname is shown only to a logged-in user replying.
    if (StateManager.getDefaultInstance().isLogin() && isReply) {
      aQuery.id(R.id.replyHint).visibility(View.VISIBLE)
          .text(getString(R.string.ReplyHint) + replyNickName);
    }

    // Guests see a login prompt coloured over its full length; tapping it starts LoginActivity and
    // closes the popup.
    if (!StateManager.getDefaultInstance().isLogin()) {
      SpannableString spannableString = new SpannableString(getString(R.string.loginTips));
      spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
              R.color.ButtonTextColor)), 0, spannableString.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      aQuery.id(R.id.commentDialogLoginBtn).visibility(View.VISIBLE)
          .text(spannableString).clicked(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(new Intent(CommentPageActivity.this, LoginActivity.class));
          mPopupWindow.dismiss();
        }
      });
    }

    final EditText edtText = (EditText) popupView.findViewById(R.id.commentDialogEdt);
    // The send button is enabled while the field holds at least one character; the three-character
    // minimum is checked only on send.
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
        if (s.length() > 0) {
          btn.setEnabled(true);
          btn.setTextColor(getResources().getColor(R.color.ButtonTextColor));
        } else {
          btn.setEnabled(false);
          btn.setTextColor(getResources().getColor(R.color.textColor));
        }
      }
    });

    // Focus is requested so that the keyboard opened below types into the popup field.
    edtText.setFocusable(true);
    edtText.setFocusableInTouchMode(true);
    edtText.requestFocus();

    Common.showIM(true, edt);

    final View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopupWindow.dismiss();
      }
    };
    // A tap on the dimmed background or the close button dismisses the popup.
    popupView.setOnClickListener(onClickListener);
    aQuery.id(R.id.buttonRoot).clicked(null);
    aQuery.id(R.id.commentDialogCloseBtn).clicked(onClickListener);
    aQuery.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The body always has vid, topicId and content; uid and utk are added only for a
        // LoginState, and replyId only for a reply.
        BaseState state = StateManager.getDefaultInstance().getCurState();
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("vid", state.getVId());
          if (state instanceof LoginState) {
            LoginState loginState = (LoginState) state;
            jsonObject.put("uid", loginState.get_id());
            jsonObject.put("utk", loginState.getToken());
          }
          jsonObject.put("topicId", mTopicId);

          String content = edtText.getText().toString().trim();
          // Trimmed content needs at least three characters; "  ab " shows the toast and returns
          // before dismiss, so the popup stays open with the text.
          if (content.length() <= 2) {
            ToastUtils.show(CommentPageActivity.this, "评论最少需要三个字喔~");
            return;
          }
          jsonObject.put("content", content);
          if (isReply) {
            jsonObject.put("replyId", replyId);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        mPopupWindow.dismiss();

        // Back can cancel the progress dialog, but touches outside it cannot.
        ProgressDialog progressDialog =
            ProgressDialog.show(CommentPageActivity.this, "", "正在发送评论...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        mAq.progress(progressDialog).post("https://cmt.example/api/comment/", jsonObject,
            JSONObject.class, new AjaxCallback<JSONObject>() {
          @Override
          public void callback(String url, JSONObject object, AjaxStatus status) {
            super.callback(url, object, status);
            // Example: commentCount "12" becomes 13, the title shows "(13)" and the event carries
            // "13".
            if (checkNetwork(object, status)) {
              int count = Integer.valueOf(commentCount);
              count++;
              commentCount = count + "";
              getSupportActionBar().setTitle(getString(R.string.comment) + "(" + count + ")");
              UpdateArticleCommentCount updateArticleCommentCount =
                  new UpdateArticleCommentCount();
              updateArticleCommentCount.setCount(count + "");
              EventBus.getDefault().post(updateArticleCommentCount);
              getFirstPageData(false);
            }
          }
        });
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Events arrive on the main thread; the reply target is stored before the panel opens, because
   * send reads replyId.
   */
  public void onEventMainThread(ReplyButtonClick replyButtonClick) {
    replyId = replyButtonClick.getCommentId();
    replyNickName = replyButtonClick.getNickName();
    openCommentPanel(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean b;
    switch (item.getItemId()) {
      // 处理返回逻辑
      case android.R.id.home:
        finish();
        b = true;
        break;
      default:
        b = super.onOptionsItemSelected(item);
    }
    return b;
  }

  @Override
  public RecyclerView getRecyclerView() {
    // Hands the inner RecyclerView to the loading interface.
    return mUltimateRecyclerView.mRecyclerView;
  }

  /**
   * COMMENT is the normal mode; the empty state passes NODATA together with COMMENT.
   */
  public enum CommentEnumType {
    COMMENT, NODATA
  }
}
