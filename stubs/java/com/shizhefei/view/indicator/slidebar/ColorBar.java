// Stand-in for com.shizhefei.view.indicator.slidebar.ColorBar (not served): the bar of a colour
// and a height (dp) that FixedIndicatorView draws under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public ColorBar(Context context, int color, int height) {
        mPaint.setColor(color);
        mHeight = Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    public void draw(Canvas canvas, float left, float right, int bottom) {
        if (mHeight > 0) canvas.drawRect(left, bottom - mHeight, right, bottom, mPaint);
    }
}
