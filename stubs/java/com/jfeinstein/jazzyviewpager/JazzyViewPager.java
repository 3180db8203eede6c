// Stand-in for com.jfeinstein.jazzyviewpager.JazzyViewPager (not served): a ViewPager that keeps the
// object of each page by position, so an adapter can find a page's view again (no page effects).
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class JazzyViewPager extends ViewPager {

    private final SparseArray<Object> mObjects = new SparseArray<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(Object object, int position) {
        mObjects.put(position, object);
    }

    /** The child view of the object kept for position, or null. */
    public View findViewFromObject(int position) {
        Object object = mObjects.get(position);
        if (object == null || getAdapter() == null) return null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, object)) return child;
        }
        return null;
    }
}
