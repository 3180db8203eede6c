/*
 * Supplies MatchRecommendFragment with a per-date URL, a cache key and the parsing. Each parse
 * also tells the pager which page to show.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.SoccerRecommendRecyclerViewAdapter;
import cn.pririrex.www.entities.BasketballRecommendInfo;
import cn.pririrex.www.event.SetViewPagerCurrentItemEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * Upcoming basketball matches, as SoccerRecommendFragment.
 */
public class BasketballRecommendFragment extends MatchRecommendFragment<BasketballRecommendInfo> {

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List<BasketballRecommendInfo> data) {
        return data != null && !data.isEmpty() ? new SoccerRecommendRecyclerViewAdapter(data) : null;
    }

    @Override
    public String generateFirstPageURL() {
        // date is the inherited field, so each date has its own URL.
        return "http://df.example/api/basketball/schedule/date/" + date;
    }

    @Override
    public List<BasketballRecommendInfo> jsonToInfo(String json, int type) {
        List<BasketballRecommendInfo> data = new Gson().fromJson(json, new TypeToken<List<BasketballRecommendInfo>>() {
        }.getType());
        // Keeps the status 0 rows plus the -14 and -11 rows, in the two lists select takes.
        List<BasketballRecommendInfo> newData = select(data, Arrays.asList(0), Arrays.asList(-14, -11));
        // A null selection posts index 1, otherwise 0. So an empty schedule switches the screen to
        // its second page.
        EventBus.getDefault().post(new SetViewPagerCurrentItemEvent(newData == null ? 1 : 0));
        return newData;
    }

    @Override
    public String getCacheKey() {
        return "basketball_recommend";
    }
}
