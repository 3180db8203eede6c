/*
 * Weekly ranking chart for sports lottery results, with all loading and paging inherited from
 * ChartsBaseActivity. It has no ranking switch, so init requests the first page itself and getUrl
 * ignores its argument.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.adapters.ChartsAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;

import java.util.List;

public class ChartSportteryWeekActivity extends ChartsBaseActivity {
    @Override
    public void init() {
        super.init();
        getFirstPageData(true);
    }

    @Override
    protected String getUrl(boolean isJhChart) {
        return "http://gamble.pririrex.cn/api/gamble/solutions/rank/sport/week/" + pageIndex;
    }

    @Override
    protected String getActionBarTitle() {
        return "竞技彩周榜";
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List list) {
        // Same source as the all-time sports chart, but with the second flag set to true.
        return new ChartsAdapter(info.getList(), true, ChartsBaseActivity.ChartType.SPORTTERY);
    }
}
