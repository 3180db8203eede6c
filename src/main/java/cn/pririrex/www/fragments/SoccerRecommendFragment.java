/*
 * Lists soccer schedule entries for the date held in the inherited date field. It parses the JSON
 * list, drops leagues that are deselected in filterList, and keeps state 0 first, followed by
 * states -14 and -11. On every parse it also posts SetViewPagerCurrentItemEvent: page 1 when
 * nothing survives the filters and page 0 otherwise. An empty result comes back as null, and
 * generateAdapter then supplies no adapter.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.SoccerRecommendRecyclerViewAdapter;
import cn.pririrex.www.entities.SoccerRecommendInfo;
import cn.pririrex.www.event.SetViewPagerCurrentItemEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SoccerRecommendFragment extends MatchRecommendFragment<SoccerRecommendInfo> {

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List<SoccerRecommendInfo> data) {
        if (data != null && !data.isEmpty()) {
            return new SoccerRecommendRecyclerViewAdapter(data);
        } else {
            return null;
        }
    }

    @Override
    public String generateFirstPageURL() {
        // The URL is rebuilt on each call, so it always uses the current value of date.
        return "http://df.example/api/football/schedule/date/" + date;
    }

    @Override
    public List<SoccerRecommendInfo> jsonToInfo(String json, int type) {
        Gson gson = new Gson();
        List<SoccerRecommendInfo> data = gson.fromJson(json, new TypeToken<List<SoccerRecommendInfo>>() {
        }.getType());
        // Gson returns null for empty input, so the loop always runs over a list.
        if (data == null) {
            data = new ArrayList<>();
        }

        List<SoccerRecommendInfo> newData = new ArrayList<>();
        List<SoccerRecommendInfo> cancelledData = new ArrayList<>();
        for (SoccerRecommendInfo info : data) {
            // filterList maps league to a selection flag; when filterList is null, every league is
            // kept.
            if (filterList != null) {
                boolean selected = filterList.get(info.getLeague());
                if (!selected) {
                    continue;
                }
            }
            int state = info.getMatchState();
            // state 0 comes first, -14 and -11 are appended after it
            switch (state) {
                case 0:
                    newData.add(info);
                    break;
                case -14:
                case -11:
                    cancelledData.add(info);
                    break;
                default:
                    break;
            }
        }

        // Example: a feed of A (-14), B (0), C (2) gives B, A; C is dropped because its state is
        // not handled.
        newData.addAll(cancelledData);
        if (newData.size() <= 0) {
            newData = null;
            EventBus.getDefault().post(new SetViewPagerCurrentItemEvent(1)); // 自动切换到下一页
        } else {
            EventBus.getDefault().post(new SetViewPagerCurrentItemEvent(0)); // 显示第一页
        }

        return newData;
    }

    @Override
    public String getCacheKey() {
        return "soccer_recommend";
    }

}
