/*
 * Binds one comment per row of a multi-type recycler list. Each row shows a section hint picked by
 * the comment's type, the nickname, the text, a short time, the source label and a support count;
 * nested replies are drawn by a FloorView. Tapping the row posts a ReplyButtonClick event on
 * EventBus with the comment's id, content and nickname. Tapping the support icon updates the
 * shared CommentInfo at once and sends a POST request whose only side effect on success is an
 * analytics event.
 */
package cn.pririrex.www.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.SubComments;
import cn.pririrex.www.event.ReplyButtonClick;
import cn.pririrex.www.state.BaseState;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.SubFloorFactory;
import cn.pririrex.www.views.FloorView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCommentBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

    /**
     * This is the caller's list, not a copy; support taps change its items in place.
     */
    private List<CommentInfo> list;
    private Context mContext;

    public ArticleCommentBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<CommentInfo> list) {
        super(dataBindAdapter);
        this.list = list;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_page_listview, parent, false);
        // Later resource lookups in bindViewHolder, getHintDrawable and the analytics callback use
        // this context, so a holder must be created before any bind.
        mContext = v.getContext();
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        final AQuery aQuery = new AQuery(holder.itemView);
        final CommentInfo commentInfo = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyButtonClick replyButtonClick = new ReplyButtonClick();
                replyButtonClick.setCommentId(commentInfo.get_id());
                replyButtonClick.setContent(commentInfo.getContent());
                replyButtonClick.setNickName(commentInfo.getNickname());
                EventBus.getDefault().post(replyButtonClick);
            }
        });
        final FloorView floorView = (FloorView) aQuery.id(R.id.ReplyRoot).getView();
        // Recycled rows may still hold reply views from an earlier comment, so they are removed
        // before the floor is rebuilt or hidden.
        floorView.removeAllViews();
        if (commentInfo.getReplies() == null || commentInfo.getReplies().size() == 0) {
            aQuery.id(R.id.ReplyRoot).visibility(View.GONE);
        } else {
            aQuery.id(R.id.ReplyRoot).visibility(View.VISIBLE);
            SubComments cmts = new SubComments(commentInfo.getReplies());
            //设置楼层数据
            floorView.setComments(cmts);
            //设置楼层内容适配器
            floorView.setFactory(new SubFloorFactory());
            //设置边框颜色
            floorView.setBoundDrawer(aQuery.getContext().getResources().getDrawable(R.drawable.shape_sub_floor));
            // The FloorView receives the comment, its position and this binder before init(),
            // which comes last so that the floor builds from data that is already set.
            floorView.setCommentInfo(commentInfo, position);
            floorView.setBinder(this);
            //执行初始化
            floorView.init();
        }

        // Type 1 shows the hot-comment hint with its icon and type 3 shows the latest-comment
        // hint; type 2 and any other value hide the hint.
        switch (commentInfo.getType()) {
            case 1:

                aQuery.id(R.id.tvHint).visibility(View.VISIBLE);
                aQuery.id(R.id.tvHint).text(mContext.getString(R.string.HotestComent));
                aQuery.id(R.id.tvHint).textColor(mContext.getResources().getColor(R.color.HotCommentHint));
                aQuery.id(R.id.tvHint).getTextView().setCompoundDrawables(getHintDrawable(true), null, null, null);
                break;
            case 2:
                aQuery.id(R.id.tvHint).visibility(View.GONE);
                break;
            case 3:
                aQuery.id(R.id.tvHint).visibility(View.VISIBLE);
                aQuery.id(R.id.tvHint).text(mContext.getString(R.string.LatestComment));
                aQuery.id(R.id.tvHint).textColor(mContext.getResources().getColor(R.color.LatestCommentHint));
                aQuery.id(R.id.tvHint).getTextView().setCompoundDrawables(getHintDrawable(false), null, null, null);
                break;
            default:
                aQuery.id(R.id.tvHint).visibility(View.GONE);
                break;

        }

        aQuery.id(R.id.tvNickName).text(commentInfo.getNickname());
        aQuery.id(R.id.tvComment).text(commentInfo.getContent());
        // Cuts characters 5 to 9 and 11 to 15 from the submit time, which for a "yyyy-MM-dd
        // HH:mm:ss" string gives "MM-dd HH:mm". The string must be at least 16 characters long, or
        // substring throws.
        aQuery.id(R.id.tvTime).text(commentInfo.getSubmitTime().substring(5, 10) + " " + commentInfo.getSubmitTime().substring(11, 16));


        aQuery.id(R.id.tvSupportCount).visibility(View.VISIBLE);
        aQuery.id(R.id.ivSupportImage).visibility(View.VISIBLE);
        aQuery.id(R.id.tvSupportCount).text("" + commentInfo.getWonderful());
        // The icon is set on every bind because recycled rows keep the state of the comment they
        // last showed.
        if (!list.get(position).isSupported())
            aQuery.id(R.id.ivSupportImage).background(R.drawable.support);
        else
            aQuery.id(R.id.ivSupportImage).background(R.drawable.support_selected);
        aQuery.id(R.id.ivSupportImage).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment is supported once; later taps change nothing.
                if (commentInfo.isSupported())
                    return;
                // The request is sent before the local count changes, and the UI does not wait for
                // its reply; a failed request still leaves the comment counted and marked as
                // supported.
                sendSupport(commentInfo, aQuery);
                aQuery.id(R.id.ivSupportImage).background(R.drawable.support_selected);
                commentInfo.setWonderful(commentInfo.getWonderful() + 1);
                commentInfo.setSupported(true);
                aQuery.id(R.id.tvSupportCount).text("" + commentInfo.getWonderful());
                // The row is updated directly above; this refresh rebinds the list so that the
                // data and the other rows stay in step.
                notifyDataSetChanged();

            }
        });
        // getSource maps the raw key to a display label, and a key it does not know gives an empty
        // label.
        aQuery.id(R.id.Source).text("来自：" + getSource(commentInfo.getSource()));
    }



    private Drawable getHintDrawable(boolean isHot) {
        Drawable drawable;
        if (isHot)
            drawable = mContext.getResources().getDrawable(R.drawable.hot_comment_palceholder);
        else
            drawable = mContext.getResources().getDrawable(R.drawable.new_commnet_placeholder);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Posts a JSON body with commentId and the current state's vid to the comment's wonderful
     * endpoint. If building the JSON throws, the trace is printed and the request is still sent
     * with whatever fields were added.
     */
    private void sendSupport(final CommentInfo commentInfo, final AQuery aq) {
        String url = "http://cmt.sports.example/api/comment/" + commentInfo.get_id() + "/wonderful";
        JSONObject ids = new JSONObject();
        BaseState state = StateManager.getDefaultInstance().getCurState();
        try {
            ids.put("commentId", commentInfo.get_id());
            ids.put("vid", state.getVId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        aq.post(url, ids, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                // Only an HTTP 200 reply logs the analytics event; other replies are ignored, and
                // the optimistic count is not rolled back.
                if (status.getCode() == 200) {
                    MobclickAgent.onEvent(mContext, "onCommentSupportClicked");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Switching on a String throws NullPointerException when source is null, so callers must pass
     * a non-null key.
     */
    public String getSource(String source){
        switch (source) {
            case "web":
                source = "网页版";
                break;
            case "ios":
                source = "iOS客户端";
                break;
            case "android":
               source = "Android客户端";
                break;
            case "weixin":
                source = "微信";
                break;
            case "mars":
                source = "火星";
                break;
            default:
                source = "";
                break;
        }
        return  source;
    }

}
