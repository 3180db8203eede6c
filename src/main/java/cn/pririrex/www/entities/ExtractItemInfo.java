package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of article rows of a home tab under one header: category is the recommend tab's kind
 * (industry, sporttery, digit) or, on the other tabs, the game or category id the header opens,
 * under its name.
 */
public class ExtractItemInfo {
    private String category;
    private String name;
    private List<RecommendInfo> items;

    public String getCategory() {
        return category;
    }

    public List<RecommendInfo> getItems() {
        return items;
    }

    /**
     * Adds the rows of groups to pos, a HEADER and then one IMAGE_ITEM per article for each, and
     * their articles to infos in the same order.
     */
    public static void addRows(List<ExtractItemInfo> groups, List<MainFragmentRecyclerViewAdapter.Type> pos,
                               List<RecommendInfo> infos) {
        for (ExtractItemInfo group : groups) {
            pos.add(MainFragmentRecyclerViewAdapter.Type.HEADER);
            for (RecommendInfo item : group.items) {
                pos.add(MainFragmentRecyclerViewAdapter.Type.IMAGE_ITEM);
                infos.add(item);
            }
        }
    }

    /**
     * One header per group, in the order of the HEADER rows: its name, opening its list.
     */
    public static List<MainFragmentHeaderInfo> headers(List<ExtractItemInfo> groups) {
        List<MainFragmentHeaderInfo> list = new ArrayList<>();
        for (ExtractItemInfo group : groups) {
            MainFragmentHeaderInfo header = new MainFragmentHeaderInfo();
            header.setTitle(group.name);
            header.setId(group.category);
            header.setRightImage(R.drawable.arrow);
            list.add(header);
        }
        return list;
    }
}
