package cn.pririrex.www.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.pririrex.www.activities.CircleHomepageActivity;
import cn.pririrex.www.activities.CircleMyHomepageActivity;
import cn.pririrex.www.activities.CircleOtherHomepageActivity;
import cn.pririrex.www.activities.CirclePostDetailActivity;
import cn.pririrex.www.adapters.CircleBasePostAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.Date;
import java.util.List;

/**
 * A post row: author, time, circle (in mixed feeds), text and comment count. A tap opens the post
 * (unless it is the post page), the author opens his home page (unless on a home page). Binds
 * TEXT posts; subclasses fill the part below the text from getExtraLayout in bindExtra.
 */
public class CirclePostItemBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

    private static final int[] CIRCLE_NAMES = {0, R.string.beauty, R.string.soccer, R.string.basketball, R.string.lottery, R.string.gossip};

    protected List<CirclePostItemInfo> mList;
    private boolean mShowCircle;

    public CirclePostItemBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<CirclePostItemInfo> list) {
        super(dataBindAdapter);
        mList = list;
        mShowCircle = !(dataBindAdapter instanceof CircleBasePostAdapter) || ((CircleBasePostAdapter) dataBindAdapter).getCircleType() == 0;
    }

    /**
     * The name of circle typeId (1 to 5), "" for any other.
     */
    public static String getCircleName(Context context, int typeId) {
        return typeId > 0 && typeId < CIRCLE_NAMES.length ? context.getString(CIRCLE_NAMES[typeId]) : "";
    }

    /**
     * Opens a user's home page: one's own posts, or another user's page with his name and avatar.
     */
    public static void toHomePage(String uid, String nickName, String avatar, Context context) {
        if (uid.equals(CircleCommonMethod.getUid())) {
            context.startActivity(new Intent(context, CircleMyHomepageActivity.class));
        } else {
            CirclePostItemInfo user = new CirclePostItemInfo();
            user.setUid(uid);
            user.setNickName(nickName);
            user.setAvatar(avatar);
            context.startActivity(new Intent(context, CircleOtherHomepageActivity.class).putExtra("post_item_info", user));
        }
    }

    protected int getExtraLayout() {
        return 0;
    }

    protected void bindExtra(AQuery aq, CirclePostItemInfo item) {
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_post, parent, false);
        if (getExtraLayout() != 0) {
            ViewStub stub = (ViewStub) v.findViewById(R.id.postExtra);
            stub.setLayoutResource(getExtraLayout());
            stub.inflate();
        }
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        final CirclePostItemInfo item = mList.get(position);
        final Context context = holder.itemView.getContext();
        AQuery aq = new AQuery(holder.itemView);
        aq.id(R.id.postAvatar).image(item.getAvatar(), true, true, 0, R.drawable.avatar_place_holder);
        aq.id(R.id.postNickName).text(item.getNickName());
        aq.id(R.id.postTime).text(Common.getTimeFormatText(new Date(item.getSubmitTime())));
        aq.id(R.id.postCircle).text(mShowCircle ? getCircleName(context, item.getTypeId()) : "");
        aq.id(R.id.postContent).text(item.getContent());
        aq.id(R.id.postCommentCount).text(context.getString(R.string.CommentCount) + " " + item.getCommentCount());
        holder.itemView.setOnClickListener(context instanceof CirclePostDetailActivity ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CirclePostDetailActivity.class).putExtra("post_item_info", item));
            }
        });
        aq.id(R.id.postAuthor).clicked(context instanceof CircleHomepageActivity ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHomePage(item.getUid(), item.getNickName(), item.getAvatar(), context);
            }
        });
        bindExtra(aq, item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
