/*
 * Shows one day's Kuai3 results for mGame, using ResultListActivity's loading with pull-to-refresh
 * on and paging off. jsonToList parses each response into a Kuai3Info and keeps its list in
 * kuai3List. That field, not mList, feeds both the page-size count and the empty-day adapter. The
 * day comes from the "date" intent extra until the calendar supplies one, which is formatted as
 * yyyy-MM-dd and triggers a reload.
 */
package cn.pririrex.www.activities;

import android.view.Menu;
import android.view.MenuItem;

import cn.pririrex.www.adapters.ResultlListAdapter;
import cn.pririrex.www.entities.HighFrequencyLotteryInfo;
import cn.pririrex.www.entities.Kuai3Info;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 快三开奖Activity
 */

public class Kuai3ResultListActivity extends ResultListActivity {

    private String time;
    /**
     * Reset on each first-page request and then replaced by the parsed list, so it always reflects
     * the last response.
     */
    private List<HighFrequencyLotteryInfo> kuai3List;

    @Override
    protected void init() {
        super.init();
        mRecyclerView.enableDefaultSwipeRefresh(true);
    }
    @Override
    public void getFirstPageData(boolean isFirstLoad) {
        mList = new ArrayList<>();
        kuai3List = new ArrayList<HighFrequencyLotteryInfo>();
        mAq.ajax("http://data-center.lottery-data.example/api/v2/lottery/" + mGame + "/date/" + getTime(isFirstLoad), String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
    }

    @Override
    public List jsonToList(String object, int requestCode) {
        Gson gson = new Gson();
        Kuai3Info list = gson.fromJson(object, Kuai3Info.class);
        // The list from the response replaces kuai3List, which getFirstPageDataSize and
        // showFirstPageNoDataView read afterwards.
        kuai3List = list.getList();
        return kuai3List;
    }

    @Override
    public int getFirstPageDataSize() {
        // The base class's page size is taken from the parsed Kuai3 list, not from mList.
        return kuai3List.size();
    }

    @Override
    public boolean needLoadMore() {
        // A day's results come in a single request, so no next page is loaded.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_actions, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;

        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_right1:
                // Opens the calendar; the picked day returns through onDateSelected.
                executeCalendar();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public void onDateSelected(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // time must be set before the reload, because the request URL reads it through
        // getTime(false).
        setTime(sdf.format(date));
        getFirstPageData(false);
        super.onDateSelected(date);
    }

    public String getTime(boolean isFirstLoad) {
        // With true, or before any date is picked, this returns the "date" extra; otherwise it
        // returns the picked date.
        return isFirstLoad ? getIntent().getExtras().getString("date") : time == null ? getIntent().getExtras().getString("date") : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void showFirstPageNoDataView() {
        super.showFirstPageNoDataView();
        // Unlike mList, kuai3List is used here, tagged with the current date so the empty day
        // still gets an adapter.
        ResultlListAdapter adapter = new ResultlListAdapter(kuai3List, 5);
        adapter.setDate(getTime(false));
        mRecyclerView.setAdapter(adapter);
    }

}
