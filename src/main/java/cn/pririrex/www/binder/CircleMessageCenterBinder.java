/*
 * Binds a message-center row that points to a circle post, on top of the fields the base binder
 * sets in bindViews. For circle replies it shows the replier's avatar, name and time, and a red
 * point on unread rows; other channels hide the avatar and move the time to the other slot. The
 * post text gets a marked prefix and the row opens the post detail. The base's execReply then
 * fills the reply part.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.CirclePostDetailActivity;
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

/**
 * Message-center row for circle messages: as the article row, with the post in place of the
 * article; a tap opens the post.
 */
public class CircleMessageCenterBinder extends MessageCenterBaseBinder {

    /**
     * Compared by identity with MessageBaseFragment.Type.CIRCLE_REPLY to choose the reply layout.
     */
    private Enum channelType;

    public CircleMessageCenterBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<MessageItemInfo> data, Enum channelType) {
        super(dataBindAdapter, data);
        this.channelType = channelType;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_message_center, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        final MessageItemInfo itemInfo = messageItemInfoList.get(position);
        final AQuery aq = bindViews(holder.itemView, itemInfo, position);
        Date date = null;
        try {
            // The last four characters of the submit time are cut off before parsing to seconds
            // precision. If parsing fails, the error is only printed and date stays null, and that
            // null is passed to getTimeFormatText.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(itemInfo.getSubmitTime().substring(0, itemInfo.getSubmitTime().length() - 4));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (channelType == MessageBaseFragment.Type.CIRCLE_REPLY) {
            aq.id(R.id.ivAvatar).visible().image(itemInfo.getAvatar(), options);
            aq.id(R.id.tvUserName).text(itemInfo.getNickname());
            aq.id(R.id.tvTimeTwo).visible().text(Common.getTimeFormatText(date));
            aq.id(R.id.tvTime).gone();
            // 未读的圈子评论排在最前面
            if (position < MessageCenterManager.getInstance(aq.getContext()).getCommunityComment()) {
                // Taken when position is below the manager's unread count. For example, a count of
                // 3 marks rows 0 to 2.
                aq.id(R.id.redPoint).visible();
            } else {
                // Binding any row at or past the count clears the count, so rows bound after that
                // show no red point.
                MessageCenterManager.getInstance(aq.getContext()).clearCommunityComment();
                aq.id(R.id.redPoint).gone();
            }
        } else {
            aq.id(R.id.ivAvatar).gone();
            // Zero text size plus INVISIBLE empties the second time slot while the first slot
            // shows the time.
            aq.id(R.id.tvTimeTwo).textSize(0F).visibility(View.INVISIBLE);
            aq.id(R.id.tvTime).visible().text(Common.getTimeFormatText(date));
        }

        if (itemInfo.getPost() != null) {
            // 4 is the length of the "#原帖#" prefix, so the prefix and the content get the two
            // different colours, at size 15.
            aq.id(R.id.PostText).text(generateSpannableString("#原帖#" + itemInfo.getPost().getContent(), aq.getContext(), 4, R.color.textGrey, R.color.textBlack, 15));
            aq.id(holder.itemView).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aq.getContext().startActivity(new Intent(aq.getContext(), CirclePostDetailActivity.class).putExtra("post_item_info", itemInfo.getPost()));
                    // Hides the red point on this row's view only; the manager's count is left
                    // unchanged.
                    aq.id(R.id.redPoint).gone();
                }
            });
        } else {
            // A recycled row drops the post text and link of the message it showed before.
            aq.id(R.id.PostText).text("");
            aq.id(holder.itemView).clicked(null);
        }
        // Runs for every row, after the post part, with this binder's channel type.
        execReply(itemInfo, aq, channelType, R.color.textBlue, R.color.textGrey, 12);
    }
}
