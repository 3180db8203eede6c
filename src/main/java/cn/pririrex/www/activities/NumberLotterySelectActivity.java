package cn.pririrex.www.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.APIParams;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Base of the number-lottery plan pickers: three pages (jh, sh, dh) of number grids that the
 * subclass builds in initViews, the current issue with the time left to its sales close (from
 * getUrl() on the odds server), and the ready, clear and back buttons.
 */
public abstract class NumberLotterySelectActivity extends BaseActivity implements View.OnClickListener {

    protected ViewPager mViewPager;
    protected TitlePageIndicator mIndicator;
    protected IssueCountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_lottery_select);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
        initViews();
        getIssue();
    }

    /** Loads the current issue; when its countdown runs out, the next one is loaded. */
    protected void getIssue() {
        mAq.id(R.id.issueText).text("正在获取期号…");
        mAq.ajax(APIParams.BET_ODDS_MAIN + getUrl(), JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                if (!checkNetwork(object, status)) {
                    mAq.id(R.id.issueText).text("获取期号失败，点击重试").clicked(NumberLotterySelectActivity.this);
                    return;
                }
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mAq.id(R.id.issueText).clicked(null);
                mCountDownTimer = new IssueCountDownTimer(object.optLong("countdown") * 1000, object.optInt("issue"), object.optString("displayIssue"));
                mCountDownTimer.start();
            }
        });
    }

    /** The issue the plan is for, counting down to its sales close. */
    public class IssueCountDownTimer extends CountDownTimer {
        public final int issue;
        public final String displayIssue;

        public IssueCountDownTimer(long millisInFuture, int issue, String displayIssue) {
            super(millisInFuture, 1000);
            this.issue = issue;
            this.displayIssue = displayIssue;
            onTick(millisInFuture);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long s = millisUntilFinished / 1000;
            mAq.id(R.id.issueText).text("第" + displayIssue + "期  距截止 "
                    + String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        }

        @Override
        public void onFinish() {
            getIssue();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ready:
                sendPlan();
                break;
            case R.id.btn_clear:
                for (int i = 0; i < mViewPager.getChildCount(); i++) {
                    clearGrids(mViewPager.getChildAt(i));
                }
                break;
            case R.id.issueText:
                getIssue();
                break;
        }
    }

    private void clearGrids(View v) {
        if (v instanceof GridView && ((GridView) v).getAdapter() instanceof NumGridAdapter) {
            ((NumGridAdapter) ((GridView) v).getAdapter()).clear();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clearGrids(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The send screen answers 1 once the plan is posted; then the picker is done. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return isSavePlan();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isSavePlan();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asked on leaving with a complete plan: the positive button goes on to the send screen with
     * the picks, the negative one drops them and returns to SendCirclesActivity.
     */
    protected void ExitDialog(String titleText, String messageText, String positiveText, String negativeText) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.8f;
        layoutParams.alpha = 0.95f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.view_dialog);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(titleText);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(messageText);
        Button positiveButton = (Button) dialog.findViewById(R.id.btPositiveButton);
        Button negativeButton = (Button) dialog.findViewById(R.id.btNegativeButton);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendPlan();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(NumberLotterySelectActivity.this, SendCirclesActivity.class);
                intent.putExtra("circle_type", PreferencesUtils.getInt(NumberLotterySelectActivity.this, "circle_type", 0));
                intent.putExtra("send_circle_activity_type", 1);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    /** Tabs in the theme colour, the current one in white. */
    protected void setTabIndicatorBg() {
        mIndicator.setBackgroundColor(getResources().getColor(R.color.indicatorBg));
        mIndicator.setSelectedColor(Color.WHITE);
        mIndicator.setTextColor(getResources().getColor(R.color.textGreyFour));
        mIndicator.setFooterColor(Color.WHITE);
    }

    /** Shows the counts in a hint such as "红球：最少选择6个" in red. */
    protected void setSelectBallText(TextView textView) {
        String s = textView.getText().toString();
        SpannableString ss = new SpannableString(s);
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(ss);
    }

    /**
     * Links the grids of one number range on the jh, sh and dh pages (the last may be null): a
     * number picked on one of them can't be picked on the others.
     */
    protected void setNumSelectedListener(GridView jh, GridView sh, GridView dh) {
        GridView[] grids = {jh, sh, dh};
        for (GridView a : grids) {
            for (GridView b : grids) {
                if (a != null && b != null && a != b) {
                    ((NumGridAdapter) a.getAdapter()).addIsNumberSelectedListener((IsNumberSelectedListener) b.getAdapter());
                }
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    /** Told when a linked grid picks (selected) or drops a number. */
    public interface IsNumberSelectedListener {
        void onNumberSelected(String number, boolean selected);
    }

    /**
     * One grid of numbers (getRedBall() or, for R.color.blue, getBlueBall()); taps pick or drop a
     * number within the grid's tag_max, and numbers picked on linked grids can't be picked here.
     */
    public class NumGridAdapter extends BaseAdapter implements IsNumberSelectedListener, AdapterView.OnItemClickListener {
        private final int colorResId;
        private final GridView grid;
        private final String[] numbers;
        private final ArrayList<String> selected = new ArrayList<String>();
        private final HashSet<String> pickedElsewhere = new HashSet<String>();
        private final List<IsNumberSelectedListener> listeners = new ArrayList<IsNumberSelectedListener>();

        public NumGridAdapter(int colorResId, GridView grid) {
            this.colorResId = colorResId;
            this.grid = grid;
            numbers = colorResId == R.color.blue ? getBlueBall() : getRedBall();
            grid.setOnItemClickListener(this);
        }

        public void addIsNumberSelectedListener(IsNumberSelectedListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public ArrayList<String> getSelectedNumbers() {
            return new ArrayList<String>(selected);
        }

        public boolean isGreaterMin() {
            return selected.size() >= (Integer) grid.getTag(R.id.tag_min);
        }

        public void clear() {
            for (String number : getSelectedNumbers()) {
                select(number, false);
            }
        }

        private void select(String number, boolean pick) {
            if (pick) {
                selected.add(number);
            } else {
                selected.remove(number);
            }
            for (IsNumberSelectedListener listener : listeners) {
                listener.onNumberSelected(number, pick);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onNumberSelected(String number, boolean isSelected) {
            if (isSelected) {
                pickedElsewhere.add(number);
            } else {
                pickedElsewhere.remove(number);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String number = numbers[position];
            int max = (Integer) grid.getTag(R.id.tag_max);
            if (selected.contains(number)) {
                select(number, false);
            } else if (pickedElsewhere.contains(number)) {
                ToastUtils.show(NumberLotterySelectActivity.this, number + "已在其他区选中");
            } else if (selected.size() >= max) {
                ToastUtils.show(NumberLotterySelectActivity.this, "最多选择" + max + "个");
            } else {
                select(number, true);
            }
        }

        @Override
        public int getCount() {
            return numbers.length;
        }

        @Override
        public String getItem(int position) {
            return numbers[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView ball = (TextView) convertView;
            if (ball == null) {
                ball = new TextView(NumberLotterySelectActivity.this);
                ball.setGravity(Gravity.CENTER);
                ball.setTextSize(16);
                ball.setPadding(0, 16, 0, 16);
            }
            String number = numbers[position];
            ball.setText(number);
            boolean isPicked = selected.contains(number);
            ball.setBackgroundResource(isPicked ? (colorResId == R.color.blue ? R.drawable.circle_blue_ball : R.drawable.circle_red_ball) : 0);
            ball.setTextColor(getResources().getColor(isPicked ? R.color.white : pickedElsewhere.contains(number) ? R.color.textGreyFour : colorResId));
            return ball;
        }
    }

    /** The three pages, titled jh, sh and dh. */
    public class SelectNumViewPagerAdapter extends PagerAdapter {
        private final List<View> views;

        public SelectNumViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.jianhao : position == 1 ? R.string.shahao : R.string.danhao);
        }
    }

    public abstract String getUrl();

    public abstract String getType();

    public abstract String[] getRedBall();

    public abstract String[] getBlueBall();

    protected abstract void initViews();

    protected abstract void sendPlan();

    /** Handles leaving the picker; returns true when it did. */
    protected abstract boolean isSavePlan();
}
