/*
 * Shows a JSON array of lottery numbers as a grid of ball cells, each drawn by an inner adapter.
 * setNumberArray stores the array, a game code and a current-issue flag in fields that the adapter
 * reads on every bind, then re-attaches the adapter so the grid rebuilds. The flag chooses filled
 * ball backgrounds with white text or plain coloured text. The game code chooses which positions
 * get the blue-ball style instead of the red one.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.app.vipc.R;

import org.json.JSONArray;
import org.json.JSONException;

public class RedBallView extends GridView {

	private LayoutInflater inflater;
	private JSONArray mList;
	private String mGame;
	private Context mContext;
	private boolean isCurrentIssue = false;

	public RedBallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public RedBallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public RedBallView(Context context) {
		super(context);
		init(context, null, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		setVerticalScrollBarEnabled(false);
		// The adapter is attached while mList is still null, so the grid stays empty until
		// setNumberArray supplies data.
		setAdapter(adapter);
		// 设置横向间距
		setHorizontalSpacing(2);
		// 设置列宽
		setColumnWidth(dip2px(mContext, 30));
		// With fixed 30dp columns and AUTO_FIT, the column count follows the view width; at
		// density 2.0 each column is 60px wide, with 2px spacing between columns.
		setNumColumns(GridView.AUTO_FIT);
	}

	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mList == null ? 0 : mList.length();
		}

		@Override
		public String getItem(int position) {
			String item = null;
			if (mList != null)
				try {
					item = mList.get(position).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			return item;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.item_redball_view, parent, false);
			AQuery aQuery = new AQuery(convertView);
			TextView tvBall = aQuery.id(R.id.tvBall).getTextView();
			// Both the red and blue styles are applied again on every bind, because convertView
			// may be a recycled cell that still carries the other style.
			tvBall.setText(getItem(position));
			// 当前期与往期使用不同的样式
			if (isCurrentIssue)
				currentIssue(tvBall);
			else
				lastIssue(tvBall);
			// 按玩法将蓝球位置显示为蓝球样式
			switch (mGame) {
			// Positions are zero-based, so index 6 gives the seventh number the blue-ball style.
			case "df61":
			case "ssq":
				if (position == 6)
					setBlueBall(tvBall);
				break;
			// Every position from index 5 on is blue, so a seven-number array shows five red balls
			// and two blue ones.
			case "dlt":
				if (position > 4)
					setBlueBall(tvBall);
				break;
			case "qlc":
			case "szfc":
				if (position == 7)
					setBlueBall(tvBall);
				break;
			case "nyfc36x7":
				if (position == 6)
					setBlueBall(tvBall);
				break;
			case "hn4j1":
				if (position == 4)
					setBlueBall(tvBall);
				break;
			// Any other game code leaves every cell in the red style.
			default:
				break;
			}
			return convertView;
		}
		
		//判断蓝球背景是否为当前期，并设置颜色
		private void setBlueBall(TextView tvBall) {
			if (isCurrentIssue)
				currentIssueBlueBall(tvBall);
			else
				lastIssueBlueBall(tvBall);
		}
		
		// 设置当前蓝球
		public void currentIssueBlueBall(TextView tvBall) {
			tvBall.setBackgroundResource(R.drawable.blue_ball);
			tvBall.setTextColor(Color.WHITE);
		}
		
		public void lastIssueBlueBall(TextView tvBall) {
			tvBall.setBackgroundResource(0);
			tvBall.setTextColor(getResources().getColor(R.color.blueBall));
		}

		// 设置当前期
		public void currentIssue(TextView tvBall) {
			tvBall.setBackgroundResource(R.drawable.red_ball);
			tvBall.setTextColor(Color.WHITE);
		}

		// 设置往期
		public void lastIssue(TextView tvBall) {
			tvBall.setBackgroundResource(0);
			tvBall.setTextColor(Color.RED);
		}
	};

	public void setNumberArray(JSONArray list,String game, boolean isCurrentIssue) {
		mList = list;
		mGame = game;
		this.isCurrentIssue = isCurrentIssue;
		// Setting the adapter again, rather than only notifying it, makes the grid re-read the
		// count and rebind every cell with the new flag and game code.
		setAdapter(adapter);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// 获取当前手机的像素密度（1个dp对应几个px）
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast truncates rounds to the nearest pixel: 25dp at density 1.5 is
		// 37.5, plus 0.5 is 38.0, giving 38.
		return (int) (dpValue * scale + 0.5f); // 四舍五入取整
	}

}
