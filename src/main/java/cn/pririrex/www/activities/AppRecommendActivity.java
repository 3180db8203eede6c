/*
 * Shows a vertical list of recommended apps fetched as a JSON array, each row with an icon, name,
 * overview and a download button. init sets up the recycler view, loads the list with a progress
 * bar, and makes a tap on the empty view retry the request without it. Each successful response is
 * parsed with Gson into AppRecommendInfo objects and replaces both the list and the adapter
 * entirely. A row's download button hands the app's file URL to whatever activity can view it.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.AppRecommendInfo;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AppRecommendActivity extends BaseActivity {
    private List<AppRecommendInfo> appRecommendInfoList;
    private UltimateRecyclerView ultimateRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_article);
        getSupportActionBar().setTitle("应用推荐");
        init();
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returns the inner RecyclerView of the UltimateRecyclerView, so init must have run before
        // this is called.
        return ultimateRecyclerView.mRecyclerView;
    }

    private void init() {
        appRecommendInfoList = new ArrayList<>();
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        getData(true);
        ultimateRecyclerView.setEmptyViewOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(false);
            }
        });
    }

    /**
     * isFirst is true only for the initial load from init, which is the only call that attaches
     * the progress bar; retries from the empty view run without one.
     */
    private void getData(boolean isFirst) {
        String url = "http://data-center.app.example/api/settings/apps";
        if (isFirst) {
            GoogleProgressBar progressBar = (GoogleProgressBar) findViewById(R.id.progressBar);
            mAq.progress(progressBar);
        }
        mAq.ajax(url, JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray object, AjaxStatus status) {
                super.callback(url, object, status);
                ultimateRecyclerView.setRefreshing(false);
                // Failure means either a null array or a status message other than "OK". With no
                // adapter yet the adapter is set to null; once data has been shown, a network
                // error toast appears instead and the old list stays.
                if (object == null || !status.getMessage().equals("OK")) {
                    if (ultimateRecyclerView.getAdapter() == null) {
                        ultimateRecyclerView.setAdapter(null);
                    } else {
                        ToastUtils.show(AppRecommendActivity.this, R.string.networkError);
                    }
                    return;
                }
                Gson gson = new Gson();
                // The list field is reassigned from the parsed JSON and a fresh adapter is built
                // around it, so a retry never merges with earlier results.
                appRecommendInfoList = gson.fromJson(object.toString(), new TypeToken<List<AppRecommendInfo>>() {
                }.getType());
                AppRecommendAdapter appRecommendAdapter = new AppRecommendAdapter(appRecommendInfoList);
                ultimateRecyclerView.setAdapter(appRecommendAdapter);
            }
        });
    }

    class AppRecommendAdapter extends UltimateViewAdapter {

        private List<AppRecommendInfo> mList;

        public AppRecommendAdapter(List<AppRecommendInfo> list) {
            mList = list;
        }

        @Override
        public int getAdapterItemCount() {
            return mList.size();
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_recommend, parent, false);
            return getViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A new AQuery is made on each bind, scoped to the row view so the ids below resolve
            // within that row.
            final AQuery aQuery=new AQuery(holder.itemView);
            BitmapAjaxCallback callback = new BitmapAjaxCallback() {
                @Override
                protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    super.callback(url, iv, bm, status);
                    // When the icon download yields no bitmap, the placeholder drawable is set in
                    // its place.
                    if (bm == null) {
                        aQuery.id(R.id.app_recommend_image).image(R.drawable.app_recommend_placeholder);
                    }
                }
            };
            callback.url(mList.get(position).getImage());
            aQuery.id(R.id.app_recommend_image).image(callback);
            aQuery.id(R.id.app_recommend_name).text(mList.get(position).getName());
            aQuery.id(R.id.app_recommend_overview).text(mList.get(position).getOverview());
            // position is captured as final at bind time, so the click reads the file URL of the
            // item this row showed when bound. Uri.parse with ACTION_VIEW leaves the choice of
            // handler to the system.
            aQuery.id(R.id.app_recommend_downlaod_button).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = mList.get(position).getFile();
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            uri);
                    startActivity(intent);
                }
            });
        }

        @Override
        public long generateHeaderId(int i) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        }

        public class ViewHolder extends UltimateRecyclerviewViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
