/*
 * Number-result tab of the main pager. Its endpoint reply is parsed with Gson into
 * DigitLotteryInfo, and generateAdapter casts it back for MainDigitLotteryFragmentAdapter. Loading
 * and refresh come from MainBaseFragment.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.MainDigitLotteryFragmentAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.DigitLotteryInfo;
import cn.pririrex.www.entities.MainFragmentBaseInfo;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public class MainNumberLotteryFragment extends MainBaseFragment {

    private static final String TAG = "MainNumberLotteryFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(MainFragmentBaseInfo data) {
        // The cast relies on jsonToInfo returning DigitLotteryInfo.
        return new MainDigitLotteryFragmentAdapter((DigitLotteryInfo) data);
    }

    @Override
    public String generateFirstPageURL() {
        return "http://data-center.example/api/index/digit";
    }

    @Override
    public MainFragmentBaseInfo jsonToInfo(String jsonData, int requestType) {
        Gson gson = new Gson();
        // Parsing ignores requestType, so first loads and refreshes are handled alike.
        DigitLotteryInfo digitLotteryInfo = gson.fromJson(jsonData, DigitLotteryInfo.class);
        return digitLotteryInfo;
    }

    @Override
    public String getCacheKey() {
        // Gives "main_tab_4_cache"; the number follows the tab's place as the fourth and last
        // pager page.
        return "main_tab_4" + "_cache";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start here and page end in onPause frame the span while the tab is
        // resumed.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
