/*
 * On each finger lift it records the point and starts a ripple. A ValueAnimator grows the radius
 * from zero to the view's diagonal over 300 ms and invalidates each frame, and dispatchDraw paints
 * a translucent circle over the children. When the animation ends, the radius is reset and the
 * listener is called. A new tap cancels a running ripple, so only the last of several quick taps
 * reaches the listener.
 */
package cn.pririrex.www.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that answers a tap with a ripple spreading from the touch point over its
 * children, then tells its OnRippleCompleteListener. It takes every touch, so a click listener of
 * its own fires as usual while a parent gets the tap through onComplete.
 */
public class RippleView extends RelativeLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener mListener;
    private boolean mRippleAnimate = true;
    private float mX;
    private float mY;
    private float mRadius;
    private ValueAnimator mAnimator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Black at 0x33 of 0xFF alpha, about 20 percent opacity.
        mPaint.setColor(0x33000000);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Without the animation a tap goes straight to the listener.
     */
    public void setRippleAnimate(boolean rippleAnimate) {
        mRippleAnimate = rippleAnimate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs so the layout's own click and pressed handling keep working. Returning
        // true keeps the later events of the gesture coming to this view.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = event.getX();
            mY = event.getY();
            ripple();
        }
        return true;
    }

    private void ripple() {
        if (!mRippleAnimate) {
            complete();
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The diagonal is the farthest a corner can be from any touch point, so the full circle
        // covers the whole view; in a 300 by 400 view it ends at radius 500.
        mAnimator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still calls onAnimationEnd, so this flag stops a ripple that a
            // newer tap cut short from also reaching the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRadius = 0;
                invalidate();
                if (!cancelled) {
                    complete();
                }
            }
        });
        mAnimator.start();
    }

    private void complete() {
        if (mListener != null) {
            mListener.onComplete(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
