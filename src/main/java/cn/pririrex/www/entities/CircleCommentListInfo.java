package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of a post's comments: {"list": [...], "residue": comments left after it}.
 */
public class CircleCommentListInfo {
    private List<CircleCommentItemInfo> list;
    private int residue;

    public List<CircleCommentItemInfo> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }
}
