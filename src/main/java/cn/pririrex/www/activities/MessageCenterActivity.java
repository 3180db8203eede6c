/*
 * Shows a two-tab message list in a ViewPager under a fixed indicator, and puts a two-button radio
 * group in the action bar. init builds the tab titles, the indicator styling and a pager adapter;
 * the adapter creates one SubMessageCenterFragment per tab and registers it on the default
 * EventBus. Checking a radio button posts a MessageCenterRadioButtonCheckEvent with mode 1 or 2 to
 * those fragments. Each button also restores the pager page that was showing when that button was
 * last active. The "mainComment" extra decides whether the whitePoint marker is shown, and
 * choosing the right button hides it.
 */
package cn.pririrex.www.activities;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pririrex.www.event.MessageCenterRadioButtonCheckEvent;
import cn.pririrex.www.fragments.SubMessageCenterFragment;
import cn.pririrex.www.utils.Common;

import com.app.vipc.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;
    private List<String> tabNames;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButtonLeft;
    private RadioButton mRadioButtonRight;

    /**
     * tempLeft holds the pager page that was showing while the left button was active:
     * rightButtonChecked saves it and leftButtonChecked restores it. tempRight works the other way
     * round. Both start at page 0.
     */
    private int tempLeft = 0;
    private int tempRight = 0;
    /**
     * Stays true only until the first left check, which init triggers at startup, so that check
     * posts no event to the fragments.
     */
    private boolean firstCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Must run before init, because init reads viewPager.
        findViews();
        init();
    }

    private void findViews() {
        viewPager = (ViewPager)findViewById(R.id.message_center_viewPager);
    }

    private void init() {
        Resources res = getResources();
        String[] array = new String[] { getString(R.string.ReplyMe), getString(R.string.MyComment)};
        tabNames = new ArrayList<String>(Arrays.asList(array));
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.fragment_tabmain_indicator);
        indicator.setScrollBar(new ColorBar(getApplicationContext(), res.getColor(R.color.NewRedTheme), 2));


        float unSelectSize = 16;
        // Both sizes are equal, so a tab transition changes only the text colour, not its size.
        float selectSize = unSelectSize;

        int selectColor = res.getColor(R.color.NewRedTheme);
        int unSelectColor = res.getColor(R.color.MsgCenterTabUnselect);

        indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor, unSelectColor ));

        // With two tabs, a limit of 2 keeps both page fragments alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        // The adapter reads tabNames and inflate, so both must be set before this line.
        indicatorViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()));


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.MsgCenter));
        // Inflated without a parent; the 180 by 34 dp ActionBar layout params below size it and
        // centre it in the bar.
        View v = LayoutInflater.from(this).inflate(R.layout.navi_radio_group, null);
        mRadioButtonLeft = ((RadioButton) v.findViewById(R.id.radioGroupOne));
        mRadioButtonRight = ((RadioButton) v.findViewById(R.id.radioGroupTwo));
        mRadioGroup = ((RadioGroup) v.findViewById(R.id.topBarRadioGroup));
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Common.dip2px(this, 180),
                Common.dip2px(this, 34));

        layoutParams.gravity = Gravity.CENTER;
        getSupportActionBar().setCustomView(v, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The listener is registered before setChecked so that the initial check goes through
        // leftButtonChecked, which sets the colours and clears firstCheck.
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioButtonLeft.setChecked(true);
        // leftButtonChecked has just moved the pager to tempLeft, which is 0, so the first branch
        // is the one taken at creation.
        if (viewPager.getCurrentItem() == 0) {
            mRadioButtonLeft.setText(getString(R.string.circle));
            mRadioButtonRight.setText(getString(R.string.shareArticle));
        } else {
            mRadioButtonLeft.setText(getString(R.string.shareArticle));
            mRadioButtonRight.setText(getString(R.string.circle));
        }
        Bundle bundle = getIntent().getExtras();
        // A mainComment above zero, for example 3, shows the whitePoint marker. A missing key
        // reads as 0, so the marker stays as laid out.
        int mainComment = bundle.getInt("mainComment");
        if (mainComment>0){
            mAq.id(R.id.whitePoint).visibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons fall through with no action.
        switch (checkedId){
            case R.id.radioGroupOne:
                leftButtonChecked();
                break;
            case R.id.radioGroupTwo:
                rightButtonChecked();
                break;
        }
    }

    public void leftButtonChecked(){
        // The page showing right now belongs to the right button, so it is saved before the pager
        // returns to the left button's page.
        tempRight = viewPager.getCurrentItem();
        mRadioButtonLeft.setChecked(true);
        mRadioButtonLeft.setTextColor(getResources().getColor(R.color.NewRedTheme));
        mRadioButtonRight.setTextColor(Color.WHITE);
        MessageCenterRadioButtonCheckEvent event = new MessageCenterRadioButtonCheckEvent();
        event.setMode(1);
        // At startup firstCheck is still true, so no event is posted. Every later left check posts
        // mode 1.
        if (firstCheck==false) {
            EventBus.getDefault().post(event);
        }
        firstCheck = false;
        viewPager.setCurrentItem(tempLeft);

    }

    public void rightButtonChecked(){
        tempLeft = viewPager.getCurrentItem();
        mRadioButtonRight.setChecked(true);
        mRadioButtonLeft.setTextColor(Color.WHITE);
        mRadioButtonRight.setTextColor(getResources().getColor(R.color.NewRedTheme));
        MessageCenterRadioButtonCheckEvent event = new MessageCenterRadioButtonCheckEvent();
        event.setMode(2);
        // Unlike the left button, a right check always posts its mode-2 event.
        EventBus.getDefault().post(event);
        viewPager.setCurrentItem(tempRight);
        // The marker is cleared once the right button has been chosen.
        if (mAq.id(R.id.whitePoint).getImageView().getVisibility()==View.VISIBLE){
            mAq.id(R.id.whitePoint).visibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // This screen gives the base class no RecyclerView of its own.
        return null;
    }


    private class FragmentPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public FragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabNames.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is given. The tab_top root must be a TextView,
            // because it is cast to one below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabNames.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            SubMessageCenterFragment subMessageCenterFragment = new SubMessageCenterFragment();
            subMessageCenterFragment.setChannel(position);
            // Each call builds a new fragment and registers it on the default EventBus, which is
            // how the radio-button events reach the pages.
            EventBus.getDefault().register(subMessageCenterFragment);
            return subMessageCenterFragment;
        }

    }
}
