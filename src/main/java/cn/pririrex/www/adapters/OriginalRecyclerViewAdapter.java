/*
 * Binds one block per OriginalArticleInfo: the column name, a more link that passes the whole
 * column to PictureColumnActivity, and a nested LinearLayout of article rows rebuilt on each bind.
 * Each article row shows title, time and thumbnail and opens ArticleWebviewActivity with the
 * article id. The header methods return null, nothing and -1, so no sticky headers appear.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.PictureColumnActivity;
import cn.pririrex.www.entities.OriginalArticleInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

/**
 * One block per column: its name with a "more" link to the column page, then its latest articles.
 */
public class OriginalRecyclerViewAdapter extends UltimateViewAdapter {

    private List<OriginalArticleInfo> mList;

    public OriginalRecyclerViewAdapter(List<OriginalArticleInfo> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_original_column, parent, false));
    }

    @Override
    public int getAdapterItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any position at or past the list size binds nothing, so only real columns index mList.
        if (position >= mList.size()) {
            return;
        }
        final OriginalArticleInfo column = mList.get(position);
        AQuery aq = new AQuery(holder.itemView);
        aq.id(R.id.tvPart).text(column.getPart());
        aq.id(R.id.tvMore).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The column goes whole into the intent under the key OriginalArticleInfo, so the
                // type must be one putExtra accepts, such as Serializable or Parcelable.
                v.getContext().startActivity(new Intent(v.getContext(), PictureColumnActivity.class)
                        .putExtra("OriginalArticleInfo", column));
            }
        });
        LinearLayout articles = (LinearLayout) aq.id(R.id.llArticles).getView();
        // Rows are rebuilt on every bind; without clearing, a recycled block would keep the
        // previous column's rows, say 3 old ones plus 3 new.
        articles.removeAllViews();
        for (final OriginalArticleInfo.ArticleInfo article : column.getArticleInfos()) {
            // Inflated with the container as parent but not attached, so the row gets LinearLayout
            // params; addView below attaches it.
            View row = LayoutInflater.from(articles.getContext()).inflate(R.layout.item_original_article_layout, articles, false);
            AQuery rowAq = new AQuery(row);
            rowAq.id(R.id.tvTitle).text(article.getTitle());
            rowAq.id(R.id.tvDate).text(article.getSubmitTime());
            // The thumbnail path passes through Common.AnalyseImageURL before loading, with memory
            // and file caching on.
            rowAq.id(R.id.ivNewsImage).image(Common.AnalyseImageURL(article.getThumbnail()), true, true);
            rowAq.id(R.id.itemDetailNews).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(v.getContext(), ArticleWebviewActivity.class)
                            .putExtra("webview_params", article.get_id()));
                }
            });
            articles.addView(row);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public long generateHeaderId(int position) {
        // -1 for every position means no row gets a sticky header.
        return -1;
    }
}
