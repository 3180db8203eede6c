// Stand-in for com.shizhefei.view.indicator.transition.OnTransitionTextListener (not served): gives a
// tab's text the selected or unselected size (sp) and colour, blended while the pager scrolls.
package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {

    private final float mSelectSize;
    private final float mUnSelectSize;
    private final int mSelectColor;
    private final int mUnSelectColor;

    public OnTransitionTextListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        mSelectSize = selectSize;
        mUnSelectSize = unSelectSize;
        mSelectColor = selectColor;
        mUnSelectColor = unSelectColor;
    }

    /** selectPercent: 1 for the selected tab, 0 for the others, between while scrolling. */
    public void onTransition(View tab, float selectPercent) {
        if (!(tab instanceof TextView)) return;
        TextView text = (TextView) tab;
        text.setTextSize(mUnSelectSize + (mSelectSize - mUnSelectSize) * selectPercent);
        text.setTextColor(Color.argb(blend(Color.alpha(mUnSelectColor), Color.alpha(mSelectColor), selectPercent),
                blend(Color.red(mUnSelectColor), Color.red(mSelectColor), selectPercent),
                blend(Color.green(mUnSelectColor), Color.green(mSelectColor), selectPercent),
                blend(Color.blue(mUnSelectColor), Color.blue(mSelectColor), selectPercent)));
    }

    private static int blend(int from, int to, float percent) {
        return Math.round(from + (to - from) * percent);
    }
}
