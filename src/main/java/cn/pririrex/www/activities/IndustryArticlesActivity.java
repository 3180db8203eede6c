/*
 * Loads industry articles into a pull-to-refresh list that pages by the id of a shown item.
 * getFirstData requests the first page, optionally with a progress bar. Each response goes through
 * PageCallback to execData, which parses it with Gson and either sets a new adapter (first page)
 * or appends to the current one. execData also turns load-more on or off using the response's
 * residue count. Pull-to-refresh and a tap on the empty view both reload the first page without
 * the progress bar. Subclasses can change the source by overriding generateFirstURL and
 * generateNextURL.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.IndustryArticleAdapter;
import cn.pririrex.www.entities.ArticleInfo;
import cn.pririrex.www.entities.RecommendInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.FlexibleDividerDecoration;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业文章Activity
 *
 */
public class IndustryArticlesActivity extends BaseActivity {

    protected Gson gson;
    protected UltimateRecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_article);
        getSupportActionBar().setTitle(getString(R.string.IndustryArticle));
        gson = new Gson();
        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.enableLoadmore();
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFirstData(false);
            }
        });
        recyclerView.setHasFixedSize(false);
        //分割线设置
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.ListViewDivider))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {

                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {

                        // Only the divider at position 0 is hidden; every later row keeps its
                        // divider.
                        if (position == 0) {//根据条件返回相应结果
                            return true;
                        }
                        return false;
                    }
                })
                .build());
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyViewOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFirstData(false);
            }
        });
        // Only the first load shows the progress bar; later reloads rely on the swipe spinner.
        getFirstData(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Exposes the inner RecyclerView wrapped by the UltimateRecyclerView.
        return recyclerView.mRecyclerView;
    }

    protected String generateFirstURL() {
        return "http://data-center.lottery-data.example/api/articles/industry.data/first";
    }

    protected String generateNextURL(RecommendInfo recommendInfo) {
        // The next page is keyed by the id of an item already shown, which getNextPage passes in.
        return "http://data-center.lottery-data.example/api/articles/industry.data/next/" + recommendInfo.get_id();
    }

    protected void getFirstData(boolean showProgress) {
        if (showProgress) {
            GoogleProgressBar progressBar = (GoogleProgressBar) findViewById(R.id.progressBar);
            // The progress bar is attached to this request only, and only when showProgress is
            // true.
            mAq.progress(progressBar);
        }
        mAq.ajax(generateFirstURL(), String.class, new PageCallback(true));
    }

    protected void getNextPage(RecommendInfo recommendInfo) {
        mAq.ajax(generateNextURL(recommendInfo), String.class, new PageCallback(false));
    }

    protected void execData(String object, boolean isFirstData) {
        ArticleInfo articleInfo = gson.fromJson(object, ArticleInfo.class);
        // The parsed items are copied into a new list, so the adapter never holds the
        // ArticleInfo's own list.
        List<RecommendInfo> mList = new ArrayList<RecommendInfo>();
        for (RecommendInfo recommendInfo : articleInfo.getList()) {
            mList.add(recommendInfo);
        }
        // A first page builds a new adapter, which discards any pages appended earlier; a refresh
        // therefore restarts from page one.
        if (isFirstData) {
            IndustryArticleAdapter mAdapter = new IndustryArticleAdapter(this, mList);
            recyclerView.setAdapter(mAdapter);
            ((IndustryArticleAdapter) recyclerView.getAdapter()).setCustomLoadMoreView(getLayoutInflater().inflate(R.layout.bottom_progress_bar, null));
        } else {
            ((IndustryArticleAdapter) recyclerView.getAdapter()).addData(mList);
        }
        // A residue above zero keeps load-more on and rebinds its listener. Zero turns load-more
        // off, so no further next-page requests are made.
        if (articleInfo.getResidue() > 0) {
            recyclerView.enableLoadmore();
            recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                    // The id comes from the item one position before the last visible one; for
                    // example, maxLastVisiblePosition 20 reads item 19.
                    getNextPage(((IndustryArticleAdapter) recyclerView.getAdapter()).getRecommendInfo(maxLastVisiblePosition - 1));
                }
            });
        } else {
            recyclerView.disableLoadmore();
        }
    }

    /**
     * isFirst, fixed when the request is made, tells execData whether to replace the adapter or
     * append to it.
     */
    class PageCallback extends AjaxCallback<String> {
        private boolean isFirst;

        public PageCallback(boolean isFirst) {
            this.isFirst = isFirst;
        }

        @Override
        public void callback(String url, String object, AjaxStatus status) {
            super.callback(url, object, status);
            // The refresh spinner is stopped on both success and failure.
            recyclerView.setRefreshing(false);
            // Success needs a body and a status message equal to "OK".
            if (object != null && status.getMessage().equals("OK")) {
                execData(object, isFirst);
            } else {
                // Before any data has been shown, a failure leaves the list without an adapter and
                // shows no toast. After data has been shown, a failure only shows networkError and
                // keeps the current items.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(null);
                } else {
                    ToastUtils.show(IndustryArticlesActivity.this, R.string.networkError);
                }
            }
        }
    }

}
