package cn.pririrex.www.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

/**
 * Base of the lists: each row type is an enum constant with one DataBinder (putBinder), the view
 * type being the constant's ordinal. When isBinderSameDataSet, all binders read one list by
 * adapter position and the list is as long as the longest binder; otherwise each binder holds its
 * own rows, counted from 0 within its type, and the list holds them all.
 */
public abstract class RecyclerViewBaseAdapter extends UltimateDifferentViewTypeAdapter {

    public abstract boolean isBinderSameDataSet();

    @Override
    public int getItemCount() {
        if (!isBinderSameDataSet()) {
            return super.getItemCount();
        }
        int count = 0;
        for (Object binder : getBinderMap().values()) {
            count = Math.max(count, ((DataBinder) binder).getItemCount());
        }
        return count;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int binderPosition = isBinderSameDataSet() ? position : getBinderPosition(position);
        getDataBinder(holder.getItemViewType()).bindViewHolder(holder, binderPosition);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Holders come from the binders through onCreateViewHolder(parent, viewType).
        throw new UnsupportedOperationException();
    }

    /**
     * The lists have no sticky headers.
     */
    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
