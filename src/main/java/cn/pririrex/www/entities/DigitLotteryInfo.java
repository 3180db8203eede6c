/*
 * Holds the digit tab's answer and lays out its rows like the other home tabs, with one TEXT_ITEM
 * row per extract entry between the panel and the article groups.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The digit tab (api/index/digit): banner, panel, text rows (extract), then the expert article
 * groups of its games.
 */
public class DigitLotteryInfo extends MainFragmentBaseInfo {
    private List<BannerInfo> panel;
    private List<RecommendInfo> extract;
    private List<ExtractItemInfo> list;

    public List<BannerInfo> getPanel() {
        return panel;
    }

    public List<RecommendInfo> getExtract() {
        return extract;
    }

    public List<MainFragmentHeaderInfo> getHeaderInfos() {
        return ExtractItemInfo.headers(list);
    }

    @Override
    public List<RecommendInfo> getRecommendInfos() {
        if (recommendInfos == null) {
            recommendInfos = new ArrayList<>();
            pos.add(MainFragmentRecyclerViewAdapter.Type.BANNER);
            pos.add(MainFragmentRecyclerViewAdapter.Type.PANEL);
            // The text rows take their data from getExtract, not from recommendInfos. With 2
            // extract entries and one group of 3 articles, pos is BANNER, PANEL, 2 TEXT_ITEM,
            // HEADER, 3 IMAGE_ITEM, and recommendInfos holds only the 3 articles.
            for (int i = 0; i < extract.size(); i++) {
                pos.add(MainFragmentRecyclerViewAdapter.Type.TEXT_ITEM);
            }
            ExtractItemInfo.addRows(list, pos, recommendInfos);
        }
        return recommendInfos;
    }

    @Override
    public int getTotalSize() {
        return getPos().size();
    }
}
