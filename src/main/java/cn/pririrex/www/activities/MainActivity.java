/*
 * Hosts the app's main screen: five bottom tabs switch between fragments stacked in one container,
 * and the action bar's custom view is swapped to match. onCreate enables push, sets up update
 * checks, restores login and visitor ID state, sends device statistics and registers for red-point
 * updates. It then adds the two pager fragments at once and the other three one step later, hiding
 * all but the first. onCheckedChanged needs all five fragments registered under their tags and the
 * options menu already built, since it reads personalItem and sendItem; red-point callbacks
 * refresh both the menu icon and the badge on the last bottom tab.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.application.AppManager;
import cn.pririrex.www.entities.APIParams;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.PreferencesNames;
import cn.pririrex.www.entities.SubscribesCounts;
import cn.pririrex.www.fragments.LandFragement;
import cn.pririrex.www.fragments.MainFragment;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.state.BaseState;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.utils.MyAquery;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import kale.kale.bottomtab.BottomTabImpl;
import kale.ui.view.BottomTab;
import kale.ui.view.BottomTabGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity implements MessageCenterManager.RedPointListener, BottomTabImpl.OnCheckedChangeListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;
    /**
     * Tab strips bound to the two pagers, built in the runnable posted from onCreate and put into
     * the action bar by onCheckedChanged for the first two tabs; they stay null until that
     * runnable has run.
     */
    private PagerSlidingTabStrip mainIndicator;
    private PagerSlidingTabStrip resultIndicator;
    /**
     * Menu items taken by position from circle_menu_actions in onCreateOptionsMenu; they are
     * visible only while the third tab is checked.
     */
    private MenuItem personalItem;
    private MenuItem sendItem;
    /**
     * The last bottom tab, whose hint view serves as the unread badge that setBadgeViewText fills.
     */
    private BottomTab personalBadge;
    private BottomTabGroup bottomTabGroup;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Passing the visible flag clears any earlier system UI flags, so the status and
        // navigation bars show normally.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(R.layout.main);
        bottomTabGroup = (BottomTabGroup) findViewById(R.id.main_bottom_tab_group);

        /**
         * 初始化BottomTabGroup
         */
        for (int i = 0; i < bottomTabGroup.getChildCount(); i++) {
            // Every tab gets a full-width button with 13dp text and reports to onCheckedChanged.
            BottomTab tab = (BottomTab) bottomTabGroup.getChildAt(i);
            tab.getTabButton().getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            tab.getTabButton().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            // Tab 0 is checked before its listener is attached two lines below, so no fragment
            // switch runs during setup, when sendItem and personalItem are still null.
            if (i == 0) {
                tab.setChecked(true);
            }
            tab.setOnCheckedChangeListener(this);
            // The last tab's hint is restyled as an 18dp round badge pinned to the right edge of
            // the tab button, and stays hidden until setBadgeViewText finds a count above zero.
            if (i == bottomTabGroup.getChildCount() - 1) {
                personalBadge = tab;
                tab.getHint().setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tab.getHint().getLayoutParams();
                param.width = Common.dip2px(this, 18);
                param.height = Common.dip2px(this, 18);
                param.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tab_btn);
                // An anchor of 0 removes any RIGHT_OF rule, so only the ALIGN_RIGHT placement
                // positions the badge.
                param.addRule(RelativeLayout.RIGHT_OF, 0);
                param.leftMargin = Common.dip2px(this, 0);
                param.rightMargin = Common.dip2px(this, 10);
                tab.getHint().setBackgroundResource(R.drawable.shape_badge_view_bg);
                tab.getHint().setGravity(Gravity.CENTER);
                tab.getHint().setTextColor(getResources().getColor(android.R.color.white));
                tab.getHint().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            }
        }


        /**
         * 初始化友盟更新
         */
        UmengUpdateAgent.setDefault();
        // Both listeners only record the update-switch preference from the status codes they
        // receive: status 1 stores false, dialog status 5 or 6 stores true, and any other code
        // leaves it unchanged.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 1:
                        PreferencesUtils.putBoolean(MainActivity.this, PreferencesNames.UPDATE_SWITCH, false);
                        break;
                    default:
                        break;
                }
            }
        });
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

            @Override
            public void onClick(int status) {
                switch (status) {
                    case 5:
                        PreferencesUtils.putBoolean(MainActivity.this, PreferencesNames.UPDATE_SWITCH, true);
                        break;
                    case 6:
                        PreferencesUtils.putBoolean(MainActivity.this, PreferencesNames.UPDATE_SWITCH, true);
                        break;
                    default:
                        break;
                }
            }
        });

        // 调用静默更新
        UmengUpdateAgent.silentUpdate(this);


        /**
         * 检查自动登陆情况
         */
        checkAutoLogin();


        /**
         * 初始化vid(访客ID)
         */
        initVID();


        /**
         * 发送统计信息
         */
        sendStatistics();


        /**
         * 注册红点监听
         */
        MessageCenterManager.getInstance(this).addRedPointListener(MessageCenterManager.Map.MAIN_ACTIVITY, this);


        /**
         * 初始化Fragment（重建时FragmentManager已恢复了它们，只取回，不再添加）
         */
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        /**
         * 初始化赛事ViewPager
         */
        final MainFragment mainFragment = savedInstanceState == null ? new MainFragment()
                : (MainFragment) getSupportFragmentManager().findFragmentByTag("MainFragment");
        // The tag strings are the keys that every later show and hide looks up, so they must match
        // the ones used here exactly.
        if (savedInstanceState == null) {
            ft.add(R.id.main_layout, mainFragment, "MainFragment");
        }
        /**
         * 初始化赛果ViewPager
         */
        final ResultLobbyFragment resultLobbyFragment = savedInstanceState == null ? new ResultLobbyFragment()
                : (ResultLobbyFragment) getSupportFragmentManager().findFragmentByTag("ResultLobbyFragment");
        if (savedInstanceState == null) {
            ft.add(R.id.main_layout, resultLobbyFragment, "ResultLobbyFragment");
        }

        // The transaction runs later on the main thread rather than inside this call, so the
        // fragments have no views yet at this point.
        ft.commitAllowingStateLoss();

        // Posting defers the indicator setup until after the queued transaction has run, so each
        // fragment's getViewPager has a pager to bind.
        bottomTabGroup.post(new Runnable() {
            @Override
            public void run() {
                mainIndicator = initIndicator(mainFragment.getViewPager());

                ActionBar.LayoutParams layout_params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                // The match indicator goes into the action bar first because tab 0 starts checked.
                getSupportActionBar().setCustomView(mainIndicator, layout_params);
                resultIndicator = initIndicator(resultLobbyFragment.getViewPager());
                /**
                 * 初始化其他Fragment
                 */
                if (savedInstanceState == null) {
                    // The other three fragments are added only on a fresh start; after recreation
                    // the FragmentManager restores them under the same tags.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                    PersonalFragment personalFragment = new PersonalFragment();
                    ft.add(R.id.main_layout, personalFragment, "PersonalFragment");
                    NaviFragment naviFragment = new NaviFragment();
                    ft.add(R.id.main_layout, naviFragment, "NaviFragment");
                    CircleFragment circleFragment = new CircleFragment();
                    ft.add(R.id.main_layout, circleFragment, "CircleFragment");
                    ft.commitAllowingStateLoss();
                }

                // A second post lets the add transaction above run before hiding, because
                // findFragmentByTag finds only fragments whose add has already been executed; only
                // MainFragment is left visible, matching the checked first tab.
                bottomTabGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.hide(getSupportFragmentManager().findFragmentByTag("PersonalFragment"));
                        ft.hide(getSupportFragmentManager().findFragmentByTag("ResultLobbyFragment"));
                        ft.hide(getSupportFragmentManager().findFragmentByTag("CircleFragment"));
                        ft.hide(getSupportFragmentManager().findFragmentByTag("NaviFragment"));
                        ft.commitAllowingStateLoss();
                    }
                });
            }
        });
    }


    /**
     * Adds community comments and new fans from MessageCenterManager; for example 2 comments and 3
     * fans show "5", while 0 hides the badge. personalBadge is set in the onCreate loop before the
     * red-point listener is registered, so it is assigned by the time this runs.
     */
    private void setBadgeViewText() {
        int count = MessageCenterManager.getInstance(this).getCommunityComment() + MessageCenterManager.getInstance(this).getNewFans();
        if (count > 0) {
            personalBadge.getHint().setText(count + "");
            personalBadge.getHint().setVisibility(View.VISIBLE);
        } else {
            personalBadge.getHint().setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Inflates a tab strip bound to the given pager and styles the selected title white at 20dp
     * and the others in indicatorText at 18dp. Only the first title is styled here, which matches
     * a pager starting on page 0; the casts expect the strip's first child to be a LinearLayout of
     * TextView titles.
     */
    private PagerSlidingTabStrip initIndicator(final ViewPager viewPager) {

        final PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) LayoutInflater.from(this).inflate(R.layout.main_tabs_indicator, null);
        indicator.setViewPager(viewPager);
        indicator.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        LinearLayout linearLayout = (LinearLayout) indicator.getChildAt(0);
        TextView textView = (TextView) linearLayout.getChildAt(0);
        textView.setTextColor(getResources().getColor(android.R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // onPageSelected restyles every title by index, so for page 1 of three, title 1 becomes
        // white at 20dp and titles 0 and 2 drop to 18dp, whether the change came from a swipe or a
        // tap.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                LinearLayout linearLayout = (LinearLayout) indicator.getChildAt(0);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    TextView textView = (TextView) linearLayout.getChildAt(j);
                    if (j == i) {
                        textView.setTextColor(getResources().getColor(android.R.color.white));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.indicatorText));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return indicator;
    }

    @Override
    public void updateRedPoint() {
        // Counts left from an earlier start arrive in onCreate, before the menu is made.
        if (personalItem != null) {
            // The plain icon is set first and replaced only while messages remain, so clearing
            // them reverts the icon.
            personalItem.setIcon(R.drawable.personal);
            if (!MessageCenterManager.getInstance(this).isAllClear()) {
                personalItem.setIcon(R.drawable.new_message_circle_home_page);
            }
        }
        setBadgeViewText();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.circle_menu_actions, menu);
        // Items are fetched by index, so reordering circle_menu_actions changes which item each
        // field holds; onCheckedChanged uses both, so this must have run before any tab switch.
        personalItem = menu.getItem(1);
        sendItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Home is consumed with no action; action_right2 opens the circle composer with type 1
        // only for a logged-in user and otherwise opens the login screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                break;
            case R.id.action_right1:
                Intent i2 = new Intent(this, PersonalActivity.class);
                startActivity(i2);
                handled = true;
                break;
            case R.id.action_right2:
                if (!StateManager.getDefaultInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    MobclickAgent.onEvent(MainActivity.this, "onMainSendCircleClicked");
                    startActivity(new Intent(this, SendCirclesActivity.class).putExtra("send_circle_activity_type", 1));
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by exit() and never reaches super, so the default back behaviour
        // does not run for it.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 双击退出应用程序
     */
    public void exit() {
        // A second back press within one second quits through AppManager; otherwise the toast
        // shows and the time is recorded. For example, presses at 0 and 800 ms exit, while presses
        // at 0 and 1500 ms show the toast twice.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            ToastUtils.show(this, getString(R.string.exit));
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.AppExit(this);
            finish();
        }
    }

    private void initVID() {
        // Either branch ends by posting the current state with the vid set, so StateManager
        // observers receive it; a fetched vid is also saved under "vid", so later starts skip the
        // request.
        String sysVID = PreferencesUtils.getString(this, "vid");
        // 如果保存了vid，则直接在StateManager里更新
        // 如果没有保存过vid， 则需要先访问接口，获得返回值，在StateManager里更新
        if (sysVID == null || "".equals(sysVID)) {
            JSONObject jsonObject = new JSONObject();
            AjaxCallback<JSONObject> ajaxCallback = new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                    // With no reply body or no "vid" key nothing is saved, so the request is made
                    // again on the next start.
                    if (object == null) {
                        return;
                    }
                    String vid = null;
                    try {
                        vid = object.getString("vid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    BaseState baseState = StateManager.getDefaultInstance().getCurState();
                    baseState.setVId(vid);
                    StateManager.getDefaultInstance().post(baseState);
                    PreferencesUtils.putString(MainActivity.this, "vid", vid);
                }
            };
            mAq.post("http://data-center.example/api/" + APIParams.VISITOR, jsonObject, JSONObject.class, ajaxCallback);
        } else {
            BaseState baseState = StateManager.getDefaultInstance().getCurState();
            baseState.setVId(sysVID);
            StateManager.getDefaultInstance().post(baseState);
        }
    }


    /**
     * 自动登陆
     */
    private void checkAutoLogin() {
        // Sends the stored phone number and password in the same request body the login fragment
        // builds, and only when both are present. On a reply, the parsed LoginState is posted to
        // StateManager, the subscribe counts are set from the sizes of its game and site lists,
        // and the red-point check starts, which can later call updateRedPoint.
        boolean isLogin = PreferencesUtils.getBoolean(getApplicationContext(), "isLogin", false);
        // 如果APP之前已经有登陆过账号，则进行自动登陆
        if (isLogin) {
            String phoneNum = PreferencesUtils.getString(getApplicationContext(), "phoneNum", null);
            String password = PreferencesUtils.getString(getApplicationContext(), "pass", null);
            if (phoneNum != null && password != null) {
                new MyAquery(getApplicationContext()).post("https://data-center.example/api/login", LandFragement.getLandJsonObj(phoneNum, password), String.class, new AjaxCallback<String>() {
                    @Override
                    public void callback(String url, String object, AjaxStatus status) {
                        super.callback(url, object, status);
                        if (object != null) {
                            LoginState loginState;
                            Gson gson = new Gson();
                            loginState = gson.fromJson(object, LoginState.class);
                            StateManager.getDefaultInstance().post(loginState);
                            SubscribesCounts.GAME_COUNT = loginState.getGames().getList().size();
                            SubscribesCounts.WEBSITE_COUNT = loginState.getSites().getList().size();
                            MessageCenterManager.getInstance(MainActivity.this).autoCheckRedPoint();
                        }
                    }
                });
            }
        }
    }

    /**
     * 发送统计信息
     */
    private void sendStatistics() {
        // Reports device model, OS release, app version, channel and IMEI with a PUT, and the
        // callback does nothing with the reply. If one put throws, the keys after it are skipped,
        // but the request is still sent with those already added.
        String url = "https://data-center.example/api/statistics/android";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("sys_version", Build.VERSION.RELEASE);
            jsonObject.put("soft_version", Common.getVersionName(this));
            jsonObject.put("channel", Common.getChannelID(this));
            jsonObject.put("imei", Common.getIMEI(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxCallback<JSONObject> callback = new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
            }
        };
        mAq.put(url, jsonObject, JSONObject.class, callback);
    }


    /**
     * Each tab change calls this for the tab being unchecked and for the one being checked, and
     * only the checked call acts. It first resets a baseline (custom view on, title off, both menu
     * items hidden, action bar shown, red status bar); then each tab shows its own fragment, hides
     * the other four and sets its own action bar content. Tab 3 shows the title and both menu
     * items instead of a custom view, and tab 5 hides the action bar behind a transparent status
     * bar.
     */
    @Override
    public void onCheckedChanged(BottomTabImpl bottomTab, boolean isChecked) {
        if (isChecked) {
            ActionBar.LayoutParams layout_params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            NaviFragment naviFragment;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            sendItem.setVisible(false);
            personalItem.setVisible(false);
            setActionBarVisible(true);
            tintManager.setStatusBarTintResource(R.color.NewRedTheme);
            switch (bottomTab.getId()) {
                case R.id.tab_01:
                    ft.hide(getSupportFragmentManager().findFragmentByTag("CircleFragment"));
                    ft.show(getSupportFragmentManager().findFragmentByTag("MainFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("NaviFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("PersonalFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("ResultLobbyFragment"));
                    getSupportActionBar().setCustomView(mainIndicator, layout_params);
                    break;
                case R.id.tab_02:
                    ft.hide(getSupportFragmentManager().findFragmentByTag("PersonalFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("MainFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("CircleFragment"));
                    ft.show(getSupportFragmentManager().findFragmentByTag("ResultLobbyFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("NaviFragment"));
                    getSupportActionBar().setCustomView(resultIndicator, layout_params);
                    break;
                case R.id.tab_03:
                    personalItem.setVisible(true);
                    sendItem.setVisible(true);
                    ft.hide(getSupportFragmentManager().findFragmentByTag("PersonalFragment"));
                    ft.show(getSupportFragmentManager().findFragmentByTag("CircleFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("ResultLobbyFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("MainFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("NaviFragment"));
                    getSupportActionBar().setDisplayShowCustomEnabled(false);
                    getSupportActionBar().setDisplayShowTitleEnabled(true);
                    break;
                case R.id.tab_04:
                    naviFragment = (NaviFragment) getSupportFragmentManager().findFragmentByTag("NaviFragment");
                    ft.hide(getSupportFragmentManager().findFragmentByTag("PersonalFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("ResultLobbyFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("CircleFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("MainFragment"));
                    ft.show(getSupportFragmentManager().findFragmentByTag("NaviFragment"));
                    // The navigation tab centres the fragment's radio group in a fixed 178 by 35
                    // dp box instead of filling the bar.
                    ActionBar.LayoutParams custom_params = new ActionBar.LayoutParams(Common.dip2px(this, 178), Common.dip2px(this, 35));
                    custom_params.gravity = Gravity.CENTER;
                    getSupportActionBar().setCustomView(naviFragment.getRadioGroup(), custom_params);
                    break;
                case R.id.tab_05:
                    tintManager.setStatusBarTintResource(R.color.transparent);
                    setActionBarVisible(false);
                    ft.hide(getSupportFragmentManager().findFragmentByTag("CircleFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("MainFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("NaviFragment"));
                    ft.hide(getSupportFragmentManager().findFragmentByTag("ResultLobbyFragment"));
                    ft.show(getSupportFragmentManager().findFragmentByTag("PersonalFragment"));
                    getSupportActionBar().setDisplayShowCustomEnabled(false);
                    break;
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void setActionBarVisible(boolean visible) {
        View rootView = getWindow().getDecorView();
        /* Look up the action bar container view; if it can't be found,
           fall back to showing or hiding the support ActionBar. */
        int actionBarId;
        // On API 11 to 20 the framework's container id is looked up, and otherwise the app's own
        // resource id; INVISIBLE keeps the bar's space in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            actionBarId = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
        } else {
            actionBarId = getResources().getIdentifier("action_bar_container", "id", getPackageName());
        }
        if (actionBarId != 0) {
            View v = rootView.findViewById(actionBarId);
            if (v != null) {
                v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            } else if (visible) {
                getSupportActionBar().show();
            } else {
                getSupportActionBar().hide();
            }
        }
    }

}
