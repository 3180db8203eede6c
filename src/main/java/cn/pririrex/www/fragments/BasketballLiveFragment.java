/*
 * Supplies MatchLiveFragment with its URL, cache key, adapter and parsing. jsonToInfo parses the
 * Gson list and keeps the status codes given to select. On a non-null result it also posts
 * UpdateEndMatch and stops the floating button's animation from repeating. parse is kept separate
 * so a subclass can run the same JSON through its own status lists.
 */
package cn.pririrex.www.fragments;

import android.view.animation.Animation;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.SoccerLiveRecyclerViewAdapter;
import cn.pririrex.www.entities.BasketballLiveInfo;
import cn.pririrex.www.event.UpdateEndMatch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * Basketball matches of the day not yet finished, as SoccerLiveFragment: quarters and overtime
 * (1 to 5) with the upcoming ones (0), then postponed and pending ones.
 */
public class BasketballLiveFragment extends MatchLiveFragment<BasketballLiveInfo> {

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List<BasketballLiveInfo> data) {
        // Null is returned for both a null and an empty list, so no adapter is built for an empty
        // day.
        return data != null && !data.isEmpty() ? new SoccerLiveRecyclerViewAdapter(data) : null;
    }

    @Override
    public String generateFirstPageURL() {
        return "http://df.example/api/now/basketball/";
    }

    /**
     * The anonymous TypeToken subclass keeps the generic List type for Gson at runtime.
     */
    protected List<BasketballLiveInfo> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<List<BasketballLiveInfo>>() {
        }.getType());
    }

    @Override
    public List<BasketballLiveInfo> jsonToInfo(String json, int type) {
        List<BasketballLiveInfo> newData = select(parse(json), Arrays.asList(0, 1, 2, 3, 4, 5), Arrays.asList(-14, -11));
        if (newData != null) {
            // Posted only when select found rows. A subclass that overrides jsonToInfo, such as
            // the finished page, skips this.
            EventBus.getDefault().post(new UpdateEndMatch());
            Animation animation = mRecyclerView.getCustomFloatingActionView().getAnimation();
            if (animation != null) {
                // A repeat count of 0 lets the current run finish without starting another.
                animation.setRepeatCount(0);
            }
        }
        return newData;
    }

    @Override
    public String getCacheKey() {
        return "basketball_live";
    }
}
