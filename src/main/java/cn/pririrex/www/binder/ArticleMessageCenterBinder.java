/*
 * Binds an article message-center row, using the base binder's shared view setup, spannable text
 * and reply rendering. The channel type passed to the constructor decides the layout: the
 * article-reply channel shows an avatar, nickname, the second time field and a red unread dot,
 * while other channels hide the avatar and use the first time field. When the message has an
 * article, the whole row opens it in one of two web activities.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.MessageItemInfo;
import cn.pririrex.www.fragments.MessageBaseFragment;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ArticleMessageCenterBinder extends MessageCenterBaseBinder {

    /**
     * Compared by identity against MessageBaseFragment.Type.ARTICLE_REPLY; any other value takes
     * the non-reply layout.
     */
    private Enum channelType;

    public ArticleMessageCenterBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<MessageItemInfo> data, Enum channelType) {
        super(dataBindAdapter, data);
        this.channelType = channelType;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article_message_center, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }


    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        final MessageItemInfo itemInfo = messageItemInfoList.get(position);
        final AQuery aq = bindViews(holder.itemView, itemInfo, position);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // The last four characters of the submit time are dropped before parsing with
            // "yyyy-MM-dd HH:mm:ss". If parsing fails, the trace is printed and a null date is
            // passed to Common.getTimeFormatText.
            date = sdf.parse(itemInfo.getSubmitTime().substring(0, itemInfo.getSubmitTime().length() - 4));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (channelType == MessageBaseFragment.Type.ARTICLE_REPLY) {
            if (itemInfo.getAvatar() != null) {

                aq.id(R.id.ivAvatar).visible().image(itemInfo.getAvatar(), options);
            } else {
                aq.id(R.id.ivAvatar).image(aq.getCachedImage(R.drawable.avatar_place_holder));
            }

            aq.id(R.id.tvUserName).text(itemInfo.getNickname());
            aq.id(R.id.tvTimeTwo).visible().text(Common.getTimeFormatText(date));
            aq.id(R.id.tvTime).gone();
            // Rows at positions below the manager's main-comment count get a red dot. The first
            // row bound at or past that count resets the count, so the dots are cleared for later
            // binds.
            if (position < MessageCenterManager.getInstance(aq.getContext()).getMainComment()) {
                aq.id(R.id.redPoint).visible();
            } else {
                MessageCenterManager.getInstance(aq.getContext()).clearMainComment();
                aq.id(R.id.redPoint).gone();
            }

        } else {
            aq.id(R.id.ivAvatar).gone();
            // Text size zero and INVISIBLE keep the view in the layout while hiding it, unlike the
            // GONE used for tvTime in the reply branch.
            aq.id(R.id.tvTimeTwo).textSize(0F).visibility(View.INVISIBLE);
            aq.id(R.id.tvTime).visible().text(Common.getTimeFormatText(date));
        }

        if (itemInfo.getArticle() != null) {
            // The "#原文#" prefix and the title are passed with 4 and two colors to the base helper,
            // which appears to style the first four characters apart from the rest.
            aq.id(R.id.PostText).text(generateSpannableString("#原文#" + itemInfo.getArticle().getTitle(), aq.getContext(), 4, R.color.textGrey, R.color.textBlack, 15));
            aq.id(holder.itemView).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // URLs containing "article" open in the article activity with their first 23
                    // characters removed; all other URLs go to the browser activity unchanged.
                    if (itemInfo.getArticle().getUrl().contains("article"))
                        aq.getContext().startActivity(new Intent(aq.getContext(), ArticleWebviewActivity.class).putExtra("webview_params", itemInfo.getArticle().getUrl().substring(23, itemInfo.getArticle().getUrl().length())));
                    else
                        aq.getContext().startActivity(new Intent(aq.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", itemInfo.getArticle().getUrl()));

                    // Hides this row's red dot on tap; the manager's count is not changed here.
                    if (aq.id(R.id.redPoint).getImageView().getVisibility() == View.VISIBLE) {
                        aq.id(R.id.redPoint).gone();
                    }
                }
            });
        } else {
            // A recycled row drops the article text and link of the message it showed before.
            aq.id(R.id.PostText).text("");
            aq.id(holder.itemView).clicked(null);
        }

        // The reply section is rendered by the base class for every row, whether or not the
        // message has an article.
        execReply(itemInfo, aq, channelType, R.color.textBlue, R.color.textGrey, 12);

    }

}
