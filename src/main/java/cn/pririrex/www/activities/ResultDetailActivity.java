/*
 * Shows the prize breakdown for one lottery issue, taking the game code, issue, display name and
 * category from the launching intent's extras. init builds an empty list and a ListView with a
 * ResultDetailHeader on top, then getData fetches the issue's JSON and fills that list. Prize rows
 * come first; for the codes sfc, scjqc and lcbqc, match rows follow. The header then receives the
 * whole response and the adapter is set again so the ListView shows the filled list.
 */
package cn.pririrex.www.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListView;

import cn.trinea.android.common.util.JSONUtils;
import cn.pririrex.www.adapters.NumberResultDetailFormAdapter;
import cn.pririrex.www.entities.NumberDetailFormInfo;
import cn.pririrex.www.views.ResultDetailHeader;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses a plain ListView rather than a RecyclerView.
 */
public class ResultDetailActivity extends BaseActivity {
	
	private ListView mListView;
	private AQuery mAq;
	private String mRealName;
	private String mIssue;
	private String mGameCode;
	/**
	 * Category value passed on to ResultDetailHeader, which uses it to pick its layout.
	 */
	private int mCategrory;
	/**
	 * Shared between this activity and mAdapter; getData appends to it and the adapter draws from
	 * it.
	 */
	private List<NumberDetailFormInfo> mList;
	private NumberResultDetailFormAdapter mAdapter;
	private ResultDetailHeader numberResultDetailHeader;
	/**
	 * Formats counts and bonuses with thousands separators and no fraction, for example 5000000
	 * becomes "5,000,000".
	 */
	private DecimalFormat mDecimalFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_detail);
		init();
		getData();
	}
	
	public void init(){
		mAq = new AQuery(this);
		mDecimalFormat = new DecimalFormat("#,###,###");
		mListView = (ListView) findViewById(R.id.lvListView);
		// Reads all four extras, so the intent must carry a Bundle holding them.
		mRealName = getIntent().getExtras().getString("real_name");
		mIssue = getIntent().getExtras().getString("issue");
		mGameCode = getIntent().getExtras().getString("game");
		mCategrory = getIntent().getExtras().getInt("categrory");
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(mRealName + "(" + mIssue + getString(R.string.cycle) + ")");
		
		mList = new ArrayList<NumberDetailFormInfo>();
		mAdapter = new NumberResultDetailFormAdapter(this, mList);
		
		numberResultDetailHeader = new ResultDetailHeader(this, mCategrory);
		// The header is added before setAdapter, the order ListView required before API 19.
		mListView.addHeaderView(numberResultDetailHeader);
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * The ProgressDialog is bound to the AQuery request, so it closes when the request ends.
	 */
	public void getData(){
		String url = "http://data-center.lottery-app.example/api/lottery/" + mGameCode + "/issue/" + mIssue;
		
		ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.HoldOn));
		mAq.progress(dialog).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				super.callback(url, json, status);
				// checkNetwork comes from BaseActivity; when it rejects the response the screen
				// closes, because there is nothing to show.
				if(!checkNetwork(json, status)){
					finish();
					return;
				}
				JSONArray detailsArray = JSONUtils.getJSONArray(json, "details", null);
				// i is declared outside the loop so the match loop below can reuse it.
				int i = 0;
				for(; i < detailsArray.length(); i++){
					NumberDetailFormInfo item = new NumberDetailFormInfo();
					try {
						JSONObject dict = detailsArray.getJSONObject(i);
						// isFirst marks the first row of each section, prize rows and match rows
						// alike, so each section can start with its own heading.
						if(i == 0){
							item.setFirst(true);
						}else{
							item.setFirst(false);
						}
						// Type 1 marks a prize row and type 2 a match row, letting one list hold
						// both kinds.
						item.setType(1);
						item.setAwards(JSONUtils.getString(dict, "awards", ""));
						String count = JSONUtils.getString(dict, "count", "");
						// The server uses "--" for an unknown value; that is kept as it is, and
						// any other value is parsed as a number and reformatted.
						if (!"--".equals(count))
							count = mDecimalFormat.format(Double.parseDouble(count));
						item.setCount(count);
						String bonus = JSONUtils.getString(dict, "bonus", "");
						if (!"--".equals(bonus))
							bonus = mDecimalFormat.format(Double.parseDouble(bonus));
						item.setBonus(bonus);
						item.setGame(mGameCode);
						
						mList.add(item);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// Only these three game codes carry a match list; other games show prize rows
				// alone.
				if(mGameCode.equals("sfc") || mGameCode.equals("scjqc") || mGameCode.equals("lcbqc")){
					JSONArray matchesArray = JSONUtils.getJSONArray(json, "matches", null);
					Gson gson = new Gson();
					if(matchesArray != null){
						for(i = 0; i < matchesArray.length(); i++){
							NumberDetailFormInfo item = new NumberDetailFormInfo();
							// The item is added before it is filled, so if its JSON object cannot
							// be read it stays in the list with default fields.
							mList.add(item);
							try {
								JSONObject dict = matchesArray.getJSONObject(i);
								if(i == 0){
									item.setFirst(true);
								}else{
									item.setFirst(false);
								}
								item.setType(2);
								item.setWinnum(JSONUtils.getString(dict, "winnum",  "-"));
								item.setSeq(JSONUtils.getInt(dict, "seq", 0));
								item.setHome(JSONUtils.getString(dict, "home", ""));
								item.setAway(JSONUtils.getString(dict, "away", ""));
								item.setGame(mGameCode);
								// Score and result fields are set only when present, so absent
								// ones keep the entity's own defaults rather than the -1 fallback.
								if(dict.has("homeScore")){
									item.setHomeScore(JSONUtils.getInt(dict, "homeScore", -1));
								}
								if(dict.has("awayScore")){
									item.setAwayScore(JSONUtils.getInt(dict, "awayScore", -1));
								}
								if(dict.has("halfResult")){
									item.setHalfResult(JSONUtils.getInt(dict, "halfResult", -1));
								}
								if(dict.has("fullResult")){
									item.setFullResult(JSONUtils.getInt(dict, "fullResult", -1));
								}
								if(dict.has("homeResult")){
									item.setHomeResult(JSONUtils.getInt(dict, "homeResult", -1));
								}
								if(dict.has("awayResult")){
									item.setAwayResult(JSONUtils.getInt(dict, "awayResult", -1));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				numberResultDetailHeader.setData(json, mRealName, mDecimalFormat);
				// Setting the adapter again makes the ListView re-read mList after all rows were
				// appended.
				mListView.setAdapter(mAdapter);
			}
		});
	}

	@Override
	public RecyclerView getRecyclerView() {
		// Returns null because this screen has no RecyclerView.
		return null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
		// The action bar's up arrow closes this screen and returns to the previous one.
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
	
}
