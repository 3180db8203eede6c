package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of articles: {"list": [...], "residue": articles left after it}.
 */
public class ArticleInfo {
    private List<RecommendInfo> list;
    private int residue;

    public List<RecommendInfo> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }
}
