/*
 * One GestureDetector handles every touch on the image. A double tap switches between the fitted
 * image and a matrix scaled by two around the tap point, and mZoomed records which one is shown.
 * Drags move the matrix only while the image is zoomed.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image of the image viewer: fitted to the view; a double tap zooms it in twice or back, a drag
 * moves the zoomed image, a single tap is reported to the listener.
 */
public class MatrixImageView extends ImageView {

    private static final float ZOOM = 2f;

    private OnSingleTapListener mSingleTapListener;
    private GestureDetector mGestureDetector;
    private boolean mZoomed;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture;
                // returning false would leave later taps and scrolls undetected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mZoomed) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    // Starting from the current image matrix keeps the fitted scale and offset, so
                    // the image doubles from what is on screen and the point under the tap stays
                    // put.
                    Matrix matrix = new Matrix(getImageMatrix());
                    matrix.postScale(ZOOM, ZOOM, e.getX(), e.getY());
                    // The scale type must be MATRIX, or ImageView ignores the matrix set here and
                    // keeps deriving its own from the scale type.
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(matrix);
                }
                mZoomed = !mZoomed;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!mZoomed) {
                    return false;
                }
                Matrix matrix = new Matrix(getImageMatrix());
                // The scroll distances are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** True while zoomed in: the pager then leaves drags to the image. */
    public boolean isZoomed() {
        return mZoomed;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
