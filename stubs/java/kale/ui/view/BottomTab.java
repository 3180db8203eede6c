// Stand-in for kale.ui.view.BottomTab (not served): a tab of the bottom tab bar, a checkable button
// with a text and a top drawable (styleable BottomTab) and a hint badge over it.
package kale.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kale.bottombar.R;
import kale.kale.bottomtab.BottomTabImpl;

public class BottomTab extends RelativeLayout implements BottomTabImpl {

    private final RadioButton mTabButton;
    private final TextView mHint;
    private OnCheckedChangeListener mListener;

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottom_tab_main, this);
        mTabButton = (RadioButton) findViewById(R.id.tab_btn);
        mHint = (TextView) findViewById(R.id.tab_hint);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomTab);
        mTabButton.setText(a.getText(R.styleable.BottomTab_android_text));
        ColorStateList textColor = a.getColorStateList(R.styleable.BottomTab_android_textColor);
        if (textColor != null) mTabButton.setTextColor(textColor);
        mTabButton.setCompoundDrawablesWithIntrinsicBounds(null, a.getDrawable(R.styleable.BottomTab_android_drawableTop), null, null);
        a.recycle();
        mTabButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked && getParent() instanceof BottomTabGroup) {
                    ((BottomTabGroup) getParent()).onTabChecked(BottomTab.this);
                }
                if (mListener != null) mListener.onCheckedChanged(BottomTab.this, isChecked);
            }
        });
    }

    public RadioButton getTabButton() {
        return mTabButton;
    }

    public TextView getHint() {
        return mHint;
    }

    public void setChecked(boolean checked) {
        mTabButton.setChecked(checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }
}
