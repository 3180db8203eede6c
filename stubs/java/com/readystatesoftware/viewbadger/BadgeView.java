// Stand-in for com.readystatesoftware.viewbadger.BadgeView (not served): a small text badge drawn
// over a target view (in its parent's overlay), at the target's top right or right centre.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BadgeView extends TextView {

    /** Any other position puts the badge at the right end of the target, vertically centred. */
    public static final int POSITION_TOP_RIGHT = 2;

    private final View mTarget;
    private int mPosition = POSITION_TOP_RIGHT;
    private int mMargin;
    private boolean mShown;

    /** tabIndex picks a tab of a TabWidget target; the targets here are plain views, so it is unused. */
    public BadgeView(Context context, View target, int tabIndex) {
        super(context);
        mTarget = target;
        int padding = Math.round(5 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        mMargin = padding;
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                place();
            }
        });
    }

    public void setBadgeBackground(Drawable background) {
        setBackground(background);
    }

    public void setBadgePosition(int position) {
        mPosition = position;
        place();
    }

    public void setBadgeMargin(int margin) {
        mMargin = margin;
        place();
    }

    public void show() {
        if (!mShown) ((ViewGroup) mTarget.getParent()).getOverlay().add(this);
        mShown = true;
        place();
    }

    public void hide() {
        if (mShown) ((ViewGroup) mTarget.getParent()).getOverlay().remove(this);
        mShown = false;
    }

    private void place() {
        if (!mShown) return;
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int gravity = mPosition == POSITION_TOP_RIGHT ? Gravity.TOP | Gravity.RIGHT : Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        Rect target = new Rect(mTarget.getLeft(), mTarget.getTop(), mTarget.getRight(), mTarget.getBottom());
        Rect badge = new Rect();
        Gravity.apply(gravity, getMeasuredWidth(), getMeasuredHeight(), target, mMargin, mPosition == POSITION_TOP_RIGHT ? mMargin : 0, badge);
        layout(badge.left, badge.top, badge.right, badge.bottom);
    }
}
