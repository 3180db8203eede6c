// Stand-in for com.zcw.togglebutton.ToggleButton (not served): an on/off switch drawn as a rounded
// track with a knob, flipped by a click.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mToggleOn;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        mToggleOn = !mToggleOn;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mTrack.set(0, 0, getWidth(), getHeight());
        // Fixed colours and no animation here; the library's ToggleButton takes its colours from
        // layout attributes and slides the knob.
        mPaint.setColor(mToggleOn ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mToggleOn ? getWidth() - radius : radius, radius, radius - 2, mPaint);
    }
}
