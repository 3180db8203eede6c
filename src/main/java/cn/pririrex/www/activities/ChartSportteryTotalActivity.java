/*
 * All-time ranking chart for sports lottery results, with a single ranking and no radio group.
 * init loads page one straight away, and getUrl ignores the ranking flag and only appends
 * pageIndex.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.adapters.ChartsAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;

import java.util.List;

public class ChartSportteryTotalActivity extends ChartsBaseActivity {
    @Override
    public void init() {
        super.init();
        getFirstPageData(true);
    }


    @Override
    protected String getUrl(boolean isJhChart) {
        return "http://gamble.pririrex.cn/api/gamble/solutions/rank/sport/all/" + pageIndex;
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List list) {
        // Rows come from info as parsed by jsonToList; unlike the weekly sports chart, the second
        // flag is false.
        return new ChartsAdapter(info.getList(),false, ChartsBaseActivity.ChartType.SPORTTERY);
    }

    @Override
    protected String getActionBarTitle() {
        return "竞技彩总榜";
    }
}
