// Stand-in for kale.ui.view.BottomTabGroup (not served): the bottom tab bar, a row of BottomTabs
// of which one at a time is checked.
package kale.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomTabGroup extends LinearLayout {

    public BottomTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void onTabChecked(BottomTab checkedTab) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != checkedTab && child instanceof BottomTab) ((BottomTab) child).setChecked(false);
        }
    }
}
