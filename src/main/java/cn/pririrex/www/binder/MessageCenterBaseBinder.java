/*
 * Provides the parts shared by message-center row binders over one list of MessageItemInfo. The
 * constructor sets up one avatar ImageOptions; the class also fills the content text and builds
 * the quoted reply as a two-colour span. Subclasses call bindViews first and use the returned
 * AQuery for the rest of the row.
 */
package cn.pririrex.www.binder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.pririrex.www.entities.MessageItemInfo;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * 消息中心一行的公共部分：评论内容、被回复的评论，以及头像的加载方式。
 */
public abstract class MessageCenterBaseBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

    protected List<MessageItemInfo> messageItemInfoList;
    /**
     * One options object serves all rows of this binder; the constructor sets a round value of
     * 100, memory caching and the placeholder avatar as fallback.
     */
    protected ImageOptions options = new ImageOptions();

    public MessageCenterBaseBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<MessageItemInfo> data) {
        super(dataBindAdapter);
        messageItemInfoList = data;
        options.round = 100;
        options.memCache = true;
        options.fallback = R.drawable.avatar_place_holder;
    }

    /**
     * 显示评论内容，返回这一行的AQuery
     */
    protected AQuery bindViews(View itemView, MessageItemInfo itemInfo, int position) {
        AQuery aq = new AQuery(itemView);
        aq.id(R.id.tvContent).text(itemInfo.getContent());
        return aq;
    }

    /**
     * 前start个字用firstColor，其余用secondColor，字号size(dp)
     */
    protected SpannableString generateSpannableString(String text, Context context, int start, int firstColor, int secondColor, int size) {
        // Requires 0 ≤ start ≤ text.length(). For "Tom: hi" with start 5, "Tom: " gets firstColor
        // and "hi" gets secondColor, and the whole text is sized in dp because AbsoluteSizeSpan
        // gets dip true.
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(firstColor)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(secondColor)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 被回复的评论："昵称: 内容"，昵称用nameColor；不是回复时隐藏
     */
    protected void execReply(MessageItemInfo itemInfo, AQuery aq, Enum channelType, int nameColor, int textColor, int size) {
        MessageItemInfo.Reply reply = itemInfo.getReply();
        // The null branch hides the view and returns. The other branch calls visible() because a
        // recycled row may have been hidden.
        if (reply == null) {
            aq.id(R.id.ReplyText).gone();
            return;
        }
        String name = reply.getNickname() + ": ";
        aq.id(R.id.ReplyText).visible().text(generateSpannableString(name + reply.getContent(), aq.getContext(), name.length(), nameColor, textColor, size));
    }

    @Override
    public int getItemCount() {
        // One row per message, read from the list at call time.
        return messageItemInfoList.size();
    }
}
