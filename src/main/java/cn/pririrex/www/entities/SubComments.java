package cn.pririrex.www.entities;

import java.util.List;

/**
 * The floors a comment quotes, oldest first; floor n is the n-th of them.
 */
public class SubComments {
    private List<CommentInfo> mFloors;

    public SubComments(List<CommentInfo> floors) {
        mFloors = floors;
    }

    public int size() {
        return mFloors.size();
    }

    public CommentInfo get(int index) {
        return mFloors.get(index);
    }
}
