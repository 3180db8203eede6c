/*
 * Rebuilds its children from the quoted comments each time init runs, so the comments, factory,
 * comment info and binder must all be set before init. Tapping the hidden row marks the comment as
 * showing all floors and asks the DataBinder to refresh the item at the stored position. The
 * padding set in init and the frames drawn in dispatchDraw step by the same 3 dp inset, which
 * keeps each floor's text inside its frames.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.SubComments;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.utils.SubFloorFactory;

import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

/**
 * The floors a comment quotes, stacked oldest first, each framed together with the floors above
 * it (the bound drawable). Past MAX_FLOORS only the first and last two show until the hidden row
 * is tapped; the comment keeps that choice and its row is bound again.
 */
public class FloorView extends LinearLayout {

    private static final int MAX_FLOORS = 6;

    private SubComments mComments;
    private SubFloorFactory mFactory;
    private Drawable mBoundDrawer;
    private CommentInfo mCommentInfo;
    private int mPosition;
    private DataBinder mBinder;
    private int mInset;

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mInset = Common.dip2px(context, 3);
    }

    public void setComments(SubComments comments) {
        mComments = comments;
    }

    public void setFactory(SubFloorFactory factory) {
        mFactory = factory;
    }

    public void setBoundDrawer(Drawable boundDrawer) {
        mBoundDrawer = boundDrawer;
    }

    public void setCommentInfo(CommentInfo commentInfo, int position) {
        mCommentInfo = commentInfo;
        mPosition = position;
    }

    public void setBinder(DataBinder binder) {
        mBinder = binder;
    }

    public void init() {
        // Clearing first stops a rebind from adding the new floors below the old ones.
        removeAllViews();
        int count = mComments.size();
        boolean hide = count > MAX_FLOORS && !mCommentInfo.isFloorsShown();
        for (int i = 0; i < count; i++) {
            // With eight floors the loop adds floors 1 and 2, puts the row for 8 - 4 = 4 hidden
            // floors at index 2, and sets i to 5. The loop's i++ then lands on index 6, which adds
            // floors 7 and 8.
            if (hide && i == 2) {
                View hidden = mFactory.buildHiddenFloors(count - 4, this);
                hidden.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommentInfo.setFloorsShown(true);
                        mBinder.notifyBinderItemChanged(mPosition);
                    }
                });
                addView(hidden);
                i = count - 3;
            } else {
                addView(mFactory.buildSubFloor(mComments.get(i), i + 1, this));
            }
        }
        // Each floor's text sits inside its own frame, the oldest floor's frame being the innermost.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View floor = getChildAt(i);
            // With three children the insets are 2, 1 and 0 steps, so the first child sits
            // deepest. Only that child gets top padding, because it is the only one that meets the
            // tops of the frames.
            int inset = mInset * (n - 1 - i);
            floor.setPadding(floor.getPaddingLeft() + inset, floor.getPaddingTop() + (i == 0 ? inset : 0),
                    floor.getPaddingRight() + inset, floor.getPaddingBottom());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int n = getChildCount();
        for (int i = 0; mBoundDrawer != null && i < n; i++) {
            int inset = mInset * i;
            // Frame i is inset i steps on the left, top and right, and it ends at the bottom of
            // the i-th child from the end. The outermost frame therefore encloses every floor and
            // the innermost encloses only the first one.
            mBoundDrawer.setBounds(inset, inset, getWidth() - inset, getChildAt(n - 1 - i).getBottom());
            mBoundDrawer.draw(canvas);
        }
        // Children are drawn after the frames, so the floors' text lies on top of them.
        super.dispatchDraw(canvas);
    }
}
