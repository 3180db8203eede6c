package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of a topic's comments (Gson): the hottest ones (first page only), the latest ones and
 * how many are left after this page.
 */
public class ArticleCommentInfo {
    private List<CommentInfo> hottest;
    private List<CommentInfo> list;
    private int residue;

    public List<CommentInfo> getHottest() {
        return hottest;
    }

    public List<CommentInfo> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }
}
