/*
 * Main-screen data built from sections of recommended items. getRecommendInfos flattens the items
 * of every section into one list, and on its first call it fills the row-kind list: one banner
 * row, then for each section a header row followed by one image row per item. getHeaderInfo
 * returns one header per section, in the same order. getTotalSize counts the row kinds, so it
 * returns 0 until getRecommendInfos has run once.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendationInfo extends MainFragmentBaseInfo {
    private List<ExtractItemInfo> extract;
    private EntranceIconInfo icon1;

    @Override
    public int getTotalSize() {
        return getPos().size();
    }

    @Override
    public List<RecommendInfo> getRecommendInfos() {
        // The list is built once and cached, so later calls return it without adding to pos.
        // Example: sections with 3 and 2 items give pos = BANNER, HEADER, 3 IMAGE_ITEM, HEADER, 2
        // IMAGE_ITEM, which is 8 rows for 5 entries.
        if (recommendInfos == null) {
            recommendInfos = new ArrayList<>();
            pos.add(MainFragmentRecyclerViewAdapter.Type.BANNER);
            // extract must be set before the first call; a null extract throws
            // NullPointerException here and in getHeaderInfo.
            for (ExtractItemInfo extractItemInfo : extract) {
                recommendInfos.addAll(extractItemInfo.getItems());
                pos.add(MainFragmentRecyclerViewAdapter.Type.HEADER);
                for (int i = 0; i < extractItemInfo.getItems().size(); i++) {
                    pos.add(MainFragmentRecyclerViewAdapter.Type.IMAGE_ITEM);
                }
            }
        }
        return recommendInfos;
    }

    public EntranceIconInfo getIcon1() {
        return icon1;
    }

    public List<MainFragmentHeaderInfo> getHeaderInfo() {
        List<MainFragmentHeaderInfo> list = new ArrayList<>();
        for (ExtractItemInfo extractItemInfo : extract) {
            MainFragmentHeaderInfo mainFragmentHeaderInfo = new MainFragmentHeaderInfo();
            // An unmatched category still adds a header with no title or image, which keeps one
            // header per section in step with the HEADER rows.
            if ("industry".equals(extractItemInfo.getCategory())) {
                mainFragmentHeaderInfo.setTitle("行业资讯");
                mainFragmentHeaderInfo.setLeftImage(R.drawable.main_industry);
            } else if ("sporttery".equals(extractItemInfo.getCategory())) {
                mainFragmentHeaderInfo.setTitle("竞技彩");
                mainFragmentHeaderInfo.setLeftImage(R.drawable.main_sport);
            } else if ("digit".equals(extractItemInfo.getCategory())) {
                mainFragmentHeaderInfo.setTitle("数字彩");
                mainFragmentHeaderInfo.setLeftImage(R.drawable.main_digit);
            }
            list.add(mainFragmentHeaderInfo);
        }
        return list;
    }
}
