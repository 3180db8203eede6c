/*
 * Supplies MatchLiveFragment with the soccer-specific parts: the feed URL, the cache key, the
 * adapter and the parsing of the JSON list. jsonToInfo drops leagues that are deselected in
 * filterList, then keeps states 0 to 4 followed by states -14 and -11, and returns null when
 * nothing is left. When the list is not empty, it also tells the ended-match list to reload and,
 * after a short delay, stops the floating action view's animation from repeating.
 */
package cn.pririrex.www.fragments;

import android.view.animation.Animation;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.SoccerLiveRecyclerViewAdapter;
import cn.pririrex.www.entities.SoccerLiveInfo;
import cn.pririrex.www.event.UpdateEndMatch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SoccerLiveFragment extends MatchLiveFragment<SoccerLiveInfo> {

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List<SoccerLiveInfo> data) {
        // A null or empty list yields no adapter, matching the null that jsonToInfo returns when
        // nothing survives filtering.
        if (data != null && !data.isEmpty()) {
            return new SoccerLiveRecyclerViewAdapter(data);
        } else {
            return null;
        }
    }

    @Override
    public String generateFirstPageURL() {
        return "http://df.example/api/now/football/";
    }

    @Override
    public List<SoccerLiveInfo> jsonToInfo(String json, int type) {
        Gson gson = new Gson();
        List<SoccerLiveInfo> data = gson.fromJson(json, new TypeToken<List<SoccerLiveInfo>>() {
        }.getType());
        // Gson returns null for empty input or a JSON null, so the loop always runs over a list.
        if (data == null) {
            data = new ArrayList<>();
        }

        List<SoccerLiveInfo> newData = new ArrayList<>();
        List<SoccerLiveInfo> cancelledData = new ArrayList<>();
        for (SoccerLiveInfo info : data) {
            if (filterList != null) {
                // filterList maps league to a selection flag; when filterList is null, all leagues
                // are kept.
                boolean selected = filterList.get(info.getLeague());
                if (!selected) {
                    continue;
                }
            }

            int state = info.getMatchState();
            // states 0..4 come first, -14 and -11 are appended after them
            switch (state) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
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

        // Example: a feed of X (-11), Y (2), Z (0), W (-1) becomes Y, Z, X; W is dropped because
        // its state is not handled.
        newData.addAll(cancelledData);
        if (newData.size() <= 0) {
            newData = null;
        } else {
            // Posted only when there is data, which makes SoccerLiveEndFragment reload its first
            // page.
            EventBus.getDefault().post(new UpdateEndMatch());
            // After 600 ms, the floating view's current animation is allowed to finish its current
            // run but not to repeat.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = mRecyclerView.getCustomFloatingActionView().getAnimation();
                    if (animation != null) {
                        animation.setRepeatCount(0);
                    }
                }
            }, 600);
        }
        return newData;
    }

    @Override
    public String getCacheKey() {
        return "soccer_live";
    }
}
