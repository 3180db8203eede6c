/*
 * Adds the shared-article card under a post row: the title and description of the attached
 * article, and a tap that opens the article page by its id.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.view.View;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.entities.CirclePostItemInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Rows of shared articles (SHARE_ARTICLE): the article's title and description; a tap on them
 * opens the article.
 */
public class CirclePostItemArticleBinder extends CirclePostItemBinder {

    public CirclePostItemArticleBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<CirclePostItemInfo> list) {
        super(dataBindAdapter, list);
    }

    @Override
    protected int getExtraLayout() {
        return R.layout.view_post_article;
    }

    @Override
    protected void bindExtra(final AQuery aq, final CirclePostItemInfo item) {
        CirclePostItemInfo.SharedArticle article = item.getArticle();
        // With no article object, the title falls back to the raw article id and the description
        // is blank, so a recycled row keeps no text from its previous item.
        aq.id(R.id.postArticleTitle).text(article == null ? item.getArticleId() : article.getTitle());
        aq.id(R.id.postArticleDescription).text(article == null ? "" : article.getDescription());
        aq.id(R.id.postArticle).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent even when the article object is null. The listener is replaced on
                // each bind, so it captures this item.
                v.getContext().startActivity(new Intent(v.getContext(), ArticleWebviewActivity.class).putExtra("webview_params", item.getArticleId()));
            }
        });
    }
}
