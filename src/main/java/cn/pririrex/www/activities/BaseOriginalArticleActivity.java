/*
 * Loads a list of original articles from a URL that the subclass supplies and shows them in a
 * swipe-to-refresh list. onCreate colours the refresh spinner and routes both pull-to-refresh and
 * a tap on the empty view to getData(false), then makes the first request with getData(true). The
 * AQuery callback turns the JSON array into OriginalArticleInfo objects, each carrying its own
 * parsed "articles" array. Each successful load installs a new adapter, so the old list is
 * replaced rather than appended to.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.OriginalRecyclerViewAdapter;
import cn.pririrex.www.entities.OriginalArticleInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseOriginalArticleActivity extends BaseActivity {


    protected UltimateRecyclerView mUltimateRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_original_article);
        mUltimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        mUltimateRecyclerView.enableDefaultSwipeRefresh(true);

        // The same red fills all four colour slots, so the refresh spinner shows one colour.
        int red = getResources().getColor(R.color.NewRedTheme);

        mUltimateRecyclerView.setDefaultSwipeToRefreshColorScheme(red, red, red, red);
        mUltimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(false);
            }
        });
        mUltimateRecyclerView.setEmptyViewOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(false);
            }
        });

        getData(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mUltimateRecyclerView.mRecyclerView;
    }

    private void getData(boolean first) {
        // The spinner is switched on for every request, and each outcome branch in the callback
        // switches it off again.
        mUltimateRecyclerView.setRefreshing(true);

        // Only the first load attaches the progress bar to AQuery; later refreshes show just the
        // swipe spinner.
        if (first) {
            GoogleProgressBar progressBar = (GoogleProgressBar) findViewById(R.id.progressBar);
            mAq.progress(progressBar);
        }

        mAq.ajax(getUrl(), JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray object, AjaxStatus status) {
                super.callback(url, object, status);
                // The request counts as failed if the body is null or the status message is
                // anything other than "OK".
                if (object == null || !status.getMessage().equals("OK")) {
                    mUltimateRecyclerView.setRefreshing(false);
                    // If no list has been shown yet, the adapter is set to null. If a list is
                    // already on screen, it is kept and only a toast reports the error.
                    if (mUltimateRecyclerView.getAdapter() == null) {
                        mUltimateRecyclerView.setAdapter(null);
                        return;
                    } else {
                        ToastUtils.show(BaseOriginalArticleActivity.this, R.string.networkError);
                        return;
                    }
                }

                Gson gson = new Gson();
                try {
                    ArrayList<OriginalArticleInfo> list = new ArrayList<>();

                    for (int i = 0; i < object.length(); ++i) {
                        JSONObject jsonObject = object.getJSONObject(i);
                        OriginalArticleInfo originalArticleInfo = gson.fromJson(jsonObject.toString(), OriginalArticleInfo.class);
                        // getJSONArray throws JSONException when an element has no "articles"
                        // array, and that sends control to the catch below, which drops the whole
                        // result.
                        JSONArray jsonA = jsonObject.getJSONArray("articles");
                        OriginalArticleInfo.ArticleInfo[] articleInfos = gson.fromJson(jsonA.toString(), OriginalArticleInfo.ArticleInfo[].class);

                        originalArticleInfo.setArticleInfos(articleInfos);
                        list.add(originalArticleInfo);
                    }

                    // The layout manager and adapter are set afresh on every success, so a refresh
                    // replaces the list instead of adding to it.
                    mUltimateRecyclerView.setLayoutManager(new LinearLayoutManager(BaseOriginalArticleActivity.this));
                    mUltimateRecyclerView.setAdapter(new OriginalRecyclerViewAdapter(list));
                    mUltimateRecyclerView.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mUltimateRecyclerView.setRefreshing(false);
                    // Clears the list after a parse failure, even if an earlier load had already
                    // shown items.
                    mUltimateRecyclerView.setAdapter(null);
                }

            }
        });

    }

    /**
     * The endpoint must answer with a JSON array, because the request asks AQuery for
     * JSONArray.class.
     */
    protected abstract String getUrl();
}
