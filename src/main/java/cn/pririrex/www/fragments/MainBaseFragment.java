/*
 * Base for the main screen's tab pages. Each page shows one list filled by a
 * RecyclerViewLoadingManager that calls back into this fragment through the loading interface.
 * Subclasses supply the first-page URL, the JSON parsing, the adapter and the cache key. This
 * class loads the first page when the view is built, turns paging off, and reloads without the
 * cache on pull-to-refresh.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.MainFragmentBaseInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public abstract class MainBaseFragment extends Fragment implements
        RecyclerViewLoadingManager.RecyclerViewLoadingInterface2<MainFragmentBaseInfo> {

    protected RecyclerViewLoadingManager mLoadingManager;
    protected UltimateRecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_base, null);
        mRecyclerView = (UltimateRecyclerView) root
                .findViewById(R.id.RecyclerView);

        // The manager is created only after mRecyclerView is found, because it needs the list
        // view; this fragment is passed in as its callback.
        mLoadingManager = new RecyclerViewLoadingManager(this, mRecyclerView,
                getActivity());
        mLoadingManager.getFirstPageData(RecyclerViewLoadingManager.RequestType.GET);
        return root;
    }

    @Override
    public boolean needLoadMore() {
        return false;
    }
        @Override
        public String generateNextPageURL(String baseURL) {
            return null;
        }
        @Override
        public String getNextPageId(int lastVisibleItemCount, int lastVisibleItemPosition) {
            return null;
        }

        @Override
    public void onRefresh() {
        // Unlike the first load in onCreateView, a refresh bypasses the cache.
        mLoadingManager.getFirstPageDataNoCache(RecyclerViewLoadingManager.RequestType.GET);
    }

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    public RecyclerView getRecyclerView(){
        // Returns the plain RecyclerView wrapped inside the UltimateRecyclerView.
        return mRecyclerView.mRecyclerView;
    }

}
