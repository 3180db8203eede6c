/*
 * Lists the articles of one column, given by the article info passed in the intent, reusing the
 * industry-articles screen. It builds the first-page and next-page URLs from the column id. When
 * it gets a page, it either installs a new adapter with a header and banner, or appends the rows.
 * Load-more stays on while the server reports items still remaining.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.adapters.IndustryArticleAdapter;
import cn.pririrex.www.entities.ColumInfo;
import cn.pririrex.www.entities.OriginalArticleInfo;
import cn.pririrex.www.entities.RecommendInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PictureColumnActivity extends IndustryArticlesActivity {
    private OriginalArticleInfo originalArticleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The column info is read before super.onCreate, so the field is already set if the base
        // setup calls the URL builders. A missing extra would fail here with a null pointer.
        originalArticleInfo = (OriginalArticleInfo) getIntent().getExtras().getSerializable(
                "OriginalArticleInfo");
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(originalArticleInfo.getPart());
        MobclickAgent.onEvent(this, "onColumnClicked");
    }

    @Override
    protected String generateFirstURL() {
        return "http://data-center.lottery.example/api/part/" + originalArticleInfo.get_id() + "/articles/first";
    }

    @Override
    protected String generateNextURL(RecommendInfo recommendInfo) {
        // The next page is keyed by the id of a given article, which is used as a cursor after the
        // column id.
        return "http://data-center.lottery.example/api/part/" + originalArticleInfo.get_id() + "/articles/next"
                + "/" + recommendInfo.get_id();
    }

    @Override
    protected void execData(String object, boolean isFirst) {
        ColumInfo columInfo = gson.fromJson(object, ColumInfo.class);
        // A null or empty list does nothing at all. The adapter and load-more state keep their
        // previous settings.
        if (columInfo.getList() != null && columInfo.getList().size() != 0) {

            // The rows are copied into a new list before being handed to the adapter.
            List<RecommendInfo> mList = new ArrayList<>();
            for (RecommendInfo recommendInfo : columInfo.getList()) {
                mList.add(recommendInfo);
            }

            // The first page replaces the adapter and adds the bottom progress view, the parallax
            // header and the banner data. Later pages only append rows.
            if (isFirst) {
                IndustryArticleAdapter mAdapter = new IndustryArticleAdapter(this, mList);
                recyclerView.setAdapter(mAdapter);

                ((IndustryArticleAdapter) recyclerView.getAdapter()).setCustomLoadMoreView(
                        getLayoutInflater().inflate(R.layout.bottom_progress_bar, null));

                //设置顶部悬停
                recyclerView.setParallaxHeader(getLayoutInflater().inflate(R.layout.view_original_more_header, recyclerView.mRecyclerView, false));
                mAdapter.setBannerData(columInfo);
            } else {
                ((IndustryArticleAdapter) recyclerView.getAdapter()).addData(mList);
            }

            // A positive residue means the server holds more items, so load-more is enabled.
            // Otherwise it is turned off.
            if (columInfo.getResidue() > 0) {
                recyclerView.enableLoadmore();
                recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                        // The cursor is the item two positions before the last visible one. For
                        // example, a last visible position of 12 requests the page after item 10.
                        getNextPage(((IndustryArticleAdapter) recyclerView.getAdapter()).getRecommendInfo(maxLastVisiblePosition - 2));
                    }
                });
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }
}
