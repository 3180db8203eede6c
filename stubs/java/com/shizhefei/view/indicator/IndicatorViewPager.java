// Stand-in for com.shizhefei.view.indicator.IndicatorViewPager (not served): joins a FixedIndicatorView
// and a ViewPager, so a tab click turns the page, a page turn moves the indicator and tells the listener.
// A swipe moves the bar along with the page; a tab click or a page set in code moves it at once.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class IndicatorViewPager {

    private final FixedIndicatorView mIndicator;
    private final ViewPager mViewPager;
    private OnIndicatorPageChangeListener mListener;
    private boolean mDragged;
    private int mCurrentItem;

    public IndicatorViewPager(FixedIndicatorView indicator, ViewPager viewPager) {
        mIndicator = indicator;
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mDragged) mIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                int preItem = mCurrentItem;
                mCurrentItem = position;
                if (!mDragged) mIndicator.onPageScrolled(position, 0);
                if (mListener != null) mListener.onIndicatorPageChange(preItem, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // SETTLING is skipped so mDragged stays true while a released swipe settles,
                // letting its offsets keep moving the bar; IDLE clears it.
                if (state != ViewPager.SCROLL_STATE_SETTLING) mDragged = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        mListener = listener;
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        mIndicator.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, null, mIndicator);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mIndicator.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mViewPager.setAdapter(adapter.mPagerAdapter);
        // Recorded so the first onPageSelected reports the right preItem, and the bar starts on
        // the pager's current page.
        mCurrentItem = mViewPager.getCurrentItem();
        mIndicator.onPageScrolled(mCurrentItem, 0);
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /** Gives the tab views and the page fragments. */
    public static abstract class IndicatorFragmentPagerAdapter {

        private final FragmentPagerAdapter mPagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            mPagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}
