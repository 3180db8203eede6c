/*
 * Fills a result header from one JSON draw record and chooses between a number-ball grid and a
 * match-result grid. Only the constructor that takes a type inflates the layout and finds the
 * child views, so setData needs that constructor to have run first. When the type is 1, it passes
 * the numbers and game code to RedBallView as the current issue, and it shows trial numbers and a
 * lucky blue ball when they are present. Any other type sends the numbers to SFCResultView. The
 * time, sales and pool fields are filled in both cases.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;

import com.app.vipc.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class ResultDetailHeader extends RelativeLayout {
	private TextView mGameName;
	private TextView mIssue;
	private RedBallView mRedBallView;
	private LuckyBallView mLuckyBallView;
	private TextView mTime;
	private TextView mSellCount;
	private TextView mMoneyPoolCount;
	private Context mContext;
	// 1: 显示号码球，其他: 显示胜负彩结果
	private int mType;
	private SFCResultView sfcResultView;
	private TextView mSjh;
	private TextView mHint;

	public ResultDetailHeader(Context context, int type) {
		super(context);
		mContext = context;
		mType = type;
		LayoutInflater.from(mContext).inflate(R.layout.view_number_result_header, this, true);
		// init must come after the inflate call, because every findViewById searches the children
		// that the inflate just added.
		init();
	}

	public ResultDetailHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResultDetailHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		mGameName = (TextView) findViewById(R.id.tvGamesName);
		mIssue = (TextView) findViewById(R.id.tvIssue);
		mRedBallView = (RedBallView) findViewById(R.id.rvRedballView);
		mLuckyBallView = (LuckyBallView) findViewById(R.id.lbLuckBall);
		mTime = (TextView) findViewById(R.id.tvTime);
		mSellCount = (TextView) findViewById(R.id.tvSellCount);
		mMoneyPoolCount = (TextView) findViewById(R.id.tvMoneyPoolCount);
		sfcResultView = (SFCResultView) findViewById(R.id.sfcView);
		mSjh = (TextView) findViewById(R.id.sjh);
		mHint = (TextView) findViewById(R.id.hint);
	}

	public void setData(JSONObject data, String realName, DecimalFormat decimalFormat) {
		mGameName.setText(realName + "");
		mIssue.setText("第" + JSONUtils.getString(data, "issue", "") + "期");

		if (mType == 1) {
			mRedBallView.setVisibility(View.VISIBLE);
			sfcResultView.setVisibility(View.GONE);
			// The true flag gives these balls the current-issue look, with filled backgrounds.
			mRedBallView.setNumberArray(JSONUtils.getJSONArray(data, "numbers", null),
					JSONUtils.getString(data, "game", ""), true);
			// 试机号
			String[] sjhs = JSONUtils.getStringArray(data, "sjh", new String[0]);
			if (sjhs.length > 0) {
				String sjhText = "";
				try {
					for (String s : sjhs) {
						// Each entry gets a leading space, so ["1","2","3"] becomes " 1 2 3" and
						// the label reads "试机号: 1 2 3".
						sjhText += " " + s;
					}
					mSjh.setVisibility(View.VISIBLE);
					mSjh.setText("试机号:" + sjhText);
				} catch (Exception e) {
					Log.e("ResultDetailHeader", " 福彩3d 试机号数据异常");
				}
				String[] str = JSONUtils.getStringArray(data, "numbers", new String[0]);
				// The hint is only changed when trial numbers exist, and it shows while the draw
				// numbers are still empty; with no trial numbers its visibility stays as it was.
				if(str.length == 0){
					mHint.setVisibility(View.VISIBLE);
				}else{
					mHint.setVisibility(View.INVISIBLE);
				}
			} else {
				mSjh.setVisibility(View.GONE);
			}
			
			// 幸运蓝球
			if (JSONUtils.getString(data, "luckyBlue", "").length() != 0) {
				mLuckyBallView.setVisibility(View.VISIBLE);
				mLuckyBallView.setNumber(JSONUtils.getString(data, "luckyBlue", ""), true);
			} else {
				mLuckyBallView.setVisibility(View.GONE);
			}
		} else {
			mRedBallView.setVisibility(View.GONE);
			sfcResultView.setVisibility(View.VISIBLE);
			sfcResultView.setNumbers(JSONUtils.getJSONArray(data, "numbers", null), true);
		}

		mTime.setText(JSONUtils.getString(data, "time", ""));
		// A missing or "-1" sale value shows "--". Otherwise the string is parsed as a double,
		// formatted with the caller's DecimalFormat and given the 元 suffix.
		mSellCount.setText(JSONUtils.getString(data, "sale", "-1").equals("-1") ? "--"
				: decimalFormat.format(Double.parseDouble(JSONUtils.getString(data, "sale", "0"))) + " 元");
		// The prize pool follows the same "-1" to "--" rule as the sale amount.
		mMoneyPoolCount.setText(JSONUtils.getString(data, "pool", "-1").equals("-1") ? "--"
				: decimalFormat.format(Double.parseDouble(JSONUtils.getString(data, "pool", "0"))) + " 元");
	}
}
