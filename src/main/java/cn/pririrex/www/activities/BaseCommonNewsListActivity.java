/*
 * Runs a paged news list for subclasses. onCreate sets the layout, and init builds a
 * RecyclerViewLoadingManager with this activity as its callback, then asks it for the first page
 * by GET. The manager then calls back into this class: jsonToInfo parses each response with Gson,
 * generateAdapter wraps the parsed info, and needLoadMore and getNextPageId decide whether a next
 * page is fetched and from which item. The adapter field is shared state that only generateAdapter
 * sets. needLoadMore, getNextPageId and the next-page branch of jsonToInfo all read it, so they
 * depend on generateAdapter having run first.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.NumberLotteryListInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public abstract class BaseCommonNewsListActivity extends BaseActivity implements RecyclerViewLoadingManager.RecyclerViewLoadingInterface2<NumberLotteryListInfo> {


    protected UltimateRecyclerView mRecyclerView;

    protected NumberLotteryAdapter adapter;


    protected RecyclerViewLoadingManager mLoadingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_news_list);

        init();
    }

    protected void init() {
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        mLoadingManager = new RecyclerViewLoadingManager(this, mRecyclerView, this);

        mLoadingManager.getFirstPageData(RecyclerViewLoadingManager.RequestType.GET);
    }

    @Override
    public boolean needLoadMore() {
        // The residue string is parsed as an int, and a non-numeric value throws
        // NumberFormatException. For example, "3" keeps paging going and "0" stops it.
        int residue = Integer.valueOf(adapter.getListInfo().getResidue());
        return  residue > 0;
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(NumberLotteryListInfo numberLotteryListInfo) {
        // Assigns the field as well as returning it, so later callbacks read this same adapter
        // instance.
        return adapter = new NumberLotteryAdapter(numberLotteryListInfo);
    }

    @Override
    public NumberLotteryListInfo jsonToInfo(String json, int type) {
        Gson gson = new Gson();
        NumberLotteryListInfo numberLotteryListInfo = gson.fromJson(json, NumberLotteryListInfo.class);

        switch (type) {
            // 200: append the loaded page to the current list
            case RecyclerViewLoadingManager.GET_NEXT_PAGE:
                // The new page is merged into the adapter's existing info, taking its residue and
                // appending its items. The freshly parsed object is still what gets returned.
                NumberLotteryListInfo listInfo = adapter.getListInfo();
                listInfo.setResidue(numberLotteryListInfo.getResidue());
                listInfo.getList().addAll(numberLotteryListInfo.getList());
                break;
            default:
                break;
        }
        return numberLotteryListInfo;
    }

    @Override
    public void onRefresh() {
        // Unlike the first load in init, a pull-to-refresh bypasses the cache.
        mLoadingManager.getFirstPageDataNoCache(RecyclerViewLoadingManager.RequestType.GET);
    }


    @Override
    public boolean isForceRefresh() {
        return false;
    }

    @Override
    public String getNextPageId(int itemCount, int maxLastVisibleItem) {
        return adapter.getNextPageInfoId();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView.mRecyclerView;
    }


    class NumberLotteryAdapter extends MainFragmentRecyclerViewAdapter<NumberLotteryListInfo> {


        public NumberLotteryAdapter(NumberLotteryListInfo numberLotteryListInfo) {
            super(numberLotteryListInfo);
        }


        public String getNextPageInfoId() {
            // The _id of the last recommended item serves as the cursor for the next page. An
            // empty list makes get(-1) throw IndexOutOfBoundsException.
            return mainFragmentBaseInfo.getRecommendInfos().get(mainFragmentBaseInfo.getRecommendInfos().size() - 1).get_id();
        }

        public NumberLotteryListInfo getListInfo() {
            return (NumberLotteryListInfo) mainFragmentBaseInfo;
        }
    }
}
