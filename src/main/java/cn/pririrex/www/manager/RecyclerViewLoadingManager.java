/*
 * Connects an UltimateRecyclerView to paged data with pull-to-refresh, load-more and an empty
 * view, driven by whichever of two callback interfaces the constructor receives. With the first
 * interface the implementer issues its own requests and gets parsing, paging and empty-page
 * handling back through a DataCallbackHandler from getDataCallBackHandler. With the second, this
 * class builds first- and next-page GET requests from the implementer's URLs, stores each accepted
 * first page as a string in ACache under getCacheKey, and shows that cache before a request and
 * after a failed one. setEnableLoadMore is run again after each page so load-more follows
 * needLoadMore.
 */
package cn.pririrex.www.manager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.utils.Common;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.squareup.okhttp.Request;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp.callback.ResultCallback;
import okhttp.request.OkHttpRequest;

import org.afinal.simplecache.ACache;

/**
 * 针对RecyclerView加载的处理事宜，包括首页数据加载，下拉刷新，下一页，首页没有值以及下一页没有数值，
 * 网络错误处理。需要以接口的形式实现，分为两种：
 * <p/>
 * 第一种（RecyclerViewLoadingInterface）由实现者自己处理数据的请求。
 * <p/>
 * 第二种（RecyclerViewLoadingInterface2）由这里统一请求、缓存，并统一处理网络错误和首页没有值。
 */
public class RecyclerViewLoadingManager implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    /**
     * Set only by the first constructor; null when the second interface is used.
     */
    private RecyclerViewLoadingInterface mLoadingInterface;

    /**
     * Type tags passed into the callbacks and interface methods to tell a first-page load from a
     * next-page load.
     */
    public static final int GET_FIRST_PAGE = 100;
    public static final int GET_NEXT_PAGE = 200;

    public enum RequestType {
        GET, POST,
    }

    private Context mContext;

    private UltimateRecyclerView mRecyclerView;

    public RecyclerViewLoadingManager(RecyclerViewLoadingInterface loadingInterface, UltimateRecyclerView mRecyclerView, Context context) {
        this.mRecyclerView = mRecyclerView;
        mContext = context;
        this.mLoadingInterface = loadingInterface;
        // The first interface gets a divider between rows; the second does not.
        initRecyclerView(true);
    }


    /**
     * Set only by the second constructor; getCache, excuteRequest and getNextPageData call it
     * without a null check, so they are meant for this mode.
     */
    private RecyclerViewLoadingInterface2 mLoadingInterface2;

    /**
     *  构造方法
     */
    public RecyclerViewLoadingManager(RecyclerViewLoadingInterface2 loadingInterface, UltimateRecyclerView mRecyclerView, Context context) {
        this.mRecyclerView = mRecyclerView;
        mContext = context;
        this.mLoadingInterface2 = loadingInterface;
        initRecyclerView(false);
    }


    /**
     * Sets a vertical, non-reversed linear layout, turns on the built-in swipe refresh and makes
     * this object the handler for both the refresh gesture and taps on the empty view.
     */
    private void initRecyclerView(boolean addItemDecoration) {
        mRecyclerView.setLayoutManager(new ScrollSmoothLineaerLayoutManager(mContext, LinearLayoutManager.VERTICAL, false, 300));
        mRecyclerView.enableDefaultSwipeRefresh(true);
        if (addItemDecoration) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(mContext.getResources().getColor(R.color.ListViewDivider)).build());
        }
        mRecyclerView.setDefaultOnRefreshListener(this);
        mRecyclerView.setEmptyViewOnclickListener(this);
    }


    @Override
    public void onRefresh() {
        // The first interface reloads its own first page unfiltered; the second is only told about
        // the refresh and has to start any request itself.
        if (mLoadingInterface != null) {
            mLoadingInterface.getFirstPageData(false);
        }

        if (mLoadingInterface2 != null) {
            mLoadingInterface2.onRefresh();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the empty layout retries: the first interface reloads itself, and the second
            // reruns getFirstPageData, which shows any cache and then requests the network.
            case R.id.emptyLayout:
                if (mLoadingInterface != null) {
                    mLoadingInterface.getFirstPageData(false);
                }

                if (mLoadingInterface2 != null) {
                    getFirstPageData(RequestType.GET);
                }
                break;
        }
    }


    /**
     * 设置当前是否能加载下一页
     *
     * @return 是否能加载下一页（两种接口都适用）
     */
    protected boolean setEnableLoadMore(int type) {
        // The first interface is checked before the second; each enabling branch installs a fresh
        // load-more listener that routes to the matching interface.
        if (mLoadingInterface != null && mLoadingInterface.needLoadMore()) {
            mRecyclerView.enableLoadmore();
            mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                    mLoadingInterface.getNextPageData(itemsCount, maxLastVisiblePosition);
                }
            });
            return true;
        } else if (mLoadingInterface2 != null && mLoadingInterface2.needLoadMore()) {
            mRecyclerView.enableLoadmore();
            mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                    // The implementer turns item count and last visible position into the
                    // next-page id, and generateNextPageURL turns that id into the URL.
                    getNextPageData(RequestType.GET, mLoadingInterface2.getNextPageId(itemsCount, maxLastVisiblePosition));
                }
            });
            return true;
        } else {
            // disableLoadmore runs only once an adapter is set, and the 'nothing more' toast
            // appears only for a next-page load, never for the first page.
            if (mRecyclerView.getAdapter() != null) {
                mRecyclerView.disableLoadmore();
            }
            if (type == GET_NEXT_PAGE) {
                ToastUtils.show(mContext, R.string.NothingMore);
            }
            return false;
        }
    }


    /**
     * 先用缓存显示第一页，再请求第一页数据
     */
    public void getFirstPageData(RequestType requestType) {
        String cache = getCache();
        if (cache != null) {
            // The cache goes through the same handler as a network reply, so a cached page builds
            // the adapter before the request; the later reply then changes the list only if its
            // JSON differs or isForceRefresh is true.
            getRequestCallBackHandler(GET_FIRST_PAGE).handleData(cache, GET_FIRST_PAGE);
        }
        excuteRequest(requestType);
    }

    public void getFirstPageDataWithCache() {
        // Posting to the view queues the work on its UI thread. Only the cache is shown and no
        // request is sent; the spinner is stopped by handleData or, with no cache, right here.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setRefreshing(true);
                String cache = getCache();
                if (cache != null) {
                    getRequestCallBackHandler(GET_FIRST_PAGE).handleData(cache, GET_FIRST_PAGE);
                } else {
                    mRecyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void excuteRequest(final RequestType requestType) {
        // A null first-page URL sends nothing. The URL is read again inside the posted runnable,
        // so it reflects the interface's state when the runnable runs.
        if (mLoadingInterface2.generateFirstPageURL() != null) {
            switch (requestType) {
                case GET:
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.setRefreshing(true);
                            new OkHttpRequest.Builder().url(mLoadingInterface2.generateFirstPageURL()).get(getRequestCallBackHandler(GET_FIRST_PAGE));
                        }
                    });
                    break;
            }
        }

    }

    public void getFirstPageDataNoCache(RequestType requestType) {
        excuteRequest(requestType);
    }

    public void getNextPageData(RequestType type, String id) {
        switch (type) {
            case GET:
                // The spinner is not started for next pages; the reply or the error path stops any
                // spinner that is running.
                new OkHttpRequest.Builder().url(mLoadingInterface2.generateNextPageURL(id)).get(getRequestCallBackHandler(GET_NEXT_PAGE));
                break;
        }
    }


    /**
     * 第一种接口使用的请求回调，处理第一页和下一页的数据
     */
    public class DataCallbackHandler extends AjaxCallback<String> {

        private int mType;

        public DataCallbackHandler(int type) {
            // Building the handler already starts the spinner; callback stops it when the reply
            // arrives, whether or not it failed.
            mRecyclerView.setRefreshing(true);
            mType = type;
        }

        @Override
        public void callback(String url, String object, AjaxStatus status) {
            super.callback(url, object, status);
            mRecyclerView.setRefreshing(false);
            // Parsing runs only when checkCallBackDataError finds neither a null body nor an
            // AQuery error.
            if (!checkCallBackDataError(object, status)) {
                handleData(object, mType);
            }
        }


        private void handleData(String object, int type) {
            // The list is parsed before setEnableLoadMore runs, so paging state that an
            // implementer updates in jsonToList is already in place when needLoadMore is asked.
            List data = mLoadingInterface.jsonToList(object, type);
            setEnableLoadMore(type);
            switch (type) {
                case GET_FIRST_PAGE:
                    // Emptiness is judged by the implementer's getFirstPageDataSize, not by the
                    // size of the parsed list.
                    if (mLoadingInterface.getFirstPageDataSize() <= 0) {
                        mLoadingInterface.showFirstPageNoDataView();
                    } else {
                        RecyclerViewBaseAdapter adapter = mLoadingInterface.generateAdapter(data);
                        mRecyclerView.setAdapter(adapter);
                    }
                    break;
                case GET_NEXT_PAGE:
                    mLoadingInterface.onNextPageDataLoaded(data);
                    break;
            }
        }
    }


    /**
     * 第二种接口使用的请求回调，处理第一页（有缓存和没有缓存）和下一页的数据
     */
    class RequestCallBackHandler extends ResultCallback<String> {


        private int mType;


        public RequestCallBackHandler(int type) {
            mType = type;
        }

        @Override
        public void onError(Request request, Exception e) {
            // Load-more is re-evaluated even on failure; for a failed next page with needLoadMore
            // false this also shows the 'nothing more' toast.
            setEnableLoadMore(mType);
            String cacheString = getCache();
            switch (mType) {
                case GET_FIRST_PAGE:
                    // The cached page is handled again: an adapter already showing it sees JSON
                    // equal to the cache and is left as is unless isForceRefresh is true, while a
                    // missing adapter is built from the cache.
                    if (cacheString != null) {

                        handleData(cacheString, mType);
                    } else {
                        //没有缓存时显示错误的界面
                        mRecyclerView.setAdapter(null);
                        mRecyclerView.setRefreshing(false);
                    }
                    break;
                case GET_NEXT_PAGE:
                    mRecyclerView.setRefreshing(false);
                    break;
            }
        }

        @Override
        public void onResponse(String response) {
            handleData(response, mType);
        }

        private void handleData(String json, int type) {


            ACache aCache = ACache.get(mContext);
            Object info = null;
            // JSON that Common.isGoodJson rejects leaves info null, which the first-page branch
            // treats as no data.
            if (Common.isGoodJson(json)) {
                info = mLoadingInterface2.jsonToInfo(json, type);
            }
            switch (type) {
                case GET_FIRST_PAGE:
                    // With no adapter and parsed data, an adapter is built and the JSON cached.
                    // Otherwise the test reads (same JSON as cache and not force refresh) or no
                    // data, since && binds tighter than ||. Example with cache A and an adapter
                    // showing it: reply A changes nothing; reply B is cached and a new adapter
                    // built; reply B with force refresh goes to setInfo on the current adapter; an
                    // unparsable reply clears the adapter.
                    String cache = aCache.getAsString(mLoadingInterface2.getCacheKey());
                    if (mRecyclerView.getAdapter() == null && info != null) {
                        aCache.put(mLoadingInterface2.getCacheKey(), json);
                        RecyclerViewBaseAdapter adapter = mLoadingInterface2.generateAdapter(info);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        if (json.equals(cache) && !mLoadingInterface2.isForceRefresh() || info == null) {
                            if (info == null) {
                                mRecyclerView.setAdapter(null);
                            }
                        } else {
                            aCache.put(mLoadingInterface2.getCacheKey(), json);
                            if (mLoadingInterface2.isForceRefresh()) {
                                // Only adapters implementing RecyclerViewAdapterInterface receive
                                // the new info; others are only notified.
                                if (mRecyclerView.getAdapter() instanceof RecyclerViewAdapterInterface) {
                                    RecyclerViewAdapterInterface adapterInterface = (RecyclerViewAdapterInterface) mRecyclerView.getAdapter();
                                    adapterInterface.setInfo(info);
                                }
                                // The adapter cannot be null here: reaching this branch with
                                // parsed data means the first test failed on an existing adapter.
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                            } else {
                                RecyclerViewBaseAdapter adapter = mLoadingInterface2.generateAdapter(info);
                                mRecyclerView.setAdapter(adapter);
                            }
                        }
                    }
                    break;
                case GET_NEXT_PAGE:
                    // No new adapter is made for a next page; only the current one is notified, so
                    // the page shows only if jsonToInfo put the items into data the adapter reads.
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    break;
            }
            // Load-more and the spinner are reset after every handled page, whether it came from
            // the cache or the network.
            setEnableLoadMore(type);
            mRecyclerView.setRefreshing(false);
        }

    }


    /**
     * Attaches the cookies from CircleCommonMethod.getCookies, so the implementer's AQuery request
     * sends them with this callback.
     */
    public DataCallbackHandler getDataCallBackHandler(final int type) {
        DataCallbackHandler dataCallbackHandler = new DataCallbackHandler(type);
        Map<String, String> cookies = CircleCommonMethod.getCookies(mContext);
        dataCallbackHandler.cookies(cookies);
        return dataCallbackHandler;
    }


    public RequestCallBackHandler getRequestCallBackHandler(final int type) {
        // A new handler per request, since each one holds its own page type.
        return new RequestCallBackHandler(type);
    }

    /**
     * 返回缓存，若无则返回null
     *
     * @return 缓存
     */
    private String getCache() {
        String cache;
        ACache aCache = ACache.get(mContext);
        // Uses the second interface's cache key; callers treat a null result as no cache.
        cache = aCache.getAsString(mLoadingInterface2.getCacheKey());
        if (cache == null) {
            cache = null;
        }
        return cache;
    }


    /**
     * 没有Adapter时设置空的Adapter，否则提示网络错误
     *
     * @return true 有错，false 没有错
     */
    public boolean checkCallBackDataError(String object, AjaxStatus status) {
        // On a null body or an AQuery error, a view with no adapter stays adapterless; otherwise
        // the current list is kept and a network-error toast is shown.
        if (object == null || status.getError() != null) {
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(null);
            } else {
                ToastUtils.show(mContext, R.string.networkError);
            }
            return true;
        }
        return false;
    }

    /**
     * 通过正则表达式获得 基本的URL
     *
     * @param url     请求的URL
     * @param regex   正则表达式
     * @param replace 替换的字符串
     * @return 基本的URL
     */
    public String getBaseUrl(String url, String regex, String replace) {
        String baseUrl = "";
        // Replaces every match of regex. For example url "list?page=3", regex "page=\d+" and
        // replace "page=" give "list?page="; any null argument yields the empty string.
        if (url != null && regex != null && replace != null) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);
            return matcher.replaceAll(replace);
        } else {
            return baseUrl;
        }
    }


    /**
     * 强制刷新时由Adapter接收新的数据
     *
     * @param <T> 数据的类型
     */
    public interface RecyclerViewAdapterInterface<T> {
        /**
         * Called on a force refresh with the freshly parsed info, just before
         * notifyDataSetChanged.
         */
        void setInfo(T info);
    }


    /**
     * Implemented by screens that make their own requests; this class calls it on refresh,
     * empty-view taps and load-more, and DataCallbackHandler feeds each reply back through it.
     */
    public interface RecyclerViewLoadingInterface<T> {
        /**
         * 获得第一页的数据
         *
         * @param isScreened 这个界面是不是进行了筛选，没有就传false，筛选了就true
         */
        void getFirstPageData(boolean isScreened);

        /**
         * @return 第一页数据的数量
         */
        int getFirstPageDataSize();

        /**
         * 获得下一页的数据
         *
         * @param itemCount              itemCount
         * @param maxLastVisiblePosition maxLastVisiblePosition
         */
        void getNextPageData(int itemCount, int maxLastVisiblePosition);

        /**
         * 当下一页请求返回了才会调用这个方法
         */
        void onNextPageDataLoaded(List<T> list);


        /**
         * @param object 请求到的对象，从其中解析列表
         * @return 解析出来的列表
         */
        List<T> jsonToList(String object, int type);

        /**
         * 第一页没有结果的时候显示没有结果的界面
         */
        void showFirstPageNoDataView();


        /**
         * 获得第一页数据的时候自定义Adapter
         *
         * @param data 用于调用Adapter的参数
         * @return Adapter
         */
        RecyclerViewBaseAdapter generateAdapter(List<T> data);

        /**
         * 当前的状态是不是需要下一页数据
         */
        boolean needLoadMore();
    }


    /**
     * Implemented by screens that let this class request, cache and page; its methods are called
     * from the request callbacks and the load-more listener.
     */
    public interface RecyclerViewLoadingInterface2<T> {

        /**
         * 获得第一页的URL
         */
        String generateFirstPageURL();

        /**
         * 通过itemID获得下一页的URL
         */
        String generateNextPageURL(String itemId);

        /**
         * 通过请求获得的JSON转化成要的对象T（一般是一个List）
         *
         * @param json 获得的Json
         * @return 转化成要的对象
         */
        T jsonToInfo(String json, int type);

        /**
         * 生成Adapter
         */
        RecyclerViewBaseAdapter generateAdapter(T info);

        /**
         * 当前的状态是不是需要下一页数据
         */
        boolean needLoadMore();

        /**
         * @return cacheKey 用于存储缓存
         */
        String getCacheKey();


        /**
         * 通过获得当前数据和当前的View滑动到的位置获得下一页的ID
         *
         * @param itemPosition 当前的数据数量
         * @return 下一页请求中的参数
         */
        String getNextPageId(int itemPosition, int maxLastVisiblePosition);


        /**
         * 下拉刷新时调用
         */
        void onRefresh();



        /**
         * When true, a first page that differs from the cache, or matches it with an adapter
         * already set, is re-cached and pushed into the existing adapter through
         * RecyclerViewAdapterInterface instead of building a new adapter.
         */
        boolean isForceRefresh();

    }
}
