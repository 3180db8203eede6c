/*
 * Shows one day's high-frequency lottery results for the game in mGame, reusing
 * ResultListActivity's loading with pull-to-refresh turned on and paging turned off. At first the
 * day comes from the "date" intent extra. Later it comes from the calendar: onDateSelected formats
 * the picked date as yyyy-MM-dd, stores it in time and reloads. When a day has no results, an
 * adapter tagged with that day is still set on the list.
 */
package cn.pririrex.www.activities;

import android.view.Menu;
import android.view.MenuItem;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.ResultlListAdapter;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HighFrequencyListActivity extends ResultListActivity {
    /**
     * Null until the user picks a date from the calendar; getTime then falls back to the intent
     * extra.
     */
    private String time;
    @Override
    protected void init() {
        super.init();
        mRecyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void getFirstPageData(boolean isFirstLoad) {
        mList = new ArrayList<>();
        // mList is reset before the request, so each load replaces the previous day's rows. The
        // URL ends in the date that getTime returns.
        mAq.ajax("http://data-center.lottery-data.example/api/v2/lottery/" + mGame + "/date/" + getTime(isFirstLoad), String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
    }


    @Override
    public boolean needLoadMore() {
        // A day's results come in a single request, so no next-page loading is done.
        return false;
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List mList) {
        return super.generateAdapter(mList);
    }


    public String getTime(boolean isFirstLoad) {
        // With true, or while no date has been picked, this returns the "date" extra; otherwise it
        // returns the last picked date.
        return isFirstLoad ? getIntent().getExtras().getString("date") : time == null ? getIntent().getExtras().getString("date") : time;
    }

    public void setTime(String time) {
        this.time = time;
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
                // Opens the calendar; the chosen day comes back through onDateSelected.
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
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // The date must be stored before the reload, because getFirstPageData(false) builds its
        // URL from time.
        setTime(sdf.format(date));
        getFirstPageData(false);
        super.onDateSelected(date);
    }
    @Override
    public void showFirstPageNoDataView() {
        super.showFirstPageNoDataView();
        // Replaces the base empty view with an adapter over the freshly reset mList, tagged with
        // the currently shown date.
        ResultlListAdapter adapter=new ResultlListAdapter(mList,5);
        adapter.setDate(getTime(false));
        mRecyclerView.setAdapter(adapter);
    }
}
