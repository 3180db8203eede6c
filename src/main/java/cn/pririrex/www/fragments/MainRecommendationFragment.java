/*
 * Recommendation tab, the first page of the main pager. Its endpoint reply is parsed with Gson
 * into RecommendationInfo, and generateAdapter casts it back for MainRecommendFragmentAdapter.
 * Loading and refresh are inherited.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.MainRecommendFragmentAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.MainFragmentBaseInfo;
import cn.pririrex.www.entities.RecommendationInfo;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public class MainRecommendationFragment extends MainBaseFragment {

    private final static String TAG = "MainRecommendationFragment";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here is a literal equal to TAG; onPause must use the same string so start
        // and end pair up.
        MobclickAgent.onPageStart("MainRecommendationFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainRecommendationFragment");
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(MainFragmentBaseInfo data) {
        // The cast matches the RecommendationInfo built in jsonToInfo.
        return new MainRecommendFragmentAdapter((RecommendationInfo) data);
    }
    @Override
    public String generateFirstPageURL() {
        return "http://data-center.example/api/index/recommend";
    }
    @Override
    public MainFragmentBaseInfo jsonToInfo(String jsonData,int requestType) {
        Gson gson = new Gson();
        // requestType is ignored; every reply is parsed into the same type.
        RecommendationInfo recommendationInfo =  gson.fromJson(jsonData,RecommendationInfo.class);
        return recommendationInfo;
    }
    @Override
    public String getCacheKey() {
        // Gives "main_tab_1_cache", following the tab's place as the first pager page, which keeps
        // its cache apart from the other three tabs.
        return "main_tab_1"+"_cache";
    }


}
