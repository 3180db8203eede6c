/*
 * Shows one message-center channel: article or circle messages, each split into own-item and reply
 * channels. Every row maps to the single channel enum, so one binder draws all rows from the
 * shared list. noData swaps that binder for an empty hint. addData appends items and refreshes.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.ArticleMessageCenterBinder;
import cn.pririrex.www.binder.CircleMessageCenterBinder;
import cn.pririrex.www.binder.EmptyHintBinder;
import cn.pririrex.www.entities.MessageItemInfo;
import cn.pririrex.www.fragments.MessageBaseFragment;

import com.app.vipc.R;

import java.util.List;

/**
 * 消息中心适配器
 */

public class MessageCenterAdapter extends RecyclerViewBaseAdapter {

    private Enum mChannel;

    protected List<MessageItemInfo> mDataSet;

    public MessageCenterAdapter(List data, Enum channel) {
        this.mChannel = channel;
        this.mDataSet = data;
        //文章消息
        if (channel == MessageBaseFragment.Type.ARTICLE_MY) {
            // Both article channels share one binder class, and mChannel tells it which channel it
            // serves.
            putBinder(channel, new ArticleMessageCenterBinder(this, mDataSet, mChannel));
        }
        // The channel checks are separate ifs, but at most one can match, so at most one binder is
        // registered.
        if (channel == MessageBaseFragment.Type.ARTICLE_REPLY) {
            putBinder(channel, new ArticleMessageCenterBinder(this, mDataSet, mChannel));
        }
        //圈子消息
        if (channel == MessageBaseFragment.Type.CIRCLE_MY) {
            putBinder(channel, new CircleMessageCenterBinder(this, mDataSet, mChannel));
        }
        if (channel == MessageBaseFragment.Type.CIRCLE_REPLY) {
            putBinder(channel, new CircleMessageCenterBinder(this, mDataSet, mChannel));
        }

    }

    @Override
    public boolean isBinderSameDataSet() {
        // true means all rows are backed by the one shared mDataSet rather than per-binder data.
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        // Every position maps to the same channel, so the list has only one row type.
        return  mChannel;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        return  mChannel;
    }

    @Override
    public int getAdapterItemCount() {
        // The count tracks the shared list, which addData grows in place.
        return mDataSet.size();
    }

    public void addData(List<MessageItemInfo> itemInfos){
        mDataSet.addAll(itemInfos);
        notifyDataSetChanged();
    }

    public void noData(){
        // Registers under the same channel key, so the empty hint takes the place of the message
        // binder.
        putBinder(mChannel, new EmptyHintBinder(this, R.string.message_empty));
    }

}
