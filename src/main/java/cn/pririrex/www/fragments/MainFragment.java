/*
 * Main screen with a four-tab ViewPager that hosts the recommendation, industry, sport-result and
 * number-result pages. Each page is a MainBaseFragment subclass created by the inner adapter. Each
 * tab selection sends an analytics event, and the pager is exposed to the host through
 * getViewPager.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

public class MainFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "MainFragment";
    private ViewPager viewPager;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.main_fragment);
        viewPager = (ViewPager) findViewById(R.id.ViewPager);
        // Hides the action bar while this screen is built.
        hideActionBarDisplay();
        // A limit of 4 with four pages keeps all of them alive, so swiping back does not rebuild a
        // list and reload it.
        viewPager.setOffscreenPageLimit(4);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        viewPager.setAdapter(new MainViewPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each position sends its own event name, in the same order as getItem; for example,
        // selecting position 2 sends "SptTab" for the sport-result page.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getContext(), "RcmTab");
                break;
            case 1:
                MobclickAgent.onEvent(getContext(), "IdtTab");
                break;
            case 2:
                MobclickAgent.onEvent(getContext(), "SptTab");
                break;
            case 3:
                MobclickAgent.onEvent(getContext(), "DgtTab");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }


    private class MainViewPagerAdapter extends FragmentPagerAdapter {

        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            MainBaseFragment fragment = null;
            switch (position) {
                case 0:
                        fragment = new MainRecommendationFragment();
                    break;
                case 1:
                    fragment = new MainIndustryFragment();
                    break;
                case 2:
                    fragment = new MainCompetitionLotteryFragment();
                    break;
                case 3:
                    fragment = new MainNumberLotteryFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = getString(R.string.recommend);
                    break;
                case 1:
                    title = getString(R.string.industry);
                    break;
                case 2:
                    title = getString(R.string.sportsResult);
                    break;
                case 3:
                    title = getString(R.string.numberResult);
                    break;
            }

            return title;
        }
    }
}
