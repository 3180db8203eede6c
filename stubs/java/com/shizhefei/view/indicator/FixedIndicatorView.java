// Stand-in for com.shizhefei.view.indicator.FixedIndicatorView (not served): a row of equally wide
// tabs over a ViewPager, with a bar under the selected tab; IndicatorViewPager fills and moves it.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class FixedIndicatorView extends LinearLayout {

    private ColorBar mScrollBar;
    private OnTransitionTextListener mTransitionListener;
    private int mPosition;
    private float mOffset;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setScrollBar(ColorBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        mTransitionListener = listener;
        onPageScrolled(mPosition, mOffset);
    }

    /** The pager shows page position, and offset (0..1) of the next page. */
    void onPageScrolled(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        if (mTransitionListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                mTransitionListener.onTransition(getChildAt(i), i == position ? 1 - offset : i == position + 1 ? offset : 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollBar == null || mPosition >= getChildCount()) return;
        View tab = getChildAt(mPosition);
        float left = tab.getLeft() + mOffset * tab.getWidth();
        mScrollBar.draw(canvas, left, left + tab.getWidth(), getHeight());
    }
}
