/*
 * Reuses the live fragment's URL, parsing and adapter, but keeps only the listed finished
 * statuses. It reverses that selection before returning it. It never posts UpdateEndMatch itself.
 * It reloads from cache when the live page posts one or when the user pulls to refresh.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.BasketballLiveInfo;
import cn.pririrex.www.event.StartMatchLiveFilterActivity;
import cn.pririrex.www.event.UpdateEndMatch;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Finished basketball matches, latest first, as SoccerLiveEndFragment.
 */
public class BasketballLiveEndFragment extends BasketballLiveFragment {

    @Override
    public List<BasketballLiveInfo> jsonToInfo(String json, int type) {
        // The second list is empty, so only the four status codes in the first list take part.
        List<BasketballLiveInfo> newData = select(parse(json), Arrays.asList(-13, -12, -10, -1), Collections.<Integer>emptyList());
        // select may return null; the reverse is then skipped and null is returned.
        if (newData != null) {
            Collections.reverse(newData);
        }
        return newData;
    }

    @Override
    public int getRefreshTime() {
        // Returns -1 instead of the parent's refresh time.
        return -1;
    }

    /**
     * Reacts to the event the live fragment posts after each parse, so both pages read the same
     * cached data.
     */
    public void onEventMainThread(UpdateEndMatch updateEndMatch) {
        mLoadingManager.getFirstPageDataWithCache();
    }

    /**
     * Opens the filter directly through startMatchFilterActivity.
     */
    @Override
    public void onEventMainThread(StartMatchLiveFilterActivity info) {
        startMatchFilterActivity();
    }

    @Override
    public void onRefresh() {
        mLoadingManager.getFirstPageDataWithCache();
    }
}
