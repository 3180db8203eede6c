/*
 * Ranking chart for all-time digit lottery results, switchable between two rankings with a radio
 * group. Checking the first button in setRadio fires onCheckedChanged, which marks the first
 * ranking and loads its first page, so init never calls getFirstPageData itself. The chosen
 * ranking decides between the jh and sh paths of getUrl.
 */
package cn.pririrex.www.activities;

import android.widget.RadioGroup;

import cn.pririrex.www.adapters.ChartsAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.List;

public class ChartDigitAllActivity extends ChartsBaseActivity implements RadioGroup.OnCheckedChangeListener{
    @Override
    public void init() {
        super.init();
        initRadioGroup();

    }

    @Override
    protected void setRadio(RadioGroup radioGroup,AQuery aq){
        super.setRadio(radioGroup, aq);
        // The listener is attached before the check below, so that the check triggers the first
        // load.
        radioGroup.setOnCheckedChangeListener(this);
        aq.id(R.id.radioGroupOne).checked(true);
    }


    @Override
    protected String getActionBarTitle() {
        return "数字彩总榜";
    }

    @Override
    protected String getUrl(boolean isJhChart) {
        return isJhChart? "http://gamble.pririrex.cn/api/gamble/solutions/rank/digit/jh/all/"+pageIndex:"http://gamble.pririrex.cn/api/gamble/solutions/rank/digit/sh/all/"+pageIndex;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        radioListenerHandler(i);
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List list) {
        // Rows come from info, which jsonToList filled from the latest response.
        return new ChartsAdapter(info.getList(),false, ChartsBaseActivity.ChartType.LOTTERY);
    }
}
