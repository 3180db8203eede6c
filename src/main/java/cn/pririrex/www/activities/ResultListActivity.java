/*
 * Lists the drawn results for one game, newest first, and pages through older issues as the user
 * scrolls. Paging is run by RecyclerViewLoadingManager, which calls back into this class through
 * the RecyclerViewLoadingInterface methods. getFirstPageData starts a new mList; jsonToList
 * appends each response's entries to that same list. The last entry's issue number serves as the
 * cursor for the next page, and the server's residue count decides whether more can be loaded. A
 * calendar picker dialog can be shown, and picking a date only closes it.
 */
package cn.pririrex.www.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import cn.trinea.android.common.util.JSONUtils;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.ResultlListAdapter;
import cn.pririrex.www.entities.ResultInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultListActivity extends BaseActivity implements RecyclerViewLoadingManager.RecyclerViewLoadingInterface, CalendarPickerView.OnDateSelectedListener{
	
	protected String mGame;
	protected UltimateRecyclerView mRecyclerView;
	protected RecyclerViewLoadingManager mLoadingManager;
	protected List<ResultInfo> mList;
	/**
	 * Category from the intent, passed to each ResultInfo and to the adapter.
	 */
	protected int mCategrory;
	protected int residue; //服务器返回的底部还剩多少条
	/**
	 * Set by executeCalendar; onDateSelected needs it to be set first.
	 */
	protected AlertDialog theDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_result_list);
		init();
	}

	protected void init() {
		// The dialog is given to mAq, so it is shown for the first page request issued below and
		// closed when that request ends; the back key can cancel it.
		ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.HoldOn));
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
		mAq.progress(progressDialog);
		
		mGame = getIntent().getExtras().getString("game");
		getSupportActionBar().setTitle(getIntent().getExtras().getString("real_name"));
		mCategrory = getIntent().getExtras().getInt("categrory");
		mRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
		// The manager takes this activity as its interface, and the first page is requested only
		// once it exists, because the request uses the manager's callback handler.
		mLoadingManager = new RecyclerViewLoadingManager(this, mRecyclerView, this);
		getFirstPageData(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Pull-to-refresh is turned off, so the list loads only at start and by scrolling.
		mRecyclerView.enableDefaultSwipeRefresh(false);
		mRecyclerView.setVerticalScrollBarEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;

		}

		return result;
	}

	@Override
	public RecyclerView getRecyclerView() {
		// Exposes the inner RecyclerView held by the UltimateRecyclerView.
		return this.mRecyclerView.mRecyclerView;
	}
	
	@Override
	public void getFirstPageData(boolean refresh) {
		// A fresh list is made for each first-page load, so earlier pages are dropped.
		mList = new ArrayList<ResultInfo>();
		String api = "/api/lottery/" + mGame + "/first";
		mAq.ajax("http://data-center.lottery-app.example" + api, String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
	}

	@Override
	public void getNextPageData(int itemCount, int maxLastVisiblePosition) {
		// Uses the issue of the last loaded entry as the cursor; for example, if the last row is
		// issue 2015001, the request asks for the issues that come after it. mList must not be
		// empty here.
		String api = "/api/lottery/" + mGame + "/next/" + mList.get(mList.size() - 1).getIssue();
		mAq.ajax("http://data-center.lottery-app.example" + api, String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_NEXT_PAGE));
	}

	@Override
	public boolean needLoadMore() {
		// residue comes from the latest response, so loading stops once the server reports none
		// left.
		return residue > 0 ? true : false;
	}

	@Override
	public void showFirstPageNoDataView() {
		
	}

	@Override
	public RecyclerViewBaseAdapter generateAdapter(List list) {
		return new ResultlListAdapter(list, mCategrory);
	}

	@Override
	public List jsonToList(String json, int state) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "list", null);
			residue = JSONUtils.getInt(jsonObject, "residue", 0);
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject dict = jsonArray.getJSONObject(i);
				JSONArray numArray = JSONUtils.getJSONArray(dict, "numbers", null);
				ResultInfo item = new ResultInfo();
				item.set_id(JSONUtils.getString(dict, "_id", ""));
				item.setGame(mGame);
				item.setTime(JSONUtils.getString(dict, "time", ""));
				item.setIssue(JSONUtils.getString(dict, "issue", ""));
				item.setSjh(JSONUtils.getStringArray(dict, "sjh", new String[]{}));
				// luckyBlue is set only when the entry has that key.
				if(dict.has("luckyBlue"))
					item.setLuckyBlue(JSONUtils.getString(dict, "luckyBlue", ""));
				item.setRealName(getIntent().getExtras().getString("real_name"));
				item.setCategory(mCategrory);
				// The numbers are stored as the raw JSONArray for the adapter to read.
				item.setNumbers(numArray);
				mList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}

	@Override
	public int getFirstPageDataSize() {
		return mList.size();
	}

	@Override
	public void onNextPageDataLoaded(List list) {
        // jsonToList has already appended the new rows to mList, so here the current adapter is
        // only told to redraw.
        ResultlListAdapter adapter = (ResultlListAdapter) mRecyclerView.getAdapter();
        adapter.notifyDataSetChanged();
	}

	@Override
	public void onDateSelected(Date date) {
		// Only closes the calendar dialog; the chosen date is not read.
		theDialog.dismiss();

	}

	@Override
	public void onDateUnselected(Date date) {
	}
	
	public void executeCalendar() {
		final CalendarPickerView dialogView =
				(CalendarPickerView) getLayoutInflater().inflate(R.layout.calendar_picker_dialog, null, false);

		dialogView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
			@Override
			public void onInvalidDateSelected(Date date) {
			}
		});

		// Adding to DAY_OF_WEEK moves by whole days, so the selectable range runs from 365 days
		// ago to one day ahead, with today selected.
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.DAY_OF_WEEK, 1);

		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.DAY_OF_WEEK,-365);

		dialogView.init(lastYear.getTime(), nextYear.getTime())
				.withSelectedDate(new Date());

		// This activity receives the selected date, which dismisses theDialog.
		dialogView.setOnDateSelectedListener(this);

		theDialog = new AlertDialog.Builder(this)
				.setView(dialogView)
				.create();

		theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// Called once the dialog is showing, so the picker can fit its size to the dialog.
				dialogView.fixDialogDimens();
			}
		});

		theDialog.show();
	}
	
	

}
