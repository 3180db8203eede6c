/*
 * Shows lottery result rows for one issue in a list with no paging or pull-to-refresh, and lets
 * the user switch issues. The chosen issue travels through the launching Intent's "issue" extra:
 * getFirstPageData builds the request from it and hands the response to the loading manager, which
 * calls back jsonToList to parse rows and issue labels, then generateAdapter to bind them. Picking
 * an issue from the dialog or the radio group rewrites that extra and reloads. mIssues and mList
 * are refilled by each parse and read by the dialog, the radio handler, the adapter and the size
 * query.
 */
package cn.pririrex.www.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.DCSFGGResultAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.APIParams;
import cn.pririrex.www.entities.AthleticLotteryInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DCSFCLotteryResultActivity extends BaseActivity implements RecyclerViewLoadingManager.RecyclerViewLoadingInterface, RadioGroup.OnCheckedChangeListener {

    private UltimateRecyclerView mRecyclerView;
    private RecyclerViewLoadingManager mLoadingManager;
    /**
     * Issue labels from the latest response; empty until the first parse, so the dialog offers no
     * choices before data arrives.
     */
    private String[] mIssues = new String[]{};
    /**
     * Issue currently loaded, compared against mIssues to preselect the dialog entry.
     */
    private String mCurIssue = "";
    /**
     * Parsed rows plus the added header row; null before the first successful parse and replaced
     * by each parse.
     */
    private List<AthleticLotteryInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcsfcresult_lobby);
        mRecyclerView = (UltimateRecyclerView)findViewById(R.id.RecyclerView);
        // The manager drives loading through this class's callbacks, so it must exist before the
        // first request.
        mLoadingManager = new RecyclerViewLoadingManager(this,mRecyclerView,this);
        getFirstPageData(true);
        // Swipe refresh is off; reloads happen only through issue selection.
        mRecyclerView.enableDefaultSwipeRefresh(false);
        getSupportActionBar().setTitle("胜负过关");

    }


    @Override
    public void getFirstPageData(boolean showProgress) {
        if(showProgress)
            setProgressBar();
        // The issue extra is appended directly to the endpoint path, and mCurIssue is read from
        // the same extra so the dialog can mark it.
        String url = "http://data-center.example/api/" + getURL() + getIntent().getStringExtra("issue");
        mCurIssue =  getIntent().getStringExtra("issue");
        // The first-page handler of the manager later calls jsonToList and generateAdapter with
        // the response.
        mAq.ajax(url, String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
    }

    /**
     * Overridable so a subclass can target another result endpoint while reusing the rest.
     */
    protected String getURL() {
        return APIParams.DCSFGG_LOTTERY_RESULT;
    }

    /**
     * needLoadMore returns false, so this and onNextPageDataLoaded stay empty.
     */
    @Override
    public void getNextPageData(int page,int nextPageStartPosition) {

    }

    @Override
    public boolean needLoadMore() {
        return false;
    }

    @Override
    public void showFirstPageNoDataView() {
        // Clears the list and reports no data by toast instead of the recycler's empty view.
        mRecyclerView.setAdapter(null);
        ToastUtils.show(DCSFCLotteryResultActivity.this,getString(R.string.withOutData));
        mRecyclerView.hideEmptyView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_right1: {
                showPopupMenu();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public RecyclerView getRecyclerView() {
        // The manager works on the plain RecyclerView wrapped inside the UltimateRecyclerView.
        return mRecyclerView.mRecyclerView;
    }

    /**
     * Linear search for mCurIssue in mIssues; returns -1 when absent, which leaves no item checked
     * in the single-choice dialog. For issues {"A","B"} with current "B" it returns 1.
     */
    private int getCheckedId() {
        for (int i = 0; i < mIssues.length; i++) {
            if (mCurIssue.equals(mIssues[i])) {
                return i;
            }
        }
        return -1;
    }

    private void showPopupMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择一个期次");
        builder.setSingleChoiceItems(mIssues, getCheckedId(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Storing the choice in the Intent lets getFirstPageData pick it up; passing false
                // skips the progress bar.
                getIntent().putExtra("issue",mIssues[which]);
                getFirstPageData(false);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List list) {
        // Builds the adapter over mList, the same list jsonToList just returned; an empty or null
        // result yields no adapter.
        if(list != null && !list.isEmpty()){
            return new DCSFGGResultAdapter(mList);
        }
        return null;
    }

    @Override
    public List jsonToList(String response, int action) {
        try {
            JSONObject jo = new JSONObject(response);
            String listStr = jo.getJSONArray("list").toString();
            Gson gson = new Gson();
            String issuesStr = jo.getJSONArray("issues").toString();
            // The issue labels are replaced on every successful parse, so the next dialog reflects
            // this response.
            mIssues = gson.fromJson(issuesStr, String[].class);
            AthleticLotteryInfo[] infos = gson.fromJson(listStr, AthleticLotteryInfo[].class);
            mList = new ArrayList<AthleticLotteryInfo>();
            for (AthleticLotteryInfo info : infos) {
                mList.add(info);
            }
            // Three parsed rows become four items, the first holding only issue and date.
            if(mList.size() > 0){
                // header row carrying the issue and date of the first entry
                AthleticLotteryInfo athleticLotteryInfo = new AthleticLotteryInfo();
                athleticLotteryInfo.setIssue(mList.get(0).getIssue());
                athleticLotteryInfo.setDate(mList.get(0).getDate());
                mList.add(0,athleticLotteryInfo);
            }
            return mList;
        }catch (JSONException e){
            e.printStackTrace();
            // A response lacking "list" or "issues" yields null to the manager.
            return null;
        }

    }

    @Override
    public int getFirstPageDataSize() {
        // Counts the header row too, so three results report four.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onNextPageDataLoaded(List list) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button maps to a fixed position in mIssues, the first three labels of the
        // last response.
        switch (checkedId) {
            case R.id.radioButton:
                getIntent().putExtra("issue", mIssues[0]);
                break;
            case R.id.radioButton2:
                getIntent().putExtra("issue", mIssues[1]);
                break;
            case R.id.radioButton3:
                getIntent().putExtra("issue", mIssues[2]);
                break;
        }
        getFirstPageData(false);
        // The group's tag is expected to hold the popup containing it, dismissed once the reload
        // starts.
        PopupWindow popupWindow = (PopupWindow) group.getTag();
        popupWindow.dismiss();
    }

}
