/*
 * Builds a settings-style list row inside a FrameLayout. A RippleView-rooted row layout is
 * inflated, and its icon, text, prompt and right-hand button are filled from XML attributes. The
 * row can also swap one of the ripple's children for a toggle switch. Clicks do not go straight to
 * the listener: the listener passed to setOnClickListener is kept and called from the ripple's
 * completion callback.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.zcw.togglebutton.ToggleButton;

public class ItemLayout extends FrameLayout implements RippleView.OnRippleCompleteListener {
    private AQuery mAq;
    /**
     * Set by setOnClickListener and called from onComplete; it stays null until a listener is set.
     */
    private View.OnClickListener onClickListener;
    private ImageView mExistRedPoint;
    private TextView mContentText;
    private TextView mPromptText;
    private Button mRightBtn;
    private TextView mRightPromptText;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the minimum height to 55 dp, converted to pixels through Common.dip2px.
        setMinimumHeight(Common.dip2px(context, 55));
        mAq = new AQuery(this);
        // The inflated ripple row is attached with addView, and the text, button and red-point
        // lookups below search this row.
        RippleView rippleView = (RippleView) mAq.inflate(null, R.layout.item_personal_listview, this);
        addView(rippleView);
        // Routes the ripple's completion to onComplete, which replays the click listener.
        rippleView.setOnRippleCompleteListener(this);
        mContentText = (TextView) findViewById(R.id.contentText);
        mRightBtn = (Button) findViewById(R.id.rightBtn);
        mRightPromptText = (TextView) findViewById(R.id.rightPromptText);
        mPromptText = (TextView) findViewById(R.id.promptText);
        mExistRedPoint = (ImageView) findViewById(R.id.existRedPoint);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        // The itemTextColor attribute is not read.
        int leftDrawable = typedArray.getResourceId(R.styleable.ItemLayout_iconSrc, 0);
        mAq.id(R.id.leftImageView).image(leftDrawable);

        String contentText = typedArray.getString(R.styleable.ItemLayout_itemText);
        mAq.id(R.id.contentText).text(contentText);

        String rightPromptText = typedArray.getString(R.styleable.ItemLayout_promptText);
        mAq.id(R.id.rightPromptText).text(rightPromptText);

        // If no button drawable is given, the right-hand button shows the arrow drawable.
        int rightBtnDrawable = typedArray.getResourceId(R.styleable.ItemLayout_rightBtnSrc, R.drawable.arrow);
        mAq.id(R.id.rightBtn).getCheckBox().setButtonDrawable(rightBtnDrawable);

        // The ripple animation is on unless the attribute turns it off; showing the toggle always
        // turns it off.
        boolean rippleAnimate = typedArray.getBoolean(R.styleable.ItemLayout_useRipple, true);
        rippleView.setRippleAnimate(rippleAnimate);

        boolean toggleBtnEnable = typedArray.getBoolean(R.styleable.ItemLayout_showToggle, false);
        // The red point is hidden whatever the attributes say.
        mAq.id(R.id.existRedPoint).visibility(View.GONE);
        if (toggleBtnEnable) {
            // Removes the ripple view's fifth child, so this relies on the child order in
            // item_personal_listview. The toggle is 48x22 dp, right aligned and vertically
            // centred, with a 12 dp right margin.
            rippleView.removeViewAt(4);
            ToggleButton toggleButton = (ToggleButton) mAq.inflate(null, R.layout.toggle_btn, this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Common.dip2px(getContext(), 48), Common.dip2px(getContext(), 22));
            toggleButton.setTag("toggleBtn");
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            int right = Common.dip2px(getContext(), 12);
            layoutParams.setMargins(0, 0, right, 0);
            rippleView.addView(toggleButton, layoutParams);
            rippleView.setRippleAnimate(false);
        }

        // -1 marks an absent attribute, and in that case the layout's own background is kept.
        int background = typedArray.getResourceId(R.styleable.ItemLayout_viewBackground, -1);
        if (background != -1) {
            rippleView.setBackgroundResource(background);
        }


        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        onClickListener = l;
    }

    /**
     * Passes this ItemLayout, not the ripple view, as the clicked view, so the listener sees the
     * same view it was set on.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (onClickListener != null) {
            onClickListener.onClick(this);
        }
    }

}
