package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.BasketballRecommendMatchBinder;
import cn.pririrex.www.binder.SoccerRecommendMatchBinder;
import cn.pririrex.www.entities.BasketballRecommendInfo;

import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * The rows of an upcoming matches page, with their recommendation; basketball rows get the
 * basketball binder.
 */
public class SoccerRecommendRecyclerViewAdapter extends SoccerLiveRecyclerViewAdapter {

    public SoccerRecommendRecyclerViewAdapter(List data) {
        super(data);
    }

    @Override
    protected DataBinder generateBinder(List data) {
        return data.get(0) instanceof BasketballRecommendInfo ? new BasketballRecommendMatchBinder(this, data) : new SoccerRecommendMatchBinder(this, data);
    }
}
