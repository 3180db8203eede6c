/*
 * Drives the 双色球 number-picking screen: three pages in mViewPager (the 胆拖-style layout reused),
 * each with a red grid and, on the first two, a blue grid whose pick limits travel as view tags to
 * NumGridAdapter. initViews must run before sendPlan or isSavePlan, because both read the adapters
 * back from the pager's child views. sendPlan gathers the sorted picks of each page into a
 * NumberLotteryInfo, checks the first page's minimums, and hands the plan to the send screen
 * chosen by getType(). isSavePlan either asks for confirmation or leaves for SendCirclesActivity.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.NumberLotteryInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SSQActivity extends NumberLotterySelectActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("选择方案－双色球");
	}

	@Override
	public String getUrl() {
		return "ssq/issues";
	}
	
	@Override
	public String[] getRedBall() {
		return new String[] { "01", "02", "03", "04", "05", "06", "07", "08",
				"09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
				"19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
				"29", "30", "31", "32", "33" };
	}

	/**
	 * Minimum blue picks on the first page; initViews uses it both for the grid's tag_min and for
	 * its hint text, so the two always agree.
	 */
	public int getJHBlueMin() {
		return 1;
	}
	
	public int getJHRedMin() {
		return 6;
	}
	
	public int getSHBlueMax() {
		return 10;
	}

	@Override
	public String getType() {
		return "ssq";
	}

	@Override
	public String[] getBlueBall() {
		return new String[] { "01", "02", "03", "04", "05", "06", "07", "08",
				"09", "10", "11", "12", "13", "14", "15", "16" };
	}

	/**
	 * Builds the three pages and sets the pick limits per page: page 0 red 6–12 and blue 1–4, page
	 * 1 red 0–20 and blue 0–10, page 2 red 0–4 with its blue section hidden and given no adapter.
	 */
	@Override
	protected void initViews() {
		View jhView = getLayoutInflater().inflate(R.layout.layout_daletou_bet_select_number, null);
		View shView = getLayoutInflater().inflate(R.layout.layout_daletou_bet_select_number, null);
		View dhView = getLayoutInflater().inflate(R.layout.layout_daletou_bet_select_number, null);
		List<View> viewList = new ArrayList<View>();
		viewList.add(jhView);
		viewList.add(shView);
		viewList.add(dhView);
		// A limit of 4 is above the page count of 3, so every page stays attached and sendPlan can
		// reach all of them through getChildAt.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setAdapter(new SelectNumViewPagerAdapter(viewList));
		mIndicator.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
		mAq.id(R.id.btn_ready).clicked(this);
		mAq.id(R.id.btn_clear).clicked(this);
		setTabIndicatorBg();
		for (int position = 0; position < viewList.size(); position++) {
			View childView = viewList.get(position);
			GridView blueGrid = (GridView) childView.findViewById(R.id.blueGrid);
			GridView redGrid = (GridView) childView.findViewById(R.id.redGrid);
			switch (position) {
			case 0:
				redGrid.setTag(R.id.tag_max, 12);
				redGrid.setTag(R.id.tag_min, getJHRedMin());
				blueGrid.setTag(R.id.tag_max, 4);
				blueGrid.setTag(R.id.tag_min, getJHBlueMin());
				break;
			case 1:
				redGrid.setTag(R.id.tag_max, 20);
				redGrid.setTag(R.id.tag_min, 0);
				blueGrid.setTag(R.id.tag_max, getSHBlueMax());
				blueGrid.setTag(R.id.tag_min, 0);
				break;
			case 2:
				redGrid.setTag(R.id.tag_max, 4);
				redGrid.setTag(R.id.tag_min, 0);
				blueGrid.setTag(R.id.tag_max, 4);
				blueGrid.setTag(R.id.tag_min, 0);
			default:
				break;
			}
			// Tags are set before the adapter is built, and the adapter receives its grid, so it
			// can read tag_max and tag_min from there.
			redGrid.setAdapter(new NumGridAdapter(R.color.red, redGrid));
			if (viewList.indexOf(childView) != 2) {
				blueGrid.setAdapter(new NumGridAdapter(R.color.blue, blueGrid));
			} else {
				childView.findViewById(R.id.divider).setVisibility(View.GONE);
				childView.findViewById(R.id.blueText).setVisibility(View.GONE);
				childView.findViewById(R.id.blueGrid).setVisibility(View.GONE);
			}
		}
		TextView blueText = (TextView) jhView.findViewById(R.id.blueText);
		blueText.setText("蓝球：最少选择" + getJHBlueMin() + "个");
		setSelectBallText(blueText);
		TextView redText = (TextView) jhView.findViewById(R.id.redText);
		redText.setText("红球：最少选择" + getJHRedMin() + "个");
		setSelectBallText(redText);
		TextView dhRedText = (TextView) dhView.findViewById(R.id.redText);
		dhRedText.setText("红球：最多选择4个");
		setSelectBallText(dhRedText);
		GridView jhBlueGrid = (GridView) jhView.findViewById(R.id.blueGrid);
		GridView jhRedGrid = (GridView) jhView.findViewById(R.id.redGrid);
		GridView shBlueGrid = (GridView) shView.findViewById(R.id.blueGrid);
		GridView shRedGrid = (GridView) shView.findViewById(R.id.redGrid);
		GridView dhRedGrid = (GridView) dhView.findViewById(R.id.redGrid);
		// Red grids of all three pages are wired together; for blue, only the first two pages take
		// part, since page 2 has no blue adapter.
		setNumSelectedListener(jhRedGrid, shRedGrid, dhRedGrid);
		setNumSelectedListener(jhBlueGrid, shBlueGrid, null);
		setIsNumberSelectedListener(jhRedGrid, dhRedGrid);
	}

	/**
	 * Registers each red adapter of the two given grids as a listener on the other, so the link
	 * runs both ways.
	 */
	private void setIsNumberSelectedListener(GridView red1, GridView red2) {
		NumGridAdapter red1Adapter = (NumGridAdapter) red1.getAdapter();
		red1Adapter.addIsNumberSelectedListener((IsNumberSelectedListener) red2.getAdapter());
		NumGridAdapter red2Adapter = (NumGridAdapter) red2.getAdapter();
		red2Adapter.addIsNumberSelectedListener((IsNumberSelectedListener) red1.getAdapter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void sendPlan() {
		if (mCountDownTimer != null) {
			NumberLotteryInfo numberLotteryInfo = new NumberLotteryInfo();
			numberLotteryInfo.setIssue(mCountDownTimer.issue + "");
			numberLotteryInfo.setDisplayIssue(mCountDownTimer.displayIssue);
			numberLotteryInfo.setType(getType());
			// Runs from the highest child index down, so pages 2 and 1 are stored before page 0 is
			// checked; the page 0 check below relies on getSh and getDh already being filled.
			for (int position = mViewPager.getChildCount() - 1; position >= 0; position--) {
				NumGridAdapter redNumGridAdapter = (NumGridAdapter) ((GridView) mViewPager.getChildAt(position).findViewById(R.id.redGrid)).getAdapter();
				NumGridAdapter blueNumGridAdapter = (NumGridAdapter) ((GridView) mViewPager.getChildAt(position).findViewById(R.id.blueGrid)).getAdapter();
				HashMap<String, ArrayList<String>> selectedNum = new HashMap<String, ArrayList<String>>();
				ArrayList<String> redSelectedNumbers = redNumGridAdapter.getSelectedNumbers();
				// Only non-empty lists are put in the map, so an untouched page is stored as an
				// empty map.
				if (redSelectedNumbers.size() > 0) {
					Collections.sort(redSelectedNumbers);
					selectedNum.put("red", redSelectedNumbers);
				}
				boolean ready = redSelectedNumbers.size() > 0 ? true : false;
				// Page 2 has no blue adapter, so its blue grid yields null here.
				if (blueNumGridAdapter != null) {
					ArrayList<String> blueSelectedNumbers = blueNumGridAdapter.getSelectedNumbers();
					if (blueSelectedNumbers.size() > 0) {
						Collections.sort(blueSelectedNumbers);
						selectedNum.put("blue", blueSelectedNumbers);
					}
					ready = ready || blueSelectedNumbers.size() > 0 ? true : false;
				}
				switch (position) {
				case 0:
					// The minimums apply unless only the other tabs hold numbers
					ready = ready || (numberLotteryInfo.getSh().size() <= 0 && numberLotteryInfo .getDh().size() <= 0) ? true : false;
					if (!redNumGridAdapter.isGreaterMin() && ready) {
						mViewPager.setCurrentItem(0, true);
						ToastUtils.show(this, mAq.id(R.id.redText).getText());
						return;
					}
					if (blueNumGridAdapter != null
							&& !blueNumGridAdapter.isGreaterMin() && ready) {
						mViewPager.setCurrentItem(0, true);
						ToastUtils.show(this, mAq.id(R.id.blueText).getText());
						return;
					}
					numberLotteryInfo.setJh(selectedNum);
					break;
				case 1:
					numberLotteryInfo.setSh(selectedNum);
					break;
				case 2:
					numberLotteryInfo.setDh(selectedNum);
					break;
				default:
					break;
				}
			}
			// No page holds any number, so the red hint is shown again instead of opening a send
			// screen.
			if (numberLotteryInfo.getJh().size() <= 0 && numberLotteryInfo.getDh().size() <= 0 && numberLotteryInfo.getSh().size() <= 0) {
				ToastUtils.show(this, mAq.id(R.id.redText).getText());
			} else {
				if ("ssq".equals(getType())) {
					// Request code 100 is shared by both send screens.
					startActivityForResult(new Intent(this, SendSsqActivity.class).putExtra("lottery_info", numberLotteryInfo), 100);
				} else if ("dlt".equals(getType())) {
					startActivityForResult(new Intent(this, SendDltActivity.class).putExtra("lottery_info", numberLotteryInfo), 100);
				}
			}
		}
	}

	@Override
	protected boolean isSavePlan() {
		// Only page 0 is checked; both of its adapters must report their minimum is met for the
		// confirmation dialog to show.
		NumGridAdapter redNumGridAdapter = (NumGridAdapter) ((GridView) mViewPager.getChildAt(0).findViewById(R.id.redGrid)).getAdapter();
		NumGridAdapter blueNumGridAdapter = (NumGridAdapter) ((GridView) mViewPager.getChildAt(0).findViewById(R.id.blueGrid)).getAdapter();
		if (redNumGridAdapter.isGreaterMin() && blueNumGridAdapter.isGreaterMin()) {
			ExitDialog(getString(R.string.planHint), getString(R.string.planHintTwo), getString(R.string.confirm), getString(R.string.cancel));
		} else {
			// Otherwise opens the post screen with the stored circle type (0 if unset) and a
			// screen type of 1, then closes this screen.
			Intent intent = new Intent(this, SendCirclesActivity.class);
			intent.putExtra("circle_type",PreferencesUtils.getInt(this, "circle_type", 0));
			intent.putExtra("send_circle_activity_type", 1);
			startActivity(intent);
			finish();
		}
		return true;
	}

}
