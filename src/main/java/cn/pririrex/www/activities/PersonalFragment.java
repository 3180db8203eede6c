/*
 * Drives the personal tab: the profile header with name, avatar and post, following and fan
 * counts, a list of entry rows, and the update row. It keeps the header in step with the login
 * state by registering with the state manager. It also listens for avatar-upload events and for
 * red-point changes from the message centre. Once logged in, the uid and token from the login
 * state are kept in fields. They are later written as browser cookies and passed to the following
 * and fans screens. Row taps mostly check login first and open the login screen when the user is
 * logged out.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.LogoutState;
import cn.pririrex.www.entities.MyAccountInfo;
import cn.pririrex.www.entities.PreferencesNames;
import cn.pririrex.www.event.AvatarUploadSuccessEvent;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.state.BaseState;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.views.ItemLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PersonalFragment extends BaseFragment implements View.OnClickListener,
        StateManager.StateListener, MessageCenterManager.RedPointListener {
    public static final String TAG = "PersonalFragment";
    private String uid;
    private String utk;
    private BadgeView commentBadgeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, the host activity's window drops the translucent navigation flag,
        // so this tab does not draw under the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The content view must be set first, because every later step in this method looks up
        // views inside it.
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        loadViewForCode();
        checkUpdate();
        initPersonalEntrance();
    }

    private void loadViewForCode() {
        // The shared query helper is built before anything calls onStateChange, because that
        // method reads its views through it.
        aQuery = new AQuery(findViewById(R.id.scrollView));
        // Every row and the avatar route to this fragment's onClick. The three counter entries are
        // wired separately in initPersonalEntrance.
        aQuery.id(R.id.itemLayout).clicked(this);
        aQuery.id(R.id.itemLayout1).clicked(this);
        aQuery.id(R.id.itemLayout2).clicked(this);
        aQuery.id(R.id.itemLayout3).clicked(this);
        aQuery.id(R.id.itemLayout4).clicked(this);
        aQuery.id(R.id.itemLayout5).clicked(this);
        aQuery.id(R.id.itemLayout6).clicked(this);
        aQuery.id(R.id.personal_head_portrait).clicked(this);
        aQuery.id(R.id.itemLayoutGoodApp).clicked(this);

        StateManager.getDefaultInstance().registe(this);
        // Applying the current state at once fills the header now, without waiting for the next
        // state change.
        onStateChange(StateManager.getDefaultInstance().getCurState());
        EventBus.getDefault().register(this);

        if (StateManager.getDefaultInstance().isLogin()) {
            LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
            setPersonalHeadPortrait(loginState.getAvatar());
        }
        // Registered under the personal-activity key, so the message centre calls updateRedPoint
        // when comment or fan counts change.
        MessageCenterManager.getInstance(getContext()).addRedPointListener(MessageCenterManager.Map.PERSONAL_ACTIVITY, this);

    }

    private void setPersonalHeadPortrait(String avatar) {
        BitmapAjaxCallback bitmapAjaxCallback = new BitmapAjaxCallback();
        // A null avatar becomes an empty URL, which leaves the fallback placeholder on screen.
        bitmapAjaxCallback.url(avatar == null ? "" : avatar);
        bitmapAjaxCallback.fallback(R.drawable.new_avatar_place_holder);
        // The cached placeholder is shown while the real image loads. The fallback replaces it if
        // loading fails.
        bitmapAjaxCallback.preset(aQuery.getCachedImage(R.drawable.new_avatar_place_holder));
        aQuery.id(R.id.personal_head_portrait).image(bitmapAjaxCallback);
    }

    protected void checkUpdate() {
        // Shows the stored update flag straight away. The listeners below change it later.
        displayUpdate();
        // These listeners are set on the update agent as a whole. Results of the check started by
        // the update row in onClick come back here.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
                // 0: update available, 1: no update, 2: not on wifi, 3: timeout
                switch (updateStatus) {
                    case 1:
                        // With no update available, the flag is cleared and the row is redrawn to
                        // read as the latest version.
                        PreferencesUtils.putBoolean(getContext(), PreferencesNames.UPDATE_SWITCH, false);
                        ToastUtils.show(getContext(), getString(R.string.VersionHints));
                        displayUpdate();
                        break;
                    case 2:
                        ToastUtils.show(getContext(), getString(R.string.NotWIFI));
                        break;
                    case 3:
                        ToastUtils.show(getContext(), getString(R.string.UpdateNetworkError));
                        break;
                    // Status values not listed here are ignored.
                    case 0:
                        UmengUpdateAgent.showUpdateDialog(getContext(), updateResponse);
                        break;
                }
            }
        });

        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

            @Override
            public void onClick(int status) {
                // Both handled dialog statuses set the update flag. Only status 6 also redraws the
                // row at once; status 5 waits for the next displayUpdate. Any other status changes
                // nothing.
                switch (status) {
                    case 5:
                        PreferencesUtils.putBoolean(getContext(), PreferencesNames.UPDATE_SWITCH, true);
                        break;
                    case 6:
                        PreferencesUtils.putBoolean(getContext(), PreferencesNames.UPDATE_SWITCH, true);
                        displayUpdate();
                        break;
                    default:
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The state is read once per tap. Some branches test it by type, while others ask the
        // state manager again through isLogin.
        BaseState curState = StateManager.getDefaultInstance().getCurState();
        switch (v.getId()) {
            case R.id.itemLayout: {

                if (StateManager.getDefaultInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), MessageCenterActivity.class);
                    MessageCenterManager messageCenterManager = MessageCenterManager.getInstance(getContext());
                    // Both comment counts are passed to the message centre screen as extras, so it
                    // opens with the counts known here.
                    int mainComment = messageCenterManager.getMainComment();
                    int communityComment = messageCenterManager.getCommunityComment();
                    intent.putExtra("mainComment", mainComment);
                    intent.putExtra("communityComment", communityComment);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

            }
            break;
            case R.id.itemLayout1: {
                if (StateManager.getDefaultInstance().isLogin()) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    // The sync manager must exist before getInstance().sync() below, or that call
                    // has no instance to use.
                    CookieSyncManager.createInstance(getContext());
                    cookieManager.setAcceptCookie(true);
                    // The uid and token come from the last login state seen in onStateChange.
                    // Writing them as cookies for the game page lets the embedded browser load it
                    // as this user.
                    String uidCookies =
                            "uid=" + uid + "; Domain=lottery.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT; Secure";
                    // The token cookie is marked HttpOnly as well as Secure, so scripts on the
                    // page cannot read it. The uid cookie is not HttpOnly.
                    String utkCookies =
                            "utk=" + utk + "; Domain=lottery.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT; HttpOnly; Secure";
                    cookieManager.setCookie("https://lottery.example/bet_game", uidCookies);
                    cookieManager.setCookie("https://lottery.example/bet_game", utkCookies);
                    CookieSyncManager.getInstance().sync();
                    MobclickAgent.onEvent(getContext(), "onPersonalMyGameClicked");
                    startActivity(
                            new Intent(getContext(), BrowserWebviewActivity.class).putExtra("webview_params", "https://lottery.example/bet_game"));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

            }
            break;
            case R.id.itemLayout6:

                if (curState instanceof LoginState) {
                    startActivity(
                            new Intent(getContext(), BrowserWebviewActivity.class).putExtra("webview_params",
                                    "http://lottery.example/user/plans?fr=android"));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.itemLayout2:
            case R.id.personal_head_portrait:

                if (curState instanceof LoginState) {
                    startActivity(new Intent(getContext(), AccountManageActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.itemLayout3:

                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.itemLayout5:
                startActivity(new Intent(getContext(), AboutDetailActivity.class));
                break;
            case R.id.itemLayout4:
                // Starts an update check on demand. Its result is handled by the listeners
                // registered in checkUpdate.
                UmengUpdateAgent.forceUpdate(getContext());
                break;
            case R.id.itemLayoutGoodApp:
                startActivity(new Intent(getContext(), AppRecommendActivity.class));
                break;
            default:
                break;

        }
    }

    /**
     * Redraws the update row from the stored flag, which counts as false if it was never written.
     * True shows the prompt and clears the right-hand text. False hides the prompt and the right
     * button and shows the latest-version text.
     */
    public void displayUpdate() {
        AQuery aq = new AQuery(findViewById(R.id.itemLayout4));
        if (PreferencesUtils.getBoolean(getContext(), PreferencesNames.UPDATE_SWITCH, false)) {
            aq.id(R.id.promptText).visibility(View.VISIBLE);
            aq.id(R.id.rightPromptText).text("");
        } else {
            aq.id(R.id.promptText).visibility(View.GONE);
            aq.id(R.id.rightBtn).visibility(View.GONE);
            aq.id(R.id.rightPromptText).text(getString(R.string.LatestVersion));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the state and event-bus registrations are undone here.
        StateManager.getDefaultInstance().unregiste(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, so the new avatar can be applied to the view
     * directly.
     */
    public void onEventMainThread(AvatarUploadSuccessEvent avatarUploadSuccessEvent) {
        setPersonalHeadPortrait(avatarUploadSuccessEvent.getAvatar());
    }

    @Override
    public void onStateChange(BaseState baseState) {
        // Only login and logout states change the header. Any other state type leaves it
        // untouched.
        TextView textView = aQuery.id(R.id.personal_user_name).getTextView();
        if (baseState instanceof LoginState) {
            LoginState loginState = (LoginState) baseState;
            String nickName = loginState.getNickname();
            // The mobile number is shown first and then replaced by the nickname when one is set.
            // For example, a null or empty nickname leaves the number showing.
            textView.setText(loginState.getMobile());
            if (nickName != null && !nickName.equals("")) {
                textView.setText(nickName);
            }
            setPersonalHeadPortrait(loginState.getAvatar());
            // These fields feed the cookie writes and the following and fans intents. They keep
            // their last values after logout.
            uid = loginState.get_id();
            utk = loginState.getToken();
            setTextNumberState();
            // Asks the message centre to check for red points again after login, so new counts
            // reach updateRedPoint.
            MessageCenterManager.getInstance(getContext()).autoCheckRedPoint();
        }

        if (baseState instanceof LogoutState) {
            textView.setText(getString(R.string.NotLogin));
            // On logout the avatar falls back to the placeholder, and all three counters reset to
            // zero.
            aQuery.id(R.id.personal_head_portrait).image(R.drawable.new_avatar_place_holder);
            aQuery.id(R.id.personalPostsNumber).text("0");
            aQuery.id(R.id.personalAttentionNumber).text("0");
            aQuery.id(R.id.personalFansNumber).text("0");
        }
    }

    /**
     * 设置我的中头个参数
     */
    private void setTextNumberState() {
        if (StateManager.getDefaultInstance().isLogin()) {
            // Fetches the user's community info asynchronously. Until it answers, the counters
            // keep whatever they showed before.
            aQuery.post("https://o.lottery.example/api/community/myInfo", CircleCommonMethod.getUserInfo(),
                    JSONObject.class, new AjaxCallback<JSONObject>() {
                        @Override
                        public void callback(String url, JSONObject object, AjaxStatus status) {
                            super.callback(url, object, status);
                            // A null result, such as after a failed request, leaves the counters
                            // unchanged.
                            if (object != null) {
                                Gson gson = new Gson();
                                // The JSON is mapped with Gson, and each count is turned into text
                                // by concatenation with an empty string.
                                MyAccountInfo myAccountInfo = gson.fromJson(object.toString(), MyAccountInfo.class);
                                aQuery.id(R.id.personalPostsNumber).text("" + myAccountInfo.getPost());
                                aQuery.id(R.id.personalAttentionNumber).text("" + myAccountInfo.getInterestCount());
                                aQuery.id(R.id.personalFansNumber).text("" + myAccountInfo.getFanCount());
                            }
                        }
                    });
        } else {
            aQuery.id(R.id.personalPostsNumber).text("0");
            aQuery.id(R.id.personalAttentionNumber).text("0");
            aQuery.id(R.id.personalFansNumber).text("0");
        }
    }

    private void showCommentCount() {
        // A total of zero or below hides an existing badge. If no badge was ever made, nothing is
        // done.
        int total = MessageCenterManager.getInstance(getContext()).getTotalComment();
        if (total > 0) {
            // The badge is created only once and attached to the message row's content text. Later
            // calls reuse it.
            if (commentBadgeView == null) {
                ItemLayout item = (ItemLayout) findViewById(R.id.itemLayout);
                TextView target = (TextView) item.findViewById(R.id.contentText);
                // Right padding of 15 dp is converted to pixels for this device, to make room for
                // the badge.
                target.setPadding(0, 0, Common.dip2px(getContext(), 15.0F), 0);
                commentBadgeView = new BadgeView(getContext(), target, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

            // Style, position and text are set again on every call, then the badge is shown with
            // the current total.
            commentBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f);
            commentBadgeView.setTextColor(Color.WHITE);
            commentBadgeView.setBadgeBackground((GradientDrawable) getResources().getDrawable(R.drawable.shape_badge_view_bg));
            commentBadgeView.setBadgePosition(7);
            commentBadgeView.setText("" + total);
            commentBadgeView.show();
        } else {
            if (commentBadgeView != null) {
                commentBadgeView.hide();
            }
        }
    }


    /**
     * 初始化我关注、我的发帖、我的粉丝入口
     */
    private void initPersonalEntrance() {
        LinearLayout personalPosts = (LinearLayout) findViewById(R.id.personalPosts);
        LinearLayout personalAttention = (LinearLayout) findViewById(R.id.personalAttention);
        RelativeLayout personalFans = (RelativeLayout) findViewById(R.id.personalFans);

        personalPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StateManager.getDefaultInstance().isLogin()) {
                    //进入我的主页
                    startActivity(new Intent(getContext(),
                            CircleMyHomepageActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });

        personalAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StateManager.getDefaultInstance().isLogin()) {
                    //进入我关注的界面
                    Intent intent = new Intent();
                    // The following screen gets this user's uid and a type of 1. The fans screen
                    // below is given only the uid.
                    intent.putExtra("OtherID", uid);
                    intent.putExtra("type", 1);
                    intent.setClass(getContext(),
                            MyAttentionActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(),
                            LoginActivity.class));
                }
            }
        });

        personalFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StateManager.getDefaultInstance().isLogin()) {
                    //进入我的粉丝的界面
                    Intent intent = new Intent();
                    intent.putExtra("OtherID", uid);
                    intent.setClass(getContext(),
                            MyFansActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(),
                            LoginActivity.class));
                }
            }
        });
    }

    @Override
    public void updateRedPoint() {
        // Called by the message centre when counts change. It refreshes the comment badge and the
        // fans red point.
        showCommentCount();

        AQuery aq = new AQuery(findViewById(R.id.personalFans));
        // The fans dot is shown only when there is at least one new fan.
        if (MessageCenterManager.getInstance(getContext()).getNewFans() > 0) {
            aq.id(R.id.personalFansRedPoint).visibility(View.VISIBLE);
        } else {
            aq.id(R.id.personalFansRedPoint).visibility(View.GONE);
        }
    }
}
