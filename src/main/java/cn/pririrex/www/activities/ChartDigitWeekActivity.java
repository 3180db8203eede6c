/*
 * Weekly ranking chart for digit lotteries, with the same two-ranking radio switch as the all-time
 * chart. init inflates the radio group after the base setup. setRadio then attaches this listener
 * and checks the first button, whose callback sets the ranking flag and requests page one. getUrl
 * picks the jh or sh weekly path and appends the current pageIndex.
 */
package cn.pririrex.www.activities;

import android.widget.RadioGroup;

import cn.pririrex.www.adapters.ChartsAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.List;

public class ChartDigitWeekActivity extends ChartsBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    public void init() {
        super.init();
        initRadioGroup();
    }

    @Override
    protected void setRadio(RadioGroup radioGroup,AQuery aq){
        super.setRadio(radioGroup, aq);
        // Must precede the check below; otherwise the check fires no callback here and nothing
        // loads.
        radioGroup.setOnCheckedChangeListener(this);
        aq.id(R.id.radioGroupOne).checked(true);
    }

    @Override
    protected String getActionBarTitle() {
        return "数字彩周榜";
    }


    @Override
    protected String getUrl(boolean isJhChart) {
        return isJhChart ? "http://gamble.pririrex.cn/api/gamble/solutions/rank/digit/jh/week/" + pageIndex : "http://gamble.pririrex.cn/api/gamble/solutions/rank/digit/sh/week/" + pageIndex;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        radioListenerHandler(i);
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List list) {
        // Built from info, the chart parsed by jsonToList, with the same flags as the all-time
        // digit chart.
        return new ChartsAdapter(info.getList(), false, ChartsBaseActivity.ChartType.LOTTERY);
    }
}
