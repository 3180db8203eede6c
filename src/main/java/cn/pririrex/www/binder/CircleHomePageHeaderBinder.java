/*
 * Binds the one header row of a user's home page from index 0 of the shared post list: the avatar
 * and nickname at the top, and two buttons that open the followed-users and fans lists for that
 * user's uid. The list is read only when the row is bound, so index 0 must be filled by then.
 */
package cn.pririrex.www.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.MyAttentionActivity;
import cn.pririrex.www.activities.MyFansActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CirclePostItemInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * The head row of another user's home page (HEADER, the list's first item): avatar and name,
 * and the ways to the users he follows and to his fans.
 */
public class CircleHomePageHeaderBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

    /**
     * Shared with the adapter. Only index 0 is read; it stands for the owner of the page.
     */
    private List<CirclePostItemInfo> mList;

    public CircleHomePageHeaderBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<CirclePostItemInfo> list) {
        super(dataBindAdapter);
        mList = list;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        return new RecyclerViewBaseAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_homepage_header, parent, false));
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // The row ignores position and always reads index 0, so an empty list throws here.
        final CirclePostItemInfo user = mList.get(0);
        final Context context = holder.itemView.getContext();
        AQuery aq = new AQuery(holder.itemView);
        // A target width of 0 loads the avatar at full size, with the placeholder drawable as
        // fallback.
        aq.id(R.id.headerAvatar).image(user.getAvatar(), true, true, 0, R.drawable.avatar_place_holder);
        aq.id(R.id.headerName).text(user.getNickName());
        // Both screens get the owner's uid as OtherID. The followed-users screen also gets type 2;
        // the fans screen gets no type.
        aq.id(R.id.headerAttention).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyAttentionActivity.class).putExtra("OtherID", user.getUid()).putExtra("type", 2));
            }
        });
        aq.id(R.id.headerFans).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyFansActivity.class).putExtra("OtherID", user.getUid()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the size of the list.
        return 1;
    }
}
