package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class NumberLotteryListInfo extends MainFragmentBaseInfo{

    private String residue;

    private List<RecommendInfo> list = new ArrayList<>();

    public NumberLotteryListInfo() {
        super();
    }

    public String getResidue() {
        return residue;
    }

    public List<RecommendInfo> getList() {
        return list;
    }

    @Override
    public int getTotalSize() {
        return getPos().size();
    }

    @Override
    public List<RecommendInfo> getRecommendInfos() {
        // One IMAGE_ITEM row per entry: rows are added only for entries appended since the last
        // call (a next page), so repeated calls add none.
        for (int i = pos.size(); i < list.size(); i++) {
            pos.add(MainFragmentRecyclerViewAdapter.Type.IMAGE_ITEM);
        }
        return list;
    }

    @Override
    public List<MainFragmentRecyclerViewAdapter.Type> getPos() {
        // A next page is appended to list directly, so its rows are added here before use.
        getRecommendInfos();
        return pos;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }
}
