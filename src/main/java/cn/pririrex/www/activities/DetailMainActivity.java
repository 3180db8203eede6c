/*
 * Shows one detail page for either a game record (channel 0) or a site record (channel 1), picked
 * by the "page_index" and "channel_id" intent extras. onCreate calls init, which reads the extras
 * and binds the views, and then exec, which sets up the list headers and the bottom bar for the
 * channel. exec also links two copies of a tab group to a SubDetailListViewHandler that switches
 * between two sub-pages, and sends one ajax request. The JSON response fills the header, installs
 * the bottom-button click handlers and is kept in introObject for the synopsis menu item. The
 * inner adapter draws each list item as either a news row or a comment row.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.DetailListViewHolder;
import cn.pririrex.www.entities.DetailInfo;
import cn.pririrex.www.entities.DetailTypeItemInfo;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.fragments.SubDetailListViewHandler;
import cn.pririrex.www.state.BaseState;
import cn.pririrex.www.state.StateManager;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The Class DetailMainActivity.
 */
public class DetailMainActivity extends BaseActivity {

    // variable
    /**
     * The m channel.
     */
    private int mChannel;

    // handlers
    /**
     * The m main list view.
     */
    private PullToRefreshListView mMainListView;

    // variable
    /**
     * The m web view url.
     */
    private String mWebViewURL = "";

    // handlers
    /**
     * The m adapter.
     */
    private DetailMainListViewAdapter mAdapter;

    /**
     * The m aq.
     */
    private AQuery mAq;

    // variables
    /**
     * The url.
     */
    private String url;

    /**
     * The channel id.
     */
    private String channelID;

    // Place holder icon
    /**
     * The placeHolder.
     */
    private Bitmap placeHolder = null;

    /**
     * The Channel name.
     */
    private String channelName;

    /**
     * The intro object.
     */
    private JSONObject introObject;

    /**
     * The inflate.
     */
    private LayoutInflater inflate;

    /*
     * (non-Javadoc)
     *
     * @see cn.pririrex.www.activities.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_main);
        // init must run before exec, because exec uses mMainListView, inflate, mAq, mChannel and
        // channelID, and init sets all of them.
        init();
        exec();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * cn.pririrex.www.activities.BaseActivity#getRecyclerView()
     */
    @Override
    public RecyclerView getRecyclerView() {
        // Returns null because this screen lists its items in a pull-to-refresh ListView, not a
        // RecyclerView.
        return null;
    }

    /**
     * Reads the intent extras and sets up the views and the query helper.
     */
    public void init() {
        // getExtras() is used without a null check, so the activity must be started with an extras
        // bundle. A missing "page_index" reads as 0, which selects the game detail.
        mChannel = getIntent().getExtras().getInt("page_index");
        // channelID is compared with equals() throughout exec, so callers must supply
        // "channel_id"; Bundle.getString returns null when the key is absent.
        channelID = getIntent().getExtras().getString("channel_id");
        mMainListView = (PullToRefreshListView) findViewById(R.id.detailListView);
        inflate = LayoutInflater.from(getApplicationContext());
        // mAq is bound to this activity, so each mAq.id(...) call looks its view up in the
        // activity's layout.
        mAq = new AQuery(this);
        // The placeholder bitmap is shown in the icon slot while the favicon loads in the response
        // callback.
        placeHolder = mAq.getCachedImage(R.drawable.icon_place_holder);

    }

    /**
     * Exec.
     */
    public void exec() {
        // added the headers for the moving radio button group
        RelativeLayout headerView = (RelativeLayout) inflate
                .inflate(R.layout.header_layout_detail_list_view, null);
        // Two copies of the same tab group exist. moveRadioGroup scrolls inside the list as a
        // header, and regularRadioGroup is fixed in the activity layout. The shared listener below
        // keeps their checked states in step.
        RadioGroup moveRadioGroup = (RadioGroup) inflate.inflate(
                R.layout.header_radio_group_detail_list_item, null);

        // Declared final so the anonymous listener below can reach it.
        final RadioGroup regularRadioGroup = (RadioGroup) findViewById(R.id.detailRadioGroup);
        moveRadioGroup.setVisibility(View.VISIBLE);
        // The headers are added before setAdapter is called further down, because ListView before
        // API 19 only accepts headers added before an adapter is set. The header layout goes first
        // and the scrolling tab group second.
        mMainListView.getRefreshableView().addHeaderView(headerView);
        mMainListView.getRefreshableView().addHeaderView(moveRadioGroup);

        // Only channels 0 and 1 are handled; each sets the request url that the single ajax call
        // below fetches.
        switch (mChannel) {
            case 0:
                // Lottery detail
                getSupportActionBar().setTitle(getString(R.string.LotteryDetail));
                url = "http://data-center.lottery.example/api/games/" + channelID;
                // A game detail hides the rating bar, the score and the score breakdown, and shows
                // the feature and cycle fields, which the response callback fills.
                mAq.id(R.id.rbDetailRatingBar).visibility(View.INVISIBLE);
                mAq.id(R.id.tvDetailScore).visibility(View.INVISIBLE);
                mAq.id(R.id.tvFeature).visibility(View.VISIBLE);
                mAq.id(R.id.tvDetailCycle).visibility(View.VISIBLE);
                mAq.id(R.id.tvDetailScoreItem).visibility(View.INVISIBLE);
                // The left tab label is set twice: once through mAq's lookup in the activity and
                // once directly on the fixed group's button.
                mAq.id(R.id.radioGroupLeft).text("推荐");
                final RadioButton rbLeft = (RadioButton) regularRadioGroup
                        .findViewById(R.id.radioGroupLeft);
                rbLeft.setText("推荐");
                // For "dc" and "11x5" the whole bottom bar is hidden. Every other game id keeps
                // the first bottom button and gives it a results label with a leading icon.
                if (channelID.equals("dc") || channelID.equals("11x5")) {
                    mAq.id(R.id.detailBottomBtnGroup).visibility(View.GONE);
                } else {
                    final TextView textView1 = (TextView) findViewById(R.id.detail_bottom_text1);
                    textView1.setText(getString(R.string.ResultLobby));
                    Drawable drawable = getResources().getDrawable(R.drawable.ssq_winning_numbers);
                    // setCompoundDrawables draws the drawable at whatever bounds it already has,
                    // so the bounds are first set to its minimum size; without this the icon would
                    // not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView1.setCompoundDrawables(drawable, null, null, null);
                }
                // Only five ids keep the second bottom button. "ssq", "dlt" and "fc3d" get the
                // picture-analysis label and one shared icon, "jczq" and "jclq" get the other
                // label and one icon each, and any other id hides the button.
                if (channelID.equals("jczq") || channelID.equals("jclq") || channelID.equals("ssq")
                        || channelID.equals("dlt") || channelID.equals("fc3d")) {
                    final TextView textView2 = (TextView) findViewById(R.id.detail_bottom_text2);
                    Drawable drawable;
                    if (channelID.equals("ssq") || channelID.equals("dlt")
                            || channelID.equals("fc3d")) {
                        textView2.setText(getString(R.string.PictureAnalyse));
                        drawable = getResources().getDrawable(R.drawable.ssq_picture_analyse);
                    } else {
                        textView2.setText(getString(R.string.JcAnalyse));
                        if (channelID.equals("jczq")) {
                            drawable = getResources().getDrawable(R.drawable.jczq_analyse);
                        } else {
                            drawable = getResources().getDrawable(R.drawable.jclq_analyse);
                        }
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView2.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mAq.id(R.id.detail_bottom_btn2).visibility(View.GONE);
                }

                break;
            // A site detail keeps the rating widgets visible and relabels the middle tab on both
            // groups with the vote string.
            case 1:
                // Website detail
                getSupportActionBar().setTitle(getString(R.string.WebsiteDetail));
                url = "http://data-center.lottery.example/api/sites/" + channelID;
                mAq.id(R.id.radioGroupMiddle).text(R.string.vote);
                final RadioButton rbMid = (RadioButton) regularRadioGroup
                        .findViewById(R.id.radioGroupMiddle);
                rbMid.setText(R.string.vote);

                break;
        }

        // The adapter starts empty and keeps this same list object. Items reach it only through
        // its notifyDataSetChanged(list, refresh) overload.
        final ArrayList<DetailTypeItemInfo> data = new ArrayList<DetailTypeItemInfo>();
        mAdapter = new DetailMainListViewAdapter(data);
        mMainListView.setAdapter(mAdapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // "second_page" picks the sub-page the handler starts on: 1 when the extra is true, 0
        // otherwise.
        int detailInfoType = 0;
        if (getIntent().getBooleanExtra("second_page", false)) {
            detailInfoType = 1;
        }

        // The listeners are not attached yet, so checking the middle tabs here only changes what
        // is shown and calls no changePage.
        if (getIntent().getBooleanExtra("second_page", false)) {
            ((RadioButton) moveRadioGroup.findViewById(R.id.radioGroupMiddle)).setChecked(true);
            ((RadioButton) regularRadioGroup.findViewById(R.id.radioGroupMiddle)).setChecked(true);
        }

        // The handler gets the channel id, the starting sub-page, the channel and the list view
        // with mAq. The tab listener drives it through changePage(0) and changePage(1).
        final SubDetailListViewHandler handler = new SubDetailListViewHandler(channelID,
                detailInfoType, mChannel, mMainListView, mAq);

        // One listener serves all four buttons and acts only on the checked event; the unchecked
        // event a sibling gets inside its RadioGroup is ignored. Calling setChecked on a button
        // that is already checked fires nothing, and that is what stops the mirroring between the
        // two groups from looping.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each tab change limits the list to pulling from the end, so pull-down
                    // refresh is turned off while a tab is shown.
                    mMainListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    RadioButton rbLeft;
                    RadioButton rbMiddle;
                    switch (buttonView.getId()) {
                        case R.id.radioGroupLeft:
                            rbLeft = (RadioButton) moveRadioGroup.findViewById(R.id.radioGroupLeft);
                            rbLeft.setChecked(isChecked);
                            rbLeft = (RadioButton) regularRadioGroup.findViewById(R.id.radioGroupLeft);
                            rbLeft.setChecked(isChecked);

                            // One tap reaches changePage twice with the same index: once from the
                            // tapped button and once from its mirror, whose setChecked fires this
                            // listener again. changePage must therefore tolerate repeated calls.
                            handler.changePage(0);
                            break;
                        case R.id.radioGroupMiddle:
                            rbMiddle = (RadioButton) moveRadioGroup
                                    .findViewById(R.id.radioGroupMiddle);
                            rbMiddle.setChecked(isChecked);
                            rbMiddle = (RadioButton) regularRadioGroup
                                    .findViewById(R.id.radioGroupMiddle);
                            rbMiddle.setChecked(isChecked);
                            handler.changePage(1);
                            break;
                    }

                }
            }
        };

        ((RadioButton) moveRadioGroup.findViewById(R.id.radioGroupLeft))
                .setOnCheckedChangeListener(onCheckedChangeListener);
        ((RadioButton) regularRadioGroup.findViewById(R.id.radioGroupLeft))
                .setOnCheckedChangeListener(onCheckedChangeListener);
        ((RadioButton) moveRadioGroup.findViewById(R.id.radioGroupMiddle))
                .setOnCheckedChangeListener(onCheckedChangeListener);
        ((RadioButton) regularRadioGroup.findViewById(R.id.radioGroupMiddle))
                .setOnCheckedChangeListener(onCheckedChangeListener);

        if (getIntent().getBooleanExtra("second_page", false)) {
            ((RadioButton) moveRadioGroup.findViewById(R.id.radioGroupMiddle)).setChecked(true);
            ((RadioButton) regularRadioGroup.findViewById(R.id.radioGroupMiddle)).setChecked(true);
        }

        // The request is sent once per activity creation. The bottom-button handlers and
        // introObject are set only inside this callback, so until the response arrives both bottom
        // buttons do nothing and the menu sends error text.
        mAq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, final JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);

                // The site's mobile URL comes from the "mb" field of the "platform" object, with
                // "" as the fallback. The first bottom button checks it before opening a browser.
                mWebViewURL = JSONUtils.getString(JSONUtils.getJSONObject(object, "platform", null),
                        "mb", "");
                // The raw response is kept so the synopsis menu item can pass it on as a JSON
                // string.
                introObject = object;
                channelName = JSONUtils.getString(object, "name", "");

                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mMainListView.setPullToRefreshEnabled(false);
                            ArrayList<DetailTypeItemInfo> items = new ArrayList<DetailTypeItemInfo>();
                            DetailTypeItemInfo itemInfo = new DetailTypeItemInfo(1);
                            items.add(itemInfo);
                            mAdapter.notifyDataSetChanged(items, true);
                        }
                    }

                };

                // The favicon path is appended to the image host. AQuery caches the image in
                // memory and on file, requests a target width of 160, shows placeHolder while
                // loading and fades the image in.
                mAq.id(R.id.ivDetailIcon).image("http://image.lottery.example" + JSONUtils.getString(object, "favicon", ""),
                        true, true, 160, 0, placeHolder, AQuery.FADE_IN);
                mAq.id(R.id.tvDetailTitle).text(channelName);

                // A site detail fills the rating and score fields, and a game detail fills the
                // feature and cycle fields that exec made visible.
                if (mChannel == 1) {
                    // The overall score is cut to its first three characters before parsing. For
                    // example, "4.56" rates as 4.5 and "4" as 4; a missing score rates 0.
                    String overall = JSONUtils.getString(JSONUtils.getJSONObject(object, "score", null), "overall", "");
                    mAq.id(R.id.rbDetailRatingBar).rating(overall.isEmpty() ? 0 : Float.parseFloat(cut(overall, 3)));
                    // The score line joins the overall score, the count and a label. For example,
                    // overall "4.56" with count "120" gives "4.56(120" followed by the
                    // CommentPeople string.
                    mAq.id(R.id.tvDetailScore).text(
                            JSONUtils.getString(JSONUtils.getJSONObject(object, "score", null),
                                    "overall", "")
                                    + "("
                                    + JSONUtils.getString(JSONUtils.getJSONObject(object, "score",
                                    null), "count", "") + getString(R.string.CommentPeople));
                    // Each sub-score shows only its first character. For example, an exp of "4.2"
                    // shows as "4"; a missing one shows nothing.
                    mAq.id(R.id.tvDetailScoreItem).text(
                            getString(R.string.WebExp) + " "
                                    + cut(JSONUtils.getString(JSONUtils.getJSONObject(object, "score", null), "exp", ""), 1)
                                    + "   "
                                    + getString(R.string.Analysis) + " "
                                    + cut(JSONUtils.getString(JSONUtils.getJSONObject(object, "score", null), "ana", ""), 1)
                                    + "   "
                                    + getString(R.string.Withdraw) + " "
                                    + cut(JSONUtils.getString(JSONUtils.getJSONObject(object, "score", null), "wid", ""), 1));
                } else {
                    mAq.id(R.id.tvFeature).text(JSONUtils.getString(object, "feature", ""));
                    mAq.id(R.id.tvDetailCycle).text(JSONUtils.getString(object, "cycle", ""));
                }

                // The handlers differ by channel and are set only now, because the site branch
                // needs channelName and mWebViewURL from this response.
                switch (mChannel) {
                    case 0:
                        // Seven number-game ids open ResultListActivity with category 1, "sfc"
                        // opens it with category 2, and "jczq" and "jclq" open their own result
                        // screens. Any other id does nothing on click.
                        mAq.id(R.id.detail_bottom_btn1).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (channelID.equals("ssq")) {
                                    bottomBtn1GameType("ssq", "双色球", 1);
                                } else if (channelID.equals("dlt")) {
                                    bottomBtn1GameType("dlt", "大乐透", 1);
                                } else if (channelID.equals("fc3d")) {
                                    bottomBtn1GameType("fc3d", "福彩3D", 1);
                                } else if (channelID.equals("pl3")) {
                                    bottomBtn1GameType("pl3", "排列三", 1);
                                } else if (channelID.equals("pl5")) {
                                    bottomBtn1GameType("pl5", "排列五", 1);
                                } else if (channelID.equals("qxc")) {
                                    bottomBtn1GameType("qxc", "七星彩", 1);
                                } else if (channelID.equals("qlc")) {
                                    bottomBtn1GameType("qlc", "七乐彩", 1);
                                } else if (channelID.equals("jczq")) {
                                    startActivity(new Intent(DetailMainActivity.this, SoccerLotteryResultActivity.class));
                                } else if (channelID.equals("jclq")) {
                                    startActivity(new Intent(DetailMainActivity.this, BasketBallLotteryResultActivity.class));
                                } else if (channelID.equals("sfc")) {
                                    bottomBtn1GameType("sfc", "胜负彩", 2);
                                }
                            }
                        });
                        //分析
                        mAq.id(R.id.detail_bottom_btn2).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each id opens BrowserWebviewActivity with a fixed page under
                                // "webview_params". The final else catches every id not matched
                                // above, and since exec hides this button for all ids except the
                                // five it kept, only "dlt" reaches it. "fc3d" opens its page
                                // without logging an analytics event.
                                if (channelID.equals("jczq")) {
                                    MobclickAgent.onEvent(DetailMainActivity.this, "onSportsDataAnalyseClicked");
                                    startActivity(new Intent(DetailMainActivity.this,
                                            BrowserWebviewActivity.class).putExtra(
                                            "webview_params",
                                            "http://lottery.example/jczq/singles?fr=android"));
                                } else if (channelID.equals("jclq")) {
                                    MobclickAgent.onEvent(DetailMainActivity.this, "onSportsDataAnalyseClicked");
                                    startActivity(new Intent(DetailMainActivity.this,
                                            BrowserWebviewActivity.class).putExtra(
                                            "webview_params",
                                            "http://lottery.example/jclq/singles?fr=android"));
                                } else if (channelID.equals("ssq")) {
                                    MobclickAgent.onEvent(DetailMainActivity.this, "onNumberDataAnalyseClicked");
                                    startActivity(new Intent(DetailMainActivity.this,
                                            BrowserWebviewActivity.class).putExtra(
                                            "webview_params",
                                            "http://lottery.example/trends?fr=android"));
                                } else if (channelID.equals("fc3d")) {
                                    startActivity(new Intent(DetailMainActivity.this,
                                            BrowserWebviewActivity.class).putExtra(
                                            "webview_params",
                                            "http://lottery.example/fc3d/trend?fr=android"));
                                } else {
                                    MobclickAgent.onEvent(DetailMainActivity.this, "onNumberDataAnalyseClicked");
                                    startActivity(new Intent(DetailMainActivity.this,
                                            BrowserWebviewActivity.class).putExtra(
                                            "webview_params",
                                            "http://lottery.example/dlt/trend?fr=android"));
                                }
                            }
                        });
                        break;
                    case 1:
                        mAq.id(R.id.detail_bottom_btn1).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A non-empty mWebViewURL opens the site's mobile page in the
                                // browser screen. An empty one, as when the response has no
                                // "platform.mb", shows the network-error toast instead.
                                if (mWebViewURL.length() != 0 && mWebViewURL != null && !mWebViewURL.equals("")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("webview_params", mWebViewURL);
                                    startActivity(new Intent(DetailMainActivity.this,
                                            BrowserWebviewActivity.class).putExtras(bundle));

                                } else {
                                    ToastUtils.show(DetailMainActivity.this, getString(R.string.networkError));
                                }
                            }
                        });

                        mAq.id(R.id.detail_bottom_btn2).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writing comments requires the global state to be a LoginState.
                                // That case opens the comments screen with the channel id and the
                                // name; any other state sends the user to LoginActivity.
                                BaseState curState = StateManager.getDefaultInstance().getCurState();

                                if (curState instanceof LoginState) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("channel_id", channelID);
                                    bundle.putString("real_name", channelName);
                                    startActivity(new Intent(DetailMainActivity.this,
                                            WebsitesCommentsActivity.class).putExtras(bundle));

                                } else {
                                    startActivity(new Intent(DetailMainActivity.this,
                                            LoginActivity.class));
                                }

                            }
                        });
                        break;

                }
            }
        });
    }

    /** The first n characters of s, or all of s when it is shorter. */
    private static String cut(String s, int n) {
        // n must not be negative, or substring throws. Examples: cut("4.56", 3) gives "4.5", and
        // cut("", 1) gives "".
        return s.substring(0, Math.min(n, s.length()));
    }

    /**
     * Bottom btn1 game type.
     *
     * @param game      the game
     * @param realname  the realname
     * @param categrory the categrory
     */
    private void bottomBtn1GameType(String game, String realname, int categrory) {
        // ResultListActivity receives these three keys; whatever reads them must use the same
        // spellings, including "categrory".
        Bundle bundle = new Bundle();
        bundle.putString("game", game);
        bundle.putString("real_name", realname);
        bundle.putInt("categrory", categrory);
        startActivity(new Intent(DetailMainActivity.this, ResultListActivity.class).putExtras(bundle));
    }

    /**
     * List adapter for the news and comment items of the detail page.
     */
    public class DetailMainListViewAdapter extends BaseAdapter {
        /**
         * The m data list.
         */
        private List<DetailTypeItemInfo> mDataList;

        /**
         * Instantiates a new detail main list view adapter.
         *
         * @param list the list
         */
        public DetailMainListViewAdapter(ArrayList<DetailTypeItemInfo> list) {
            // The list is kept as given, not copied, so exec's data list and mDataList are the
            // same object, and the overload below changes it in place.
            mDataList = list;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return mDataList.size();
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and BaseAdapter's default of no stable ids leaves that
            // harmless for ListView.
            return 0;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailListViewHolder detailListViewHolder;
            // Type-0 items are drawn as news or comment rows. Type-1 items do no view work and
            // return convertView unchanged.
            switch (getItemViewType(position)) {
                case 0:

                    // Any item whose type is 0 must be a DetailInfo, or this cast throws.
                    DetailInfo detailInfo = (DetailInfo) mDataList.get(position);
                    // Drawing any type-0 row hides the "no data" view in the activity.
                    mAq.id(R.id.tvNodata).visibility(View.GONE);

                    // The comment layout is used only for the site channel's sub-page 1; every
                    // other type-0 item uses the news layout.
                    if ((detailInfo.getChannel() == 1
                            && detailInfo.getPageIndex() == 1)) {
                        // Set views for the comments item
                        if (convertView == null || convertView.getId() != R.id.itemDetailComments) {
                            detailListViewHolder = new DetailListViewHolder();
                            convertView = inflate.inflate(R.layout.item_detail_comments, null,
                                    false);
                            detailListViewHolder.comment = (TextView) convertView
                                    .findViewById(R.id.tvComment);
                            detailListViewHolder.date = (TextView) convertView
                                    .findViewById(R.id.tvCommentCount);
                            detailListViewHolder.nickName = (TextView) convertView
                                    .findViewById(R.id.tvNickName);
                            detailListViewHolder.ratingBar = (RatingBar) convertView
                                    .findViewById(R.id.rbCommentRatingbar);
                            convertView.setTag(detailListViewHolder);
                        } else {
                            detailListViewHolder = (DetailListViewHolder) convertView.getTag();
                        }

                        detailListViewHolder.comment.setText(detailInfo.getComment());
                        detailListViewHolder.date.setText(detailInfo.getSubmitDate());
                        detailListViewHolder.nickName.setText(detailInfo.getNickName());
                        // Only the comment row has a rating bar; the news holder leaves ratingBar
                        // unset, which is why the layout check above must stay in step with these
                        // assignments.
                        detailListViewHolder.ratingBar.setRating(detailInfo.getItemScore());

                    } else {

                        // Set views for the news item
                        if (convertView == null || convertView.getId() != R.id.itemDetailNews) {
                            detailListViewHolder = new DetailListViewHolder();
                            convertView = inflate.inflate(R.layout.item_detail_news_listview,
                                    parent, false);
                            detailListViewHolder.Title = (TextView) convertView
                                    .findViewById(R.id.tvTitle);
                            detailListViewHolder.Description = (TextView) convertView
                                    .findViewById(R.id.tvDescription);
                            detailListViewHolder.date = (TextView) convertView
                                    .findViewById(R.id.tvCommentCount);
                            convertView.setTag(detailListViewHolder);
                        } else {
                            detailListViewHolder = (DetailListViewHolder) convertView.getTag();
                        }

                        detailListViewHolder.Title.setText(detailInfo.getTitle());
                        // The description is parsed as HTML, so its markup is shown as styled text
                        // rather than raw tags.
                        detailListViewHolder.Description.setText(Html.fromHtml(detailInfo.getDescription()));
                        detailListViewHolder.date.setText(detailInfo.getSubmitDate());

                    }
                    break;
                case 1:
                    break;
            }
            return convertView;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.BaseAdapter#getItemViewType(int)
         */
        @Override
        public int getItemViewType(int position) {
            // The item's own type field selects the row layout. It must be 0 or 1, because
            // ListView requires every type to be below getViewTypeCount().
            return (mDataList.get(position)).type;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.BaseAdapter#getViewTypeCount()
         */
        @Override
        public int getViewTypeCount() {
            // Two view types: 0 for the news and comment rows, 1 for items that get no view work.
            return 2;
        }

        /**
         * Notify data set changed.
         *
         * @param info      the info
         * @param isRefresh the is refresh
         */
        public void notifyDataSetChanged(List<DetailTypeItemInfo> info, boolean isRefresh) {
            // A refresh clears the list and replaces its contents; otherwise the new items are
            // appended. For example, with 10 items and 5 new ones, a refresh leaves 5 and an
            // append leaves 15.
            if (isRefresh) {
                mDataList.clear();
            }
            mDataList.addAll(info);

            // Calls the base notify, because the overloaded name hides it, so the ListView redraws
            // with the new contents.
            super.notifyDataSetChanged();

            // Posted so the check runs after the list has laid out the new rows. When position 0,
            // the header, is first on screen, the fixed tab group is hidden because the scrolling
            // copy inside the list is already visible.
            mMainListView.post(new Runnable() {
                @Override
                public void run() {
                    if (mMainListView.getRefreshableView().getFirstVisiblePosition() == 0) {
                        mAq.id(R.id.detailRadioGroup).visibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Displaying the synopsis dialog for the detail main
     *
     * @param item the item
     * @return true, if successful
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        switch (item.getItemId()) {
            case R.id.synopsis_menu:

                // The synopsis screen always gets "INTROOBJECT" as a String and the channel under
                // "MCHANNEL".
                Intent intent = new Intent(DetailMainActivity.this, SynopsisDialogActivity.class);

                // introObject stays null until the ajax callback stores a response; until then the
                // error text is sent instead of JSON.
                if (introObject == null) {
                    // when no internet connection
                    intent.putExtra("INTROOBJECT", getResources().getString(R.string.UpdateNetworkError));
                } else {
                    // insert the json object for the synopsis
                    intent.putExtra("INTROOBJECT", introObject.toString());
                }
                // insert the channel information
                intent.putExtra("MCHANNEL", mChannel);
                startActivity(intent);
                // After the break, the synopsis item also returns whatever
                // super.onOptionsItemSelected returns.
                break;
            case android.R.id.home:
                // The up button closes this screen
                finish();
                // Returning true marks the up press as handled so the base class does not act on
                // it too.
                return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // adds the synopsis item to the action bar
        getMenuInflater().inflate(R.menu.menu_synopsis_action, menu);
        // Returning true makes the inflated synopsis item appear in the action bar.
        return true;

    }

}
