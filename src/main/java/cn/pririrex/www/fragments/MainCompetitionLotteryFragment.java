/*
 * Sport-results tab of the main pager. The loading manager fetches this endpoint, jsonToInfo
 * parses the reply with Gson into CompetitionInfo, and generateAdapter casts it back to build the
 * list adapter.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.MainSportteryFragmentAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CompetitionInfo;
import cn.pririrex.www.entities.MainFragmentBaseInfo;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public class MainCompetitionLotteryFragment extends MainBaseFragment {
    private static final String TAG = "MainCompetitionLotteryFragment" ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(MainFragmentBaseInfo data) {
        // The cast holds because jsonToInfo below is the only source of the data and it builds
        // CompetitionInfo.
        return new MainSportteryFragmentAdapter((CompetitionInfo) data);
    }

    @Override
    public String generateFirstPageURL() {
        return "http://data-center.example/api/v3/index/sporttery";
    }
    @Override
    public MainFragmentBaseInfo jsonToInfo(String jsonData,int requestType) {
        Gson gson = new Gson();
        // requestType is ignored, so first loads and refreshes parse the same way.
        CompetitionInfo competitionInfo =  gson.fromJson(jsonData,CompetitionInfo.class);
        return competitionInfo;
    }
    @Override
    public String getCacheKey() {
        // Gives "main_tab_3_cache"; the number matches this tab's place as the third pager page,
        // position 2.
        return "main_tab_3"+"_cache";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end bracket the resume-to-pause span under TAG for analytics.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
