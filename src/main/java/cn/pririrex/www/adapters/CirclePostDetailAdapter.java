/*
 * Post detail adapter. Position 0 is always the post, drawn by the binder that generateBinder
 * picks for its type over a one-element list. Later positions are comments from mComments or, once
 * noCommentInfos has run, a single empty-hint row. Comment pages are appended through
 * addNextPageCommentInfos, and addFirstPageCommentInfos clears the list first. Tapping a comment
 * passes it to the hosting activity's sendComment, so the activity given must be a
 * CirclePostDetailActivity.
 */
package cn.pririrex.www.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.CirclePostDetailActivity;
import cn.pririrex.www.binder.EmptyHintBinder;
import cn.pririrex.www.entities.CircleCommentItemInfo;
import cn.pririrex.www.entities.CircleCommentReplyInfo;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The post page: the post as its feed row, then its comments (or a hint that there are none).
 * A tap on a comment answers it.
 */
public class CirclePostDetailAdapter extends RecyclerViewBaseAdapter {

    public enum Type {
        POST, COMMENT, NO_COMMENT
    }

    /**
     * Owned by this adapter and filled only by the add methods; CommentBinder reads its rows and
     * its count from it.
     */
    private List<CircleCommentItemInfo> mComments = new ArrayList<>();
    private Activity mActivity;

    public CirclePostDetailAdapter(CirclePostItemInfo postItemInfo, Activity activity) {
        mActivity = activity;
        // The post is wrapped in a new one-element list so the feed binder can draw it like a feed
        // row.
        putBinder(Type.POST, CircleBasePostAdapter.generateBinder(this, postItemInfo.getType(), new ArrayList<>(Arrays.asList(postItemInfo))));
        putBinder(Type.COMMENT, new CommentBinder(this));
    }

    public void addFirstPageCommentInfos(List<CircleCommentItemInfo> list, Activity activity) {
        // Clears the comments and then appends the first page; the notify call happens in
        // addNextPageCommentInfos.
        mComments.clear();
        addNextPageCommentInfos(list, activity);
    }

    public void addNextPageCommentInfos(List<CircleCommentItemInfo> list, Activity activity) {
        mComments.addAll(list);
        notifyDataSetChanged();
    }

    public void noCommentInfos() {
        // Swaps binders so that getEnumFromPosition sends every position after the post to the
        // hint.
        removeBinder(Type.COMMENT);
        putBinder(Type.NO_COMMENT, new EmptyHintBinder(this, R.string.NoComment));
    }

    public CircleCommentItemInfo getCommentInfo(int position) {
        return mComments.get(position);
    }

    @Override
    public boolean isBinderSameDataSet() {
        return false;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        // Position 0 is the post; every later position goes to NO_COMMENT if that binder is
        // registered, and to COMMENT otherwise.
        return position == 0 ? Type.POST : getBinderMap().containsKey(Type.NO_COMMENT) ? Type.NO_COMMENT : Type.COMMENT;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        return Type.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }

    private class CommentBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

        CommentBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
            super(dataBindAdapter);
        }

        @Override
        public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_comment, parent, false));
        }

        @Override
        public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
            // The comment is looked up by its index within mComments.
            final CircleCommentItemInfo comment = mComments.get(position);
            CircleCommentReplyInfo reply = comment.getReplies();
            AQuery aq = new AQuery(holder.itemView);
            aq.id(R.id.commentAvatar).image(comment.getAvatar(), true, true, 0, R.drawable.avatar_place_holder);
            aq.id(R.id.commentNickName).text(comment.getNickname());
            // getSubmitTime is passed to Date as milliseconds since the epoch.
            aq.id(R.id.commentTime).text(Common.getTimeFormatText(new Date(comment.getSubmitTime())));
            aq.id(R.id.commentContent).text(comment.getContent());
            // With no reply, the reply line is hidden and blanked so a recycled row does not show
            // an old reply.
            aq.id(R.id.commentReply).visibility(reply == null ? View.GONE : View.VISIBLE).text(reply == null ? "" : reply.getNickname() + ": " + reply.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CirclePostDetailActivity) mActivity).sendComment(comment);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row for each loaded comment.
            return mComments.size();
        }
    }
}
