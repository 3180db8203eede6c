/*
 * Pages through a list of image addresses and builds each page as a MatrixImageView tagged with
 * its position, so the pager can find the page on screen again. While that page is zoomed, the
 * pager stops intercepting touches and the image gets the drags; otherwise the ViewPager turns
 * pages as usual. The inner adapter reads the pager's single-tap listener only when it creates a
 * page, so pages created before setOnSingleTapListener keep the listener they got.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;

import java.util.List;

/**
 * The image viewer's pager: one MatrixImageView a page, loaded from the image host; a zoomed image
 * keeps the drags for itself.
 */
public class AlbumViewPager extends ViewPager {

    private MatrixImageView.OnSingleTapListener mSingleTapListener;

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // findViewWithTag matches the Integer position tag that instantiateItem sets, so only the
        // page being shown is checked, not the neighbours the pager keeps alive.
        View page = findViewWithTag(getCurrentItem());
        if (page instanceof MatrixImageView && ((MatrixImageView) page).isZoomed()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public class ViewPagerAdapter extends PagerAdapter {
        private List<String> mImages;

        public ViewPagerAdapter(List<String> images) {
            mImages = images;
        }

        @Override
        public int getCount() {
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView image = new MatrixImageView(container.getContext(), null);
            image.setTag(position);
            image.setOnSingleTapListener(mSingleTapListener);
            // AQuery loads the address from Common.AnalyseImageURL into the page, using both its
            // memory cache and its file cache.
            new AQuery(container).id(image).image(Common.AnalyseImageURL(mImages.get(position)), true, true);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
