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
        // Each call adds one IMAGE_ITEM row per entry, with no check for rows already added.
        for (RecommendInfo ignored : list) {
            pos.add(MainFragmentRecyclerViewAdapter.Type.IMAGE_ITEM);
        }
        return list;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }
}
