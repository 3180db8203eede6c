/*
 * Holds data for a main-screen list: banner entries, recommendation entries, and a list of row
 * kinds that subclasses fill while building their entries, so rows and kinds line up by position.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MainFragmentBaseInfo {
    protected List<BannerInfo> banners;

    protected List<MainFragmentRecyclerViewAdapter.Type> pos;

    public MainFragmentBaseInfo() {
        pos = new ArrayList<>();
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public abstract List<RecommendInfo> getRecommendInfos();

    protected List<RecommendInfo> recommendInfos;

    public abstract int getTotalSize();

    public List<MainFragmentRecyclerViewAdapter.Type> getPos() {
        return pos;
    }
}
