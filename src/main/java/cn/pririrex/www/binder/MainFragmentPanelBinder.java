/*
 * Shows a single row holding one tile per banner entry, each with its title, an image loaded by
 * Glide and a tap that opens an article or a link. The tiles are built in newViewHolder from the
 * list as it is at that moment, and bindViewHolder does nothing, so later list changes show only
 * in holders made after them.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.BannerInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * A single row of tiles (picture and title); a tap opens the tile as a banner page does: the
 * article for type "article", else its link in the browser.
 */
public class MainFragmentPanelBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

    /**
     * Read only when a holder is made; an empty list gives a panel with no tiles.
     */
    protected List<BannerInfo> mData;

    public MainFragmentPanelBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<BannerInfo> data) {
        super(dataBindAdapter);
        mData = data;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_panel, parent, false);
        ViewGroup panel = (ViewGroup) v.findViewById(R.id.panel);
        // Like the banner, the tiles are made once, with the holder.
        for (final BannerInfo info : mData) {
            // Inflated with the panel as parent but not attached, so its layout params suit the
            // panel before addView.
            View tile = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_panel, panel, false);
            AQuery aq = new AQuery(tile);
            aq.id(R.id.panelTitle).text(info.getTitle());
            // The image path goes through Common.AnalyseImageURL before loading; the placeholder
            // shows until the image arrives.
            Glide.with(parent.getContext()).load(Common.AnalyseImageURL(info.getImage()))
                    .placeholder(R.drawable.news_image_place_holder).into(aq.id(R.id.panelImage).getImageView());
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the exact type "article" opens the article page by its id. Any other
                    // type, including null, opens the link in the browser.
                    if ("article".equals(info.getType())) {
                        view.getContext().startActivity(new Intent(view.getContext(), ArticleWebviewActivity.class)
                                .putExtra("webview_params", info.getArticleId()));
                    } else {
                        view.getContext().startActivity(new Intent(view.getContext(), BrowserWebviewActivity.class)
                                .putExtra("webview_params", info.getLink()));
                    }
                }
            });
            panel.addView(tile);
        }
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }

    /**
     * Nothing to rebind: the tiles already hold their data and listeners.
     */
    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one row, whether mData is empty or not.
        return 1;
    }
}
