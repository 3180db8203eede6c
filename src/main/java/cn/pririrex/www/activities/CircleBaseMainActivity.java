package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import cn.pririrex.www.adapters.CircleBasePostAdapter;
import cn.pririrex.www.adapters.CircleMainPostAdapter;
import cn.pririrex.www.adapters.DataEmptyHintAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.binder.CirclePostItemBinder;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of one circle (getCircleType), paged through RecyclerViewLoadingManager: the pages
 * answer {"list", "residue"}, a next page starts after the last post shown. The send button writes
 * a post to this circle (login first).
 */
public abstract class CircleBaseMainActivity extends BaseActivity implements RecyclerViewLoadingManager.RecyclerViewLoadingInterface<CirclePostItemInfo> {

    protected UltimateRecyclerView mUltimateRecyclerView;
    protected RecyclerViewLoadingManager mLoadingManager;
    protected CirclePostItemInfo.ListInfo mListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_circle_main);
        getSupportActionBar().setTitle(CirclePostItemBinder.getCircleName(this, getCircleType()));
        mUltimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        mLoadingManager = new RecyclerViewLoadingManager(this, mUltimateRecyclerView, this);
        setInfo(getIntent().getExtras());
        getFirstPageData(true);
    }

    /**
     * Takes what the screen shows from the intent's extras (null when there are none) before the
     * first page loads; the circles take nothing.
     */
    protected void setInfo(Bundle bundle) {
    }

    protected abstract String generateURL();

    protected abstract String generateNextPageURL(String id);

    protected abstract int getCircleType();

    @Override
    public RecyclerView getRecyclerView() {
        return mUltimateRecyclerView.mRecyclerView;
    }

    @Override
    public void getFirstPageData(boolean firstLoad) {
        if (firstLoad) {
            setProgressBar();
        }
        mAq.ajax(generateURL(), String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
    }

    @Override
    public void getNextPageData(int itemCount, int maxLastVisiblePosition) {
        CircleBasePostAdapter adapter = (CircleBasePostAdapter) mUltimateRecyclerView.getAdapter();
        mAq.ajax(generateNextPageURL(adapter.getItem(maxLastVisiblePosition).get_id()), String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_NEXT_PAGE));
    }

    @Override
    public boolean needLoadMore() {
        return mListInfo != null && mListInfo.getResidue() > 0;
    }

    @Override
    public List<CirclePostItemInfo> jsonToList(String json, int type) {
        mListInfo = new Gson().fromJson(json, CirclePostItemInfo.ListInfo.class);
        return mListInfo.getList();
    }

    @Override
    public int getFirstPageDataSize() {
        return mListInfo == null ? 0 : mListInfo.getList().size();
    }

    @Override
    public void onNextPageDataLoaded(List<CirclePostItemInfo> list) {
        ((CircleBasePostAdapter) mUltimateRecyclerView.getAdapter()).addData(list);
    }

    @Override
    public void showFirstPageNoDataView() {
        mUltimateRecyclerView.setAdapter(new DataEmptyHintAdapter(new ArrayList(), DataEmptyHintAdapter.Type.MY_HINT));
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List<CirclePostItemInfo> list) {
        return new CircleMainPostAdapter(list, true, getCircleType(), new Enum[]{CirclePostItemInfo.Type.TEXT, CirclePostItemInfo.Type.ONE_TEXT_IMAGE, CirclePostItemInfo.Type.TEXT_IMAGES, CirclePostItemInfo.Type.SHARE_ARTICLE, CirclePostItemInfo.Type.SHARE_SOCCER_PLAN, CirclePostItemInfo.Type.SHARE_SSQ_DLT_PLAN, CirclePostItemInfo.Type.FUCAI_3D, CirclePostItemInfo.Type.SHARE_BASKETBALL_PLAN, CirclePostItemInfo.Type.PL3});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actions, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setIcon(R.drawable.send);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_right2) {
            return super.onOptionsItemSelected(item);
        }
        if (!StateManager.getDefaultInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, SendCirclesActivity.class).putExtra("send_circle_activity_type", 1).putExtra("circle_type", getCircleType()));
        }
        return true;
    }
}
