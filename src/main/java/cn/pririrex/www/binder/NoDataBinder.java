/*
 * Shows a single hint row for a list with nothing in it: one inflated item_empty_hint view whose
 * text depends on the kind given to the constructor.
 */
package cn.pririrex.www.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

/**
 * The one row of a list that has nothing yet; kind 3 is a comment list.
 */
public class NoDataBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

    public static final int COMMENTS = 3;

    private int mKind;

    public NoDataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, int kind) {
        super(dataBindAdapter);
        mKind = kind;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_hint, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Only kind COMMENTS (3) shows NoComments; every other kind, such as 0 or 1, shows Nodata.
        new AQuery(holder.itemView).id(R.id.emptyHintText).text(mKind == COMMENTS ? R.string.NoComments : R.string.Nodata);
    }

    @Override
    public int getItemCount() {
        // Fixed at one whatever the kind, so the list shows exactly this hint row.
        return 1;
    }
}
