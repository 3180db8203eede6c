package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.CircleHomePageHeaderBinder;
import cn.pririrex.www.entities.CirclePostItemInfo;

import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * A user's posts on his home page; a HEADER item heads the list with the user.
 */
public class CircleHomePagePostAdapter extends CircleBasePostAdapter {

    public CircleHomePagePostAdapter(List<CirclePostItemInfo> list, boolean sameDataSet, Enum... types) {
        super(list, sameDataSet, 0, types);
    }

    @Override
    protected DataBinder generateHeaderBinder() {
        return new CircleHomePageHeaderBinder(this, mList);
    }
}
