/*
 * onCreateView builds the layout, binds a RecyclerViewLoadingManager to this fragment and starts
 * the first load. jsonToList parses each answer into mListInfo. getFirstPageDataSize then reads
 * that field, so it returns 0 until a parse has happened. Later pages are appended to the existing
 * adapter rather than replacing it.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.CircleBasePostAdapter;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

/**
 * A post feed in a fragment, paged through RecyclerViewLoadingManager: the pages answer
 * {"list", "residue"}; subclasses request them from generateURL and generateNextPageURL.
 */
public abstract class CircleBaseFragment extends BaseFragment implements RecyclerViewLoadingManager.RecyclerViewLoadingInterface<CirclePostItemInfo> {

    protected UltimateRecyclerView mUltimateRecyclerView;
    protected RecyclerViewLoadingManager mLoadingManager;
    protected CirclePostItemInfo.ListInfo mListInfo;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_circle_main);
        mUltimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        // The manager gets this fragment as its loading interface, so it calls back into
        // jsonToList and the other overrides here.
        mLoadingManager = new RecyclerViewLoadingManager(this, mUltimateRecyclerView, getActivity());
        // The load starts as soon as the view exists, before it is attached.
        getFirstPageData(true);
    }

    protected abstract String generateURL();

    protected abstract String generateNextPageURL(String id);

    @Override
    public List<CirclePostItemInfo> jsonToList(String json, int type) {
        // Every call replaces mListInfo, so it always describes the answer parsed most recently.
        mListInfo = new Gson().fromJson(json, CirclePostItemInfo.ListInfo.class);
        return mListInfo.getList();
    }

    @Override
    public int getFirstPageDataSize() {
        // Returns 0 before any parse; afterwards it is the size of the list in the last stored
        // answer.
        return mListInfo == null ? 0 : mListInfo.getList().size();
    }

    /**
     * The cast assumes the adapter the manager set is a CircleBasePostAdapter; addData appends to
     * it.
     */
    @Override
    public void onNextPageDataLoaded(List<CirclePostItemInfo> list) {
        ((CircleBasePostAdapter) mUltimateRecyclerView.getAdapter()).addData(list);
    }
}
