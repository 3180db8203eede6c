package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.vipc.R;

/**
 * The lucky blue ball drawn beside a draw's numbers, styled as RedBallView styles its blue balls.
 */
public class LuckyBallView extends TextView {

	public LuckyBallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNumber(String number, boolean isCurrentIssue) {
		setText(number);
		setBackgroundResource(isCurrentIssue ? R.drawable.blue_ball : 0);
		setTextColor(isCurrentIssue ? Color.WHITE : getResources().getColor(R.color.blueBall));
	}
}
