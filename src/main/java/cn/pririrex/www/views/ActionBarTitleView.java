package cn.pririrex.www.views;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * The action bar's custom view (layout_action_bar_blank), whose tap scrolls the screen's list to
 * the top. It fills the bar, and the bar measures it before its own title, which is then left no
 * room; so it shows the title the screen sets itself (none where the screen hides the title).
 */
public class ActionBarTitleView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {

    public ActionBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        CharSequence title = getParent() instanceof Toolbar ? ((Toolbar) getParent()).getTitle() : null;
        if (!TextUtils.equals(title, getText())) {
            setText(title);
        }
    }
}
