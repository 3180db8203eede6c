package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.EmptyHintBinder;
import cn.pririrex.www.entities.CirclePostItemInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * The post feeds (a circle, or 0 for the followed users' posts of all circles). Its HEADER is the
 * hint above the recommended users of an empty focus feed.
 */
public class CircleMainPostAdapter extends CircleBasePostAdapter {

    public CircleMainPostAdapter(List<CirclePostItemInfo> list, boolean sameDataSet, int circleType, Enum[] types) {
        super(list, sameDataSet, circleType, types);
    }

    public CircleMainPostAdapter(List<CirclePostItemInfo> list, Enum[] types) {
        super(list, false, 0, types);
    }

    @Override
    protected DataBinder generateHeaderBinder() {
        return new EmptyHintBinder(this, R.string.RecommendFocusHint);
    }
}
