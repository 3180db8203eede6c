package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.BasketballLiveBinder;
import cn.pririrex.www.binder.SoccerLiveBinder;
import cn.pririrex.www.entities.BasketballLiveInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * The match rows of a live page, bound by one binder over the list: basketball rows get the
 * basketball binder. A forced refresh puts the new rows in the same list (setInfo).
 */
public class SoccerLiveRecyclerViewAdapter extends RecyclerViewBaseAdapter
        implements RecyclerViewLoadingManager.RecyclerViewAdapterInterface<List> {

    enum Type {
        MATCH
    }

    private List mData;

    public SoccerLiveRecyclerViewAdapter(List data) {
        mData = data;
        putBinder(Type.MATCH, generateBinder(data));
    }

    protected DataBinder generateBinder(List data) {
        return data.get(0) instanceof BasketballLiveInfo ? new BasketballLiveBinder(this, data) : new SoccerLiveBinder(this, data);
    }

    @Override
    public void setInfo(List info) {
        mData.clear();
        mData.addAll(info);
    }

    @Override
    public boolean isBinderSameDataSet() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        return Type.MATCH;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        return Type.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }
}
