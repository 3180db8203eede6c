/*
 * Shows a score report for one set of lottery numbers passed in the launching Intent as "info".
 * onCreate fills the issue label and ball view, then runs a spinning ring, a count-up of the score
 * with staged hint text, and colour fades of the score text and background toward a colour chosen
 * by score. The six prize rows and seven number rows are filled from the same info object by
 * mapping row positions to layout ids. getSplitCount, keyed on the game code, divides the numbers
 * into a red front section and a blue back section, both for display and for the save request.
 * Scrolling past the header makes the action and status bars opaque, and the save button posts the
 * numbers after login and confirmation.
 */
package cn.pririrex.www.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;
import cn.pririrex.www.entities.ShareViewInfo;
import cn.pririrex.www.event.CheckAgainEvent;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.AjaxCallbackWithCookies;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.views.CircleImageView;
import cn.pririrex.www.views.MyScrollView;
import cn.pririrex.www.views.RedBallView;
import cn.pririrex.www.views.SharePopUpView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberLotteryExaminationActivity extends BaseActivity implements MyScrollView.ScrollViewListener, View.OnClickListener {

    /**
     * Shared starting colour of the text and background fades; both animate from it to colorEnd.
     */
    private static int sColorStart = 0xfff1b13a;

    /**
     * Staged hints shown during the count-up; setHintText picks one by the animation's elapsed
     * play time.
     */
    private static final String[] hintStrArr = {
            "正在搜寻双色球历史大数据…",
            "正在搜索历史大奖次数中…",
            "正在查询所选号码遗漏状态…",
            "正在计算所选号码欲出几率…",
            "正在综合计算本注号码评分…"};

    /**
     * Verdicts chosen by getScoreText; index 0 is the highest score band and index 4 the lowest.
     */
    private static final String[] scoreArr = {
            "极品!恭喜!据说集齐七个球可以召唤神龙许愿!",
            "优秀!传说优秀的彩民都能选出这样的号码!",
            "一般!选号码就像选股票一样,潜力股更值得投资!",
            "普通!您选的号码隔壁老王也想到了，换一注不用谢!",
            "风险!此号码由于多次出现大奖,需再三斟酌!"};

    /**
     * End colour of both fades, computed once in onCreate from the score by getBgColor.
     */
    private int colorEnd;
    private SharePopUpView sharePopUpView;


    /**
     * Read from the "info" extra before anything else uses it; every row filler, the share URL and
     * the save request read from it.
     */
    private NumberLotteryCheckUpInfo numberLotteryCheckUpInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of super.onCreate and setContentView; overlay mode lets the layout draw
        // under the transparent action bar.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_lottery_examination);
        Common.setMargins(mAq.id(R.id.top).getView(), 0, 0, 0, Common.getVirtualKeyHeight(this));
        numberLotteryCheckUpInfo = (NumberLotteryCheckUpInfo) getIntent().getSerializableExtra("info");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Transparent))); //设置透明
        getSupportActionBar().setElevation(0f);
        tintManager.setStatusBarTintResource(R.color.Transparent);
        getSupportActionBar().setTitle("");
        final CircleImageView circleImageView = (CircleImageView) findViewById(R.id.circleView);
        final TextView textView = (TextView) findViewById(R.id.number);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.root);
        final TextView hint = (TextView) findViewById(R.id.hint);
        RedBallView ballView = (RedBallView) findViewById(R.id.rvBallView);
        TextView issue = (TextView) findViewById(R.id.Issue);
        MyScrollView scrollView = (MyScrollView) findViewById(R.id.scrollView);
        mAq.id(R.id.checkButton).clicked(this);
        mAq.id(R.id.saveButton).clicked(this);
        scrollView.setScrollViewListener(this);


        issue.setText("第" + numberLotteryCheckUpInfo.getIssue() + "期");
        // The ball view takes a JSONArray, so the number strings are copied into one in their
        // original order.
        JSONArray array = new JSONArray();
        for (String s : numberLotteryCheckUpInfo.getNumbers()) {
            array.put(s);
        }
        ballView.setNumberArray(array, numberLotteryCheckUpInfo.getGame(), true);

        // Pivoting at 0.5/0.5 of its own size spins the ring in place, one turn per 700 ms at
        // constant speed, repeating until the count-up reaches the score and clears it.
        final RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(700);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        circleImageView.setAnimation(animation);

        // Counts from 0 to the score over 3000 ms after a 100 ms delay; each frame rewrites the
        // text with a unit suffix, and the span shrinks only that last character to 14 dp.
        ValueAnimator number = ValueAnimator.ofInt(0, numberLotteryCheckUpInfo.getScore());
        number.setDuration(3000);
        number.setStartDelay(100);
        number.setInterpolator(new LinearInterpolator());
        number.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String s = animation.getAnimatedValue().toString() + "分";
                SpannableString ss = new SpannableString(s);
                ss.setSpan(new AbsoluteSizeSpan(14, true), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(ss);

                // Elapsed time selects the hint stage: below 600 ms stage 0, 600–1000 stage 1,
                // 1000–1500 stage 2, 1500–2000 stage 3, above 2000 stage 4. For example, 1200 ms
                // shows hintStrArr[2]. A time exactly on a boundary matches no branch and keeps
                // the previous hint.
                long t = animation.getCurrentPlayTime();
                if (t < 600) {//扫描历史数据

                    setHintText(hint, 0);
                } else if (t > 600 && t < 1000) {

                    setHintText(hint, 1);
                } else if (t > 1000 && t < 1500) {

                    setHintText(hint, 2);
                } else if (t > 1500 && t < 2000) {

                    setHintText(hint, 3);
                } else if (t > 2000) {

                    setHintText(hint, 4);
                }

                // The final frame carries the score itself, so this string comparison fires at the
                // end. It swaps in the static ring image, stops the rotation, and replaces the
                // staged hint set just above with the score verdict.
                if (animation.getAnimatedValue().toString().equals("" + numberLotteryCheckUpInfo.getScore())) {
                    circleImageView.setImageResource(R.drawable.points_bg_without_loading);
                    circleImageView.clearAnimation();
                    hint.setText(getScoreText(numberLotteryCheckUpInfo.getScore()));
                }
            }


        });
        colorEnd = getBgColor(numberLotteryCheckUpInfo.getScore());
        // ObjectAnimator drives setTextColor. ArgbEvaluator blends each colour channel separately;
        // a plain int blend would pass through unrelated colours. At 3500 ms the fade outlasts the
        // 3100 ms count-up.
        final ValueAnimator textColorAnim = ObjectAnimator.ofInt(textView, "textColor", sColorStart, colorEnd);
        textColorAnim.setDuration(3500);
        textColorAnim.setEvaluator(new ArgbEvaluator());

        // Same fade applied to the root layout through setBackgroundColor.
        final ValueAnimator backgroundColorAnim = ObjectAnimator.ofInt(relativeLayout, "backgroundColor", sColorStart, colorEnd);
        backgroundColorAnim.setDuration(3500);
        backgroundColorAnim.setEvaluator(new ArgbEvaluator());


        animation.start();
        number.start();
        textColorAnim.start();
        backgroundColorAnim.start();

        // The tables are filled at once, independently of the animations, which only affect the
        // score header.
        executePrizeRows();
        executeNumberRows();

        // Created once and reused each time the share menu item is picked.
        sharePopUpView = new SharePopUpView(this, false, null);
        getSupportActionBar().setTitle("体检报告");
    }

    /**
     * Sets the text only when it differs, so frames within the same stage do not reset identical
     * text.
     */
    private void setHintText(TextView hint, int position) {
        if (!hintStrArr[position].equals(hint.getText().toString())) {
            hint.setText(hintStrArr[position]);
        }
    }

    public String getScoreText(int score) {
        // Score bands are above 90, 81–90, 61–80, 31–60 and 30 or less. For example, 85 gives
        // scoreArr[1]. getBgColor uses the same bands.
        return score > 90 ? scoreArr[0] : score > 80 ? scoreArr[1] : score > 60 ? scoreArr[2] : score > 30 ? scoreArr[3] : scoreArr[4];
    }

    public View getRowView(int resid) {
        return findViewById(resid);
    }

    /**
     * Fills one prize row from details[position]: name, hit count, the first ten characters of the
     * last-hit time (empty when that is null or empty), and the last drawn numbers coloured by
     * section.
     */
    public void setPrizeRowData(View view, int poisition) {
        AQuery aQuery = new AQuery(view);
        NumberLotteryCheckUpInfo.Details details = numberLotteryCheckUpInfo.getDetails()[poisition];
        aQuery.id(R.id.level).text(details.getName());
        aQuery.id(R.id.count).text(details.getCount());
        aQuery.id(R.id.date).text(details.getLastTime() != null && !"".equals(details.getLastTime()) ? details.getLastTime().substring(0, 10) : "");

        // Numbers are joined with spaces, but the one at the split index gets "+" instead. For
        // "ssq" with seven numbers a–g this builds " a b c d e f+g". split[0] is " a b c d e f"
        // and is coloured red; everything after the "+" is coloured blue.
        String s = "";
        int splitCount = getSplitCount();
        if (details.getLastNumbers().length > 0) {
            for (int i = 0; i < details.getLastNumbers().length; i++) {
                if (i == splitCount) {
                    s += "+" + details.getLastNumbers()[i];
                } else {
                    s += " " + details.getLastNumbers()[i];
                }
            }
            String[] split = s.split("\\+");
            SpannableString ss = new SpannableString(s);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.NewRedTheme)), 0, split[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueBall)), split[0].length() + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            aQuery.id(R.id.result).text(ss);
        }


    }

    /**
     * Index of the first back-section number: 6 for "ssq", 5 for "dlt", otherwise -1. With -1 no
     * index is below it, so the number rows and save request treat every number as back section.
     */
    private int getSplitCount() {
        int splitCount = -1;
        switch (numberLotteryCheckUpInfo.getGame()) {
            case "ssq":
                splitCount = 6;
                break;
            case "dlt":
                splitCount = 5;
        }
        return splitCount;
    }

    /**
     * Relative save path for the two known games, or null for any other; showDialog appends it to
     * the save host.
     */
    private String getSaveUrl() {
        String url = null;
        switch (numberLotteryCheckUpInfo.getGame()) {
            case "ssq":
                url = "api/gamble/solution/ssq";
                break;
            case "dlt":
                url = "api/gamble/solution/dlt";
        }
        return url;
    }

    /**
     * The row position indexes the numbers, miss, missMax and p arrays alike. Positions at or
     * after the split index get blue text, and earlier ones keep the layout's colour.
     */
    public void setNumberRowData(View view, int position) {
        AQuery aQuery = new AQuery(view);
        if (position < getSplitCount()) {
            aQuery.id(R.id.number).text(numberLotteryCheckUpInfo.getNumbers()[position]);
        } else {
            aQuery.id(R.id.number).textColor(getResources().getColor(R.color.blueBall)).text(numberLotteryCheckUpInfo.getNumbers()[position]);
        }

        aQuery.id(R.id.missCount).text(numberLotteryCheckUpInfo.getMiss()[position]);
        aQuery.id(R.id.maxMiss).text(numberLotteryCheckUpInfo.getMissMax()[position]);
        aQuery.id(R.id.posibility).text(numberLotteryCheckUpInfo.getP()[position]);

    }

    /**
     * Maps positions 0–5 to p1–p6; any other position falls back to p1.
     */
    public int getPrizeRowResID(int posoition) {
        int resId = R.id.p1;
        switch (posoition) {
            case 0:
                break;
            case 1:
                resId = R.id.p2;
                break;
            case 2:
                resId = R.id.p3;
                break;
            case 3:
                resId = R.id.p4;
                break;
            case 4:
                resId = R.id.p5;
                break;
            case 5:
                resId = R.id.p6;
                break;
        }
        return resId;
    }

    /**
     * Maps positions 0–6 to n1–n7; any other position falls back to n1.
     */
    public int getNumberRowId(int posoition) {
        int resId = R.id.n1;
        switch (posoition) {
            case 0:
                break;
            case 1:
                resId = R.id.n2;
                break;
            case 2:
                resId = R.id.n3;
                break;
            case 3:
                resId = R.id.n4;
                break;
            case 4:
                resId = R.id.n5;
                break;
            case 5:
                resId = R.id.n6;
                break;
            case 6:
                resId = R.id.n7;
                break;
        }
        return resId;
    }


    /**
     * Always fills six rows, so details must hold at least six entries or the array index throws.
     */
    public void executePrizeRows() {
        for (int i = 0; i < 6; i++) {
            View v = getRowView(getPrizeRowResID(i));
            setPrizeRowData(v, i);
        }
    }

    /**
     * Always fills seven rows, so numbers, miss, missMax and p each need at least seven entries.
     */
    public void executeNumberRows() {
        for (int i = 0; i < 7; i++) {
            View v = getRowView(getNumberRowId(i));
            setNumberRowData(v, i);

        }
    }

    /**
     * Uses the same bands as getScoreText, but lists them lowest first. For example, 85 falls in
     * the 81–90 band, the fourth colour here and scoreArr[1] there.
     */
    public int getBgColor(int score) {
        return score <= 30 ? 0xff28b16b : score > 30 && score <= 60 ? 0xff3c9cfe : score > 60 && score <= 80 ? 0xff856add : score > 80 && score <= 90 ? 0xffff793f : 0xfff64c4d;
    }


    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Threshold is the 250 dp header height minus the action bar and status bar heights. At
        // density 2 with a 112 px bar and a 50 px status bar, this gives 500 − 112 − 50 = 338 px
        // of scroll.
        int actuallySize = Common.dip2px(this, 250) - getSupportActionBar().getHeight() - Common.getStatusBarHeight(this);
        if (y >= actuallySize) {
            // Past the threshold both bars turn BgRed; above it they go back to transparent so the
            // coloured header shows through.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.BgRed)));
            tintManager.setStatusBarTintResource(R.color.BgRed);
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.transparent));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
            tintManager.setStatusBarTintResource(R.color.Transparent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. Share builds the title, uses the score verdict as the
        // description, and forms a link from game, issue and the comma-joined numbers. Other items
        // go to the superclass.
        boolean result = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_right2: //分享
                ShareViewInfo shareViewInfo = new ShareViewInfo();
                shareViewInfo.setmTitle("体检报告");
                shareViewInfo.setmDescription(getScoreText(numberLotteryCheckUpInfo.getScore()));
                String s = Common.listToString(numberLotteryCheckUpInfo.getNumbers(), ',');
                shareViewInfo.setPutUrl("http://lottery.example/" + numberLotteryCheckUpInfo.getGame() + "/checkup/" + numberLotteryCheckUpInfo.getIssue() + "/" + s);
                sharePopUpView.setShareViewInfo(shareViewInfo);
                sharePopUpView.show(R.id.top);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_actions, menu);
        // The inflated menu needs at least two items; the first is hidden and the second gets the
        // share icon.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setIcon(R.drawable.comment_action_bar_share_btn_white_bg);

        return true;
    }

    @Override
    public void onClick(View v) {
        // The check button posts CheckAgainEvent on the default EventBus before finishing, so
        // subscribers in other screens receive it. The save button requires login and otherwise
        // asks for confirmation.
        switch (v.getId()) {
            case R.id.checkButton:
                EventBus.getDefault().post(new CheckAgainEvent());
                finish();
                break;
            case R.id.saveButton:
                if (!StateManager.getDefaultInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showDialog("保存方案", "确认保存方案？", "确认", "取消");
                }


                break;
        }

    }

    /**
     * Builds a translucent, untitled dialog that dims the screen behind it by 0.8 and is itself
     * drawn at 0.95 alpha. Only the positive button triggers the save; the negative one just
     * dismisses.
     */
    public void showDialog(String titleText, String messageText, String positiveText, String negativeText) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        lp.alpha = 0.95f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.view_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView message = (TextView) dialog.findViewById(R.id.tvMessage);
        Button positiveButton = (Button) dialog.findViewById(R.id.btPositiveButton);
        Button negativeButton = (Button) dialog.findViewById(R.id.btNegativeButton);
        title.setText(titleText);
        message.setText(messageText);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The request body starts from the user-info object and adds issue, type and a
                // "jh" object holding red and blue arrays split at getSplitCount. For "ssq" with
                // seven numbers, red gets the first six and blue the seventh; for "dlt" the split
                // is five and two.
                JSONObject jsonObject = CircleCommonMethod.getUserInfo();
                JSONObject jhObject = new JSONObject();
                JSONArray red = new JSONArray();
                JSONArray blue = new JSONArray();
                for (int i = 0; i < numberLotteryCheckUpInfo.getNumbers().length; i++) {
                    if (i < getSplitCount()) {
                        red.put(numberLotteryCheckUpInfo.getNumbers()[i]);
                    } else {
                        blue.put(numberLotteryCheckUpInfo.getNumbers()[i]);
                    }
                }

                try {
                    jsonObject.put("issue", numberLotteryCheckUpInfo.getIssue());
                    jsonObject.put("type", numberLotteryCheckUpInfo.getGame());
                    jhObject.put("red", red);
                    jhObject.put("blue", blue);
                    jsonObject.put("jh", jhObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The confirmation closes first. The progress dialog handed to AQuery is shown
                // while the post runs; back can cancel it, but touches outside cannot.
                dialog.dismiss();
                ProgressDialog progressDialog = ProgressDialog.show(NumberLotteryExaminationActivity.this, "", "保存中……");
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                mAq.progress(progressDialog).post("https://gamble.lottery.example/" + getSaveUrl(), jsonObject, JSONObject.class, new AjaxCallbackWithCookies<JSONObject>(getApplicationContext()) {
                    @Override
                    public void callback(String url, final JSONObject object, AjaxStatus status) {
                        super.callback(url, object, status);
                        // Success requires the response's "status" to equal "ok". A missing status
                        // reads as the empty default and shows the failure toast.
                        if ("ok".equals(JSONUtils.getString(object, "status", ""))) {
                            ToastUtils.show(NumberLotteryExaminationActivity.this, "保存成功");
                            // On success the button is restyled and its click listener replaced.
                            // From then on, taps open the plans page in BrowserWebviewActivity
                            // instead of saving again.
                            mAq.id(R.id.saveButton).background(R.drawable.selector_blue_button).text("查看方案").clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(NumberLotteryExaminationActivity.this, BrowserWebviewActivity.class).putExtra("webview_params", "http://lottery.example/user/plans?fr=android#digit"));
                                }
                            });
                        } else {
                            ToastUtils.show(NumberLotteryExaminationActivity.this, "保存失败");
                        }

                    }
                });
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
