/*
 * Industry tab of the main pager. Its endpoint reply is parsed with Gson into MainIndustryInfo,
 * which generateAdapter casts back to build the list adapter. The base class handles loading and
 * refresh.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.MainIndustryFragmentAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.MainFragmentBaseInfo;
import cn.pririrex.www.entities.MainIndustryInfo;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public class MainIndustryFragment extends MainBaseFragment {

    private static final String TAG = "MainIndustryFragment" ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public RecyclerViewBaseAdapter generateAdapter(MainFragmentBaseInfo data) {
        // The cast matches the type that jsonToInfo below produces.
        return new MainIndustryFragmentAdapter((MainIndustryInfo) data);
    }
    @Override
    public String generateFirstPageURL() {
        return "http://data-center.example/api/v2/index/industry";
    }

    @Override
    public MainFragmentBaseInfo jsonToInfo(String jsonData,int requestType) {
        Gson gson = new Gson();
        // requestType is not used, so every request is parsed into the same type.
        MainIndustryInfo industryInfo =  gson.fromJson(jsonData,MainIndustryInfo.class);
        return industryInfo;
    }
    @Override
    public String getCacheKey() {
        // Gives "main_tab_2_cache", which matches this tab's place as the second pager page.
        return "main_tab_2"+"_cache";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end pair up across resume and pause so analytics records the time this
        // tab is shown.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
