/*
 * Binds one recommended-item row for each entry of the list given at construction. bindViewHolder
 * fills the text fields through setRecommendData and loads the thumbnail with Glide through
 * loadImage. It then attaches a click handler that opens an in-app web view chosen by the entry's
 * type. The list is read by position at bind time and read again when the row is clicked.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

public class MainFragmentImageTextItemBinder extends DataBinder<UltimateRecyclerviewViewHolder>
        implements View.OnClickListener{

    protected List<RecommendInfo> mData;

    public MainFragmentImageTextItemBinder(UltimateDifferentViewTypeAdapter dataBindAdapter,
                                           List<RecommendInfo> data) {
        super(dataBindAdapter);
        mData = data;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reccommend_layout,
                parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        final AQuery aQuery = new AQuery(holder.itemView);
        setRecommendData(aQuery, mData.get(position));
        loadImage(aQuery, mData.get(position));


        // The position is captured at bind time and the list is read again on click. The type
        // picks the screen and the extra: "article" passes the article id to the article view,
        // "browser" passes the link to the browser view, and any other type, null included, passes
        // _id to the article view.
        aQuery.id(R.id.itemDetailNews).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("article".equals(mData.get(position).getType())) {
                    aQuery.getContext().startActivity(new Intent(aQuery.getContext(), ArticleWebviewActivity.class)
                            .putExtra("webview_params", mData.get(position).getArticleId()));
                } else if ("browser".equals(mData.get(position).getType())) {
                    aQuery.getContext().startActivity(new Intent(aQuery.getContext(), BrowserWebviewActivity.class)
                            .putExtra("webview_params", mData.get(position).getLink()));
                } else {
                    aQuery.getContext().startActivity(new Intent(aQuery.getContext(), ArticleWebviewActivity.class)
                            .putExtra("webview_params", mData.get(position).get_id()));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected void setRecommendData(AQuery aQuery, RecommendInfo recommendInfo) {
        if ("browser".equals(recommendInfo.getType())) {
            // Browser entries always show the tag with a single space and the topic background.
            // Other entries show their part with the background cleared, or drop the tag entirely
            // when part is null.
            aQuery.id(R.id.tvColumns).visibility(View.VISIBLE).text(" ").background(R.drawable.tag_topic);
        }
        else {
            if (recommendInfo.getPart() == null)
                aQuery.id(R.id.tvColumns).visibility(View.GONE);
            else
                aQuery.id(R.id.tvColumns).visibility(View.VISIBLE).text(recommendInfo.getPart()).background(0);
        }

        if (recommendInfo.getCommentCount() > 0)
            aQuery.id(R.id.tvCommentCount).visibility(View.VISIBLE)
                    .text(aQuery.getContext().getString(R.string.CommentCount) + " "
                            + recommendInfo.getCommentCount());
        else
            aQuery.id(R.id.tvCommentCount).visibility(View.INVISIBLE);

        aQuery.id(R.id.tvTitle).text(recommendInfo.getTitle());
        aQuery.id(R.id.tvDate).text("" + recommendInfo.getSubmitTime());
        // Cleared first so a recycled row never keeps the previous entry's introduction while the
        // new title is measured.
        aQuery.id(R.id.tvDescription).text(null);

        // Show the introduction only when the title fits on a single line
        aQuery.getView().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (aQuery.id(R.id.tvTitle).getTextView().getLineCount() <= 1) {
                    aQuery.id(R.id.tvDescription).text(recommendInfo.getIntroduction());
                }

            }
        }, 0);
    }

    protected void loadImage(AQuery aq, RecommendInfo recommendInfo) {

        // The thumbnail address goes through Common.AnalyseImageURL first, and the placeholder
        // shows until Glide finishes loading.
        Glide.with(aq.getContext())
                .load(Common.AnalyseImageURL(recommendInfo.getThumbnail()))
                .placeholder(R.drawable.news_image_place_holder)
                .into(aq.id(R.id.ivNewsImage).getImageView());

    }

    @Override
    public void onClick(View v) {

    }
}
