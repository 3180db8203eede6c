/*
 * Shows a list of users whose row kind is fixed at construction: a NoData type registers an
 * EmptyHintBinder showing hintResId, and any other type registers UserBinder, which reads mList by
 * adapter position. getEnumFromPosition returns that one type for every row, and since
 * isBinderSameDataSet is true the row count is the binder's own count. addData appends a page and
 * redraws the whole list.
 */
package cn.pririrex.www.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.BaseAttentionFansActivity;
import cn.pririrex.www.binder.EmptyHintBinder;
import cn.pririrex.www.entities.MyAttentionOrFansInfo;
import cn.pririrex.www.utils.CircleCommonMethod;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * A list of users (fans, or followed users): avatar, name and, where shown, the followed mark;
 * a tap opens the user's home page. NoData shows the hint instead.
 */
public class MyFansAdapter extends RecyclerViewBaseAdapter {

    private List<MyAttentionOrFansInfo.AttentionOrFans> mList;
    private BaseAttentionFansActivity.FansOrAttentionType mType;

    public MyFansAdapter(List<MyAttentionOrFansInfo.AttentionOrFans> list, BaseAttentionFansActivity.FansOrAttentionType type) {
        // The public form always shows the followed mark and uses NoFans as the empty hint;
        // subclasses choose both through the protected constructor.
        this(list, type, true, R.string.NoFans);
    }

    protected MyFansAdapter(List<MyAttentionOrFansInfo.AttentionOrFans> list, BaseAttentionFansActivity.FansOrAttentionType type, boolean showFocus, int hintResId) {
        mList = list;
        mType = type;
        // Only one binder is registered, keyed by the type itself, so getEnumFromPosition must
        // return that same constant for each row.
        putBinder(type, type == BaseAttentionFansActivity.FansOrAttentionType.NoData ? new EmptyHintBinder(this, hintResId) : new UserBinder(this, showFocus));
    }

    public void addData(List<MyAttentionOrFansInfo.AttentionOrFans> list) {
        // Appends to the same list UserBinder reads, then redraws everything so the count from
        // UserBinder.getItemCount is read anew.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public boolean isBinderSameDataSet() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        return mType;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        // The view type is the ordinal of the constant given to putBinder, so this maps it back to
        // that constant.
        return BaseAttentionFansActivity.FansOrAttentionType.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }

    private class UserBinder extends DataBinder<UltimateRecyclerviewViewHolder> {
        private boolean mShowFocus;

        UserBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, boolean showFocus) {
            super(dataBindAdapter);
            mShowFocus = showFocus;
        }

        @Override
        public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_user, parent, false));
        }

        @Override
        public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
            final MyAttentionOrFansInfo.AttentionOrFans user = mList.get(position);
            AQuery aq = new AQuery(holder.itemView);
            // The avatar is cached in memory and on file, with avatar_place_holder as the fallback
            // image.
            aq.id(R.id.userAvatar).image(user.getAvatar(), true, true, 0, R.drawable.avatar_place_holder);
            aq.id(R.id.userName).text(user.getNickName());
            // The mark shows only when the adapter was built with showFocus and the user is
            // followed; otherwise it is GONE, so a recycled row never keeps it.
            aq.id(R.id.userFocus).visibility(mShowFocus && user.isFocus() ? View.VISIBLE : View.GONE).text(R.string.Focused);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set again on each bind, so a recycled holder opens the home
                    // page of the user bound last.
                    CircleCommonMethod.toHomePage(user.getUid(), user.getNickName(), user.getAvatar(), v.getContext());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
