package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The industry tab (api/v2/index/industry): banner and entrances, the extract panel, then the
 * article groups of its categories.
 */
public class MainIndustryInfo extends MainFragmentBaseInfo {
    private List<BannerInfo> extract;
    private List<ExtractItemInfo> list;

    public List<BannerInfo> getExtract() {
        return extract;
    }

    public List<MainFragmentHeaderInfo> getHeaderInfos() {
        return ExtractItemInfo.headers(list);
    }

    @Override
    public List<RecommendInfo> getRecommendInfos() {
        // Built once, like RecommendationInfo's rows.
        if (recommendInfos == null) {
            recommendInfos = new ArrayList<>();
            pos.add(MainFragmentRecyclerViewAdapter.Type.BANNER);
            pos.add(MainFragmentRecyclerViewAdapter.Type.EXTRACT);
            ExtractItemInfo.addRows(list, pos, recommendInfos);
        }
        return recommendInfos;
    }

    @Override
    public int getTotalSize() {
        return getPos().size();
    }
}
