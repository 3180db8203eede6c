/*
 * Drives a comment list through the binder-based base adapter. The constructor registers a binder
 * for each COMMENT or NODATA enum it is given and ignores any other. Position mapping depends only
 * on the list: when it is null or empty every position maps to NODATA, otherwise to COMMENT.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.activities.CommentPageActivity;
import cn.pririrex.www.binder.ArticleCommentBinder;
import cn.pririrex.www.binder.NoDataBinder;
import cn.pririrex.www.entities.CommentInfo;

import java.util.List;

public class CommentsAdapter extends RecyclerViewBaseAdapter {
    private List<CommentInfo> mList;


    public CommentsAdapter(List<CommentInfo> list, Enum... enums) {
        mList = list;
        for (Enum type : enums) {
            if (type == CommentPageActivity.CommentEnumType.COMMENT) {
                putBinder(type, new ArticleCommentBinder(this, list));
            } else if (type == CommentPageActivity.CommentEnumType.NODATA) {
                putBinder(type, new NoDataBinder(this, NoDataBinder.COMMENTS));
            }
        }
    }

    @Override
    public boolean isBinderSameDataSet() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        if (mList == null || mList.size() == 0) {
            return CommentPageActivity.CommentEnumType.NODATA;
        } else {
            return CommentPageActivity.CommentEnumType.COMMENT;
        }
    }


    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        // Inverse of ordinal(); an ordinal outside CommentEnumType throws.
        return CommentPageActivity.CommentEnumType.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero items.
        return mList != null ? mList.size() : 0;
    }


    public CommentInfo getItem(int position) {
        return mList.get(position);
    }

    public void addItems(List<CommentInfo> list) {
        // mList must be non-null here, since addAll is called on it.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void noData() {
        // Registers a fresh NODATA binder for the empty-list state.
        putBinder(CommentPageActivity.CommentEnumType.NODATA, new NoDataBinder(this, NoDataBinder.COMMENTS));
    }
}
