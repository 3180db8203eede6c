/*
 * Reuses the soccer live list, with the same URL, cache key and adapter as SoccerLiveFragment, but
 * keeps only the four match states in its switch and shows them newest first. It reloads its first
 * page through the cache whenever an UpdateEndMatch event arrives, and SoccerLiveFragment posts
 * that event each time it parses a non-empty list. A pull to refresh reloads the same way.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.SoccerLiveInfo;
import cn.pririrex.www.event.StartMatchLiveFilterActivity;
import cn.pririrex.www.event.UpdateEndMatch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoccerLiveEndFragment extends SoccerLiveFragment {

    @Override
    public List<SoccerLiveInfo> jsonToInfo(String json, int type) {
        Gson gson = new Gson();
        List<SoccerLiveInfo> data = gson.fromJson(json, new TypeToken<List<SoccerLiveInfo>>() {
        }.getType());
        if (data == null) {
            data = new ArrayList<>();
        }

        List<SoccerLiveInfo> newData = new ArrayList<>();
        for (SoccerLiveInfo info : data) {
            // filterList maps each league to a selection flag; when filterList is null, no league
            // is dropped.
            if (filterList != null) {
                boolean selected = filterList.get(info.getLeague());
                if (!selected) {
                    continue;
                }
            }

            int state = info.getMatchState();
            // only these match states are listed as finished
            switch (state) {
                case -13:
                case -12:
                case -10:
                case -1:
                    newData.add(info);
                    break;
                default:
                    break;
            }
        }
        // An empty result is returned as null. A non-empty one is reversed: feed order A, B, C
        // becomes C, B, A.
        if (newData.size() <= 0) {
            newData = null;
        } else {
            Collections.reverse(newData);
        }
        return newData;
    }

    @Override
    public int getRefreshTime() {
        return -1;
    }

    /**
     * EventBus delivers this on the main thread, so the reload may touch views.
     */
    public void onEventMainThread(UpdateEndMatch updateEndMatch) {
        mLoadingManager.getFirstPageDataWithCache();
    }

    /**
     * Opens the league filter screen when a StartMatchLiveFilterActivity event is posted.
     */
    public void onEventMainThread(StartMatchLiveFilterActivity info) {
        startMatchFilterActivity();
    }

    @Override
    public void onRefresh() {
        mLoadingManager.getFirstPageDataWithCache();
    }
}
