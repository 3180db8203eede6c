/*
 * Inflates the empty-hint layout and sets its text from the resource id fixed at construction.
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
 * One row that tells the list is empty, with the given text.
 */
public class EmptyHintBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

    /**
     * A string resource id, not text. It is set once and used on every bind.
     */
    private int mHintResId;

    public EmptyHintBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, int hintResId) {
        super(dataBindAdapter);
        mHintResId = hintResId;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_hint, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        new AQuery(holder.itemView).id(R.id.emptyHintText).text(mHintResId);
    }

    @Override
    public int getItemCount() {
        // Always one row; there is no data list behind it.
        return 1;
    }
}
