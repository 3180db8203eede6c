/*
 * Shows two ranking tabs of tipsters, one for sports lotteries and one for number lotteries, and
 * each tab fills a weekly list and an all-time list from a JSON endpoint. Checking a radio button
 * rebinds the two title rows, hides every row and fires two getData requests. Each callback parses
 * the answer with Gson and fills the rows at matching indexes through setViewsData. The answer
 * rows, the title rows and the login/refresh panel are all shared views, so a callback only writes
 * to them while its tab is still the one checked. checkLogin and setHint decide whether the list
 * or the panel is shown.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.ChartDigitAllActivity;
import cn.pririrex.www.activities.ChartDigitWeekActivity;
import cn.pririrex.www.activities.ChartSportteryTotalActivity;
import cn.pririrex.www.activities.ChartSportteryWeekActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.PersonalActivity;
import cn.pririrex.www.entities.ChartsInfo;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.AjaxCallbackWithCookies;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.views.RippleView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.app.vipc.R;
import com.google.gson.Gson;

public class ChartsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {


    /**
     * Tab switch; its listener is this fragment, and its checked id also tells callbacks and the
     * refresh button which pair of lists is current.
     */
    private RadioGroup mRadioGroup;
    private RadioButton mRadioGroupOne;
    private RadioButton mRadioGroupTwo;
    /**
     * Title rows for the weekly and all-time lists; their click targets are swapped on each tab
     * change.
     */
    private RippleView mWeekTitleLayout;
    private RippleView mTotalTitleLayout;


    private LinearLayout mSportWeekLayout;
    private LinearLayout mSportTotalLayout;
    private LinearLayout mDigitWeekLayout;
    private LinearLayout mDigitTotalLayout;
    private TextView mWeekTitle;
    private TextView mAllTitle;
    /**
     * Counts getData calls over the fragment's life and is never reset, so it decides when a
     * progress dialog is shown.
     */
    private int mLoadTimes;
    /**
     * Container for the ranking lists; it is shown in turn with loginLayout, never both at once.
     */
    private LinearLayout root;
    private RelativeLayout loginLayout;
    private Button mLoginButton;
    private TextView hint;



    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.charts_layout);
        init();
    }

    public void init() {
        // Each of the four row layouts holds one child per rank slot, and a child may still be an
        // uninflated ViewStub.
        mRadioGroup = (RadioGroup) findViewById(R.id.RadioGroup);
        mRadioGroupOne = (RadioButton) findViewById(R.id.radioGroupOne);
        mRadioGroupTwo = (RadioButton) findViewById(R.id.radioGroupTwo);
        mSportWeekLayout = (LinearLayout) findViewById(R.id.sportWeekRoot);
        mSportTotalLayout = (LinearLayout) findViewById(R.id.sportAllRoot);
        mDigitWeekLayout = (LinearLayout) findViewById(R.id.digitWeekRoot);
        mDigitTotalLayout = (LinearLayout) findViewById(R.id.digitAllRoot);
        mWeekTitleLayout = (RippleView) findViewById(R.id.WeekTitle);
        mTotalTitleLayout = (RippleView) findViewById(R.id.AllTitle);

        // Both title rows reuse one inner layout, so the same id is looked up inside each row
        // rather than in the whole fragment.
        mWeekTitle = (TextView) mWeekTitleLayout.findViewById(R.id.leftText);
        mAllTitle = (TextView) mTotalTitleLayout.findViewById(R.id.leftText);

        mRadioGroup.setOnCheckedChangeListener(this);
        root = (LinearLayout) findViewById(R.id.root);
        loginLayout = (RelativeLayout) findViewById(R.id.loginLaout);
        mLoginButton = (Button) findViewById(R.id.login);
        hint = (TextView) findViewById(R.id.hint);
        // Kept last because checking the button fires onCheckedChanged, which uses every view
        // above and starts the first loads.
        mRadioGroupOne.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioGroupOne:
                mRadioGroupOne.setTextColor(getActivity().getResources().getColor(R.color.White));
                mRadioGroupTwo.setTextColor(getActivity().getResources().getColor(R.color.textBlack));
                mWeekTitleLayout.setOnClickListener(mSportWeekListener);
                mTotalTitleLayout.setOnClickListener(mSportTotalListener);
                // Rows from the other tab or an earlier load stay hidden until this load's answer
                // makes them visible again.
                hideAllViews();
                mWeekTitle.setText("竞技彩本周排行榜");
                mAllTitle.setText("竞技彩总排行榜");
                getData(0);
                getData(1);
                break;
            case R.id.radioGroupTwo:
                mRadioGroupOne.setTextColor(getActivity().getResources().getColor(R.color.textBlack));
                mRadioGroupTwo.setTextColor(getActivity().getResources().getColor(R.color.White));
                mWeekTitleLayout.setOnClickListener(mDigitWeekListener);
                mTotalTitleLayout.setOnClickListener(mDigitTotalListener);
                hideAllViews();
                mWeekTitle.setText("数字彩本周排行榜");
                mAllTitle.setText("数字彩总排行榜");
                getData(2);
                getData(3);
                break;
        }
    }

    public void hideAllViews() {
        hideViews(mSportWeekLayout);
        hideViews(mSportTotalLayout);
        hideViews(mDigitWeekLayout);
        hideViews(mDigitTotalLayout);
    }

    public void getData(final int type) {
        // Requests come in pairs; show a progress dialog for every pair after the first one
        if (mLoadTimes > 0 && mLoadTimes % 2 == 0) {
            // With the counter at 2, the first call of the second pair shows the dialog; the call
            // that follows sees 3 and shows none, so one dialog covers each pair.
            ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.HoldOn));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog is handed to AQuery so the request it goes with can close it when done.
            aQuery.progress(progressDialog);
        }
        mLoadTimes++;
        aQuery.ajax(getUrl(type), String.class, new AjaxCallbackWithCookies<String>(getActivity()){
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                super.callback(url, object, status);
                // A late answer for the tab no longer chosen is dropped, so its rows stay hidden.
                if ((type < 2) != (mRadioGroup.getCheckedRadioButtonId() == R.id.radioGroupOne)) {
                    return;
                }

                 // A null body is taken as failure: the list is swapped for the panel, which is
                 // set up as a refresh prompt.
                 if (object == null){
                     root.setVisibility(View.GONE);
                     loginLayout.setVisibility(View.VISIBLE);
                     setHint(false);
                 } else {
                    // Resets the panel to the login prompt, so a good answer undoes an earlier
                    // refresh prompt when the user is logged in.
                    checkLogin();
                    Gson gson = new Gson();
                    ChartsInfo info = gson.fromJson(object, ChartsInfo.class);
                    int position = 0;
                    // List item n fills the child at index n of the chosen layout, so that layout
                    // needs at least as many children as the list has items.
                    for (ChartsInfo.ChartsUnit unit : info.getList()) {
                        View view;
                        if (type != 0 && type != 2) {
                            view = mSportTotalLayout.getChildAt(position);
                        } else {
                            view = mSportWeekLayout.getChildAt(position);
                        }
                        // Picks the layout for the four known types; for any other type the choice
                        // made just above is kept.
                        switch (type) {
                            case 0:
                                view = mSportWeekLayout.getChildAt(position);
                                break;
                            case 1:
                                view = mSportTotalLayout.getChildAt(position);
                                break;
                            case 2:
                                view = mDigitWeekLayout.getChildAt(position);
                                break;
                            case 3:
                                view = mDigitTotalLayout.getChildAt(position);
                                break;
                        }

                        if (view instanceof ViewStub) {
                            // Inflating replaces the stub in its parent at the same index, so
                            // later loads find the real row through getChildAt and take the other
                            // branch.
                            view = ((ViewStub) view).inflate();
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                        setViewsData(unit, view, position, type);
                        position++;
                    }
                }
            }
        });


    }

    /**
     * Maps each list type to its endpoint; any other value yields an empty string.
     */
    public String getUrl(int type) {
        String url = "";
        switch (type) {
            case 0:
                url = "http://gamble.app.example/api/gamble/solutions/rank/sport/week/1";
                break;
            case 1:
                url = "http://gamble.app.example/api/gamble/solutions/rank/sport/all/1";
                break;
            case 2:
                url = "http://gamble.app.example/api/gamble/solutions/rank/digit/jh/week/1";
                break;
            case 3:
                url = "http://gamble.app.example/api/gamble/solutions/rank/digit/jh/all/1";
                break;
        }
        return url;
    }

    /**
     * Hides every child, including stubs not yet inflated.
     */
    private void hideViews(LinearLayout layout) {
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            layout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void setViewsData(final ChartsInfo.ChartsUnit unit, final View view, final int position, final int type) {
        // Rank shown is one-based: position 0 shows as 1.
        int i = position + 1;
        AQuery aq = new AQuery(view);

        // Ranks 1 to 3 get the gold medal background with small white text; from rank 4 on, for
        // example position 3, the background is cleared and the number is drawn larger in red.
        if (i > 3) {
            aq.id(R.id.medal).background(0).text(i + "").textSize(14).textColor(getActivity().getResources().getColor(R.color.textNewRed));
        } else {
            aq.id(R.id.medal).background(R.drawable.medal_gold).text(i + "").textSize(9).textColor(getActivity().getResources().getColor(R.color.White));
        }
        aq.id(R.id.medal).text(i + "");

        if (unit.isHasNew()) {
            aq.id(R.id.newPlan).visibility(View.VISIBLE);
        } else {
            aq.id(R.id.newPlan).visibility(View.GONE);
        }

        aq.id(R.id.tvUserName).text(unit.getNickname());
        // A row click sends a logged-out user to login; otherwise it opens the user's plans page
        // in the web view, with a number-lottery anchor added for types 2 and 3.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StateManager.getDefaultInstance().isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    switch (type) {
                        case 2:
                        case 3:
                            getActivity().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", "http://app.example/user/plans/" + unit.getUid() + "?fr=android#digit"));
                            break;
                        default:
                            getActivity().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                                    .putExtra("webview_params", "http://app.example/user/plans/" + unit.getUid() + "?fr=android"));
                    }
                }
            }
        });
        String url;
        // A null avatar still goes through the image request, whose callback then falls back to
        // the default portrait.
        if (unit.getAvatar() == null) {
            url = "http://";
        } else {
            url = unit.getAvatar();
        }
        // AQuery caches the image in memory and in a file; the callback draws the bitmap when one
        // arrives and the default head portrait when none does.
        aq.id(R.id.Avatar).image(url, true, true, 0, 0, new BitmapAjaxCallback() {
            @Override
            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                super.callback(url, iv, bm, status);

                if (bm != null) {
                    iv.setImageBitmap(bm);
                } else {
                    iv.setImageResource(R.drawable.personal_default_head_portrait);
                }
            }
        });
        // Tapping the avatar of the logged-in user's own row opens the personal page; any other
        // case, logged out included, goes to that user's home page.
        aq.id(R.id.Avatar).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StateManager.getDefaultInstance().isLogin()) {
                    if (CircleCommonMethod.getUid().equals(unit.getUid())) {
                        startActivity(new Intent(getActivity(), PersonalActivity.class));
                    } else {
                        CircleCommonMethod.toHomePage(unit, getActivity());
                    }
                } else {
                    CircleCommonMethod.toHomePage(unit, getActivity());
                }
            }
        });


        // Sports rows show total and bonus joined by the character 中, so total 10 and bonus 7
        // reads "10中7"; number-lottery rows set two labels, leave the figures to setLotteryPercent
        // and show the divider.
        switch (type) {
            case 0:
                aq.id(R.id.text2).text("本周胜率");
                aq.id(R.id.winsText2).text(unit.getTotal() + "中" + unit.getBonus());

                break;
            case 1:
                aq.id(R.id.text2).text("总胜率");
                aq.id(R.id.winsText2).text(unit.getTotal() + "中" + unit.getBonus());
                break;
            case 2:
                aq.id(R.id.text1).text("本周荐号命中");
                aq.id(R.id.text3).text("本周杀号命中");
                CircleCommonMethod.setLotteryPercent(unit, aq);
                aq.id(R.id.divider).visibility(View.VISIBLE);
                break;
            case 3:
                aq.id(R.id.text1).text("荐号命中");
                aq.id(R.id.text3).text("杀号命中");
                CircleCommonMethod.setLotteryPercent(unit, aq);
                aq.id(R.id.divider).visibility(View.VISIBLE);
                break;
        }

    }

    /**
     * The four listeners open the full chart screen of each list; onCheckedChanged picks two of
     * them per tab.
     */
    private View.OnClickListener mSportWeekListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), ChartSportteryWeekActivity.class));
        }
    };
    private View.OnClickListener mDigitWeekListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), ChartDigitWeekActivity.class));
        }
    };
    private View.OnClickListener mSportTotalListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), ChartSportteryTotalActivity.class));
        }
    };
    private View.OnClickListener mDigitTotalListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), ChartDigitAllActivity.class));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list or login view on each return, since the login state may have changed
        // on another screen.
        checkLogin();
    }

    /**
     * Always ends with the login-prompt text, even when the user is logged in and the panel is
     * hidden.
     */
    public void checkLogin(){
        if (StateManager.getDefaultInstance().isLogin()) {
            root.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
        setHint(true);
    }

    /**
     * True sets up the panel as a login prompt; false sets it up as a refresh prompt whose button
     * reloads both lists of the checked tab.
     */
    public void setHint(boolean loginHint){
        if (loginHint) {
            hint.setText("查看排行榜要先登录哦");
            mLoginButton.setText("点击登录");
            mLoginButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        } else {
            hint.setText("载入数据失败，请点击刷新");
            mLoginButton.setText("点击刷新");
            mLoginButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    switch (mRadioGroup.getCheckedRadioButtonId()){
                        case R.id.radioGroupOne:
                            getData(0);
                            getData(1);
                            break;
                        case R.id.radioGroupTwo:
                            getData(2);
                            getData(3);
                            break;
                    }
                }
            });
        }
    }
}
