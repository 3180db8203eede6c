/*
 * Hosts two NavigationLotteryFragment pages in a ViewPager and keeps a two-button radio group in
 * step with it both ways. Checking a button restyles both buttons and moves the pager. Swiping
 * fires onIndicatorPageChange, which restyles and checks the matching button. A "game" argument
 * set to false opens on page 1; otherwise page 0 is shown. The radio bar is inflated here but not
 * added to this fragment's layout, and getRadioGroup hands its root view to the caller.
 */
package cn.pririrex.www.activities;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.fragments.NavigationLotteryFragment;

import com.app.vipc.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class NaviFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    public static final String TAG = "NaviFragment";
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButtonLeft;
    private RadioButton mRadioButtonRight;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tabmain);
        Resources res = getResources();
        viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.fragment_tabmain_indicator);
        // A transparent bar of size 0 gives the indicator no visible underline.
        indicator.setScrollBar(new ColorBar(getApplicationContext(), getResources().getColor(R.color.Transparent), 0));
        View v = LayoutInflater.from(getContext()).inflate(R.layout.navi_radio_group, null);
        mRadioGroup = ((RadioGroup) v.findViewById(R.id.topBarRadioGroup));
        mRadioGroup.setTag(v); // 保存根 view, 供 getRadioGroup() 取出
        mRadioButtonRight = ((RadioButton) mRadioGroup.findViewById(R.id.radioGroupTwo));
        mRadioButtonLeft = ((RadioButton) mRadioGroup.findViewById(R.id.radioGroupOne));
        getActionB().setDisplayShowTitleEnabled(false);
        getActionB().setDisplayHomeAsUpEnabled(false);


        // The listener is registered before the initial selection below, so the setChecked done
        // there also runs onCheckedChanged, which moves the pager.
        mRadioGroup.setOnCheckedChangeListener(this);

        float unSelectSize = 16;
        // Equal sizes mean a tab transition changes only the text colour.
        float selectSize = unSelectSize;

        int selectColor = res.getColor(R.color.TabTextSelected);
        int unSelectColor = res.getColor(R.color.TabText);

        indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor, unSelectColor ));

        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        // A swipe updates the buttons. The two-way link stops because checking a button that is
        // already checked fires no further check change.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                switch (currentItem) {
                    case 0:
                        leftButtonChecked();
                        break;
                    case 1:
                        rightButtonChecked();
                        break;
                }
            }
        });
        // The adapter inflates its tabs with inflate, so inflate must be set first.
        indicatorViewPager.setAdapter(new adapter(getChildFragmentManager()));
        // The pager has just received its adapter and is still on page 0, so the first branch is
        // the one taken here.
        if (viewPager.getCurrentItem()==0) {
            mRadioButtonLeft.setText(getString(R.string.AllGames));
            mRadioButtonRight.setText(getString(R.string.AllWebsites));
        }else {
            mRadioButtonLeft.setText(getString(R.string.AllWebsites));
            mRadioButtonRight.setText(getString(R.string.AllGames));
        }
        // For example, a "game" argument of false opens page 1. Missing arguments or a missing key
        // fall back to true and open page 0.
        if (getArguments() != null && !getArguments().getBoolean("game", true)) {
            rightButtonChecked();
            viewPager.setCurrentItem(1);
        }else {
            leftButtonChecked();
            viewPager.setCurrentItem(0);
        }
        setToppding();
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id){
            case R.id.radioGroupOne:
                leftButtonChecked();
                // A button check also moves the pager, so a tap on either button switches pages.
                viewPager.setCurrentItem(0);
                break;
            case R.id.radioGroupTwo:
                rightButtonChecked();
                viewPager.setCurrentItem(1);
                break;

        }
    }

    public void leftButtonChecked() {
        mRadioButtonLeft.setChecked(true);
        mRadioButtonLeft.setTextColor(getResources().getColor(R.color.NewRedTheme));
        mRadioButtonRight.setTextColor(Color.WHITE);
    }

    public void rightButtonChecked(){
        mRadioButtonRight.setChecked(true);
        mRadioButtonLeft.setTextColor(Color.WHITE);
        mRadioButtonRight.setTextColor(getResources().getColor(R.color.NewRedTheme));
    }

    /**
     * Returns the radio bar's root view, which onCreateView stored as the group's tag.
     */
    public View getRadioGroup() {
        return (View) mRadioGroup.getTag();
    }

    private class adapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

        public adapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The count is fixed at 2, matching the two radio buttons and the page cases 0 and 1
            // in the listeners.
            return 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            // No text is put on the tab views; the radio buttons carry the page labels.
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            NavigationLotteryFragment navigationFragment = new NavigationLotteryFragment();
            Bundle bundle = new Bundle();
            // "page_index" tells each page fragment whether it is page 0 or page 1.
            bundle.putInt("page_index",position);
            navigationFragment.setArguments(bundle);
            return navigationFragment;
        }
    }

}
