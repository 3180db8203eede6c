package cn.pririrex.www.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.RecommendInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

/**
 * A text row (title and date, no picture) for each RecommendInfo in mData; a tap opens it as the
 * image rows do.
 */
public class MainFragmentItemTextBinder extends MainFragmentImageTextItemBinder {

    public MainFragmentItemTextBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<RecommendInfo> data) {
        super(dataBindAdapter, data);
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_text, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }

    @Override
    protected void loadImage(AQuery aq, RecommendInfo recommendInfo) {
    }
}
