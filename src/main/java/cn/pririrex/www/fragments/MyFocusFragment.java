/*
 * Paged post feed for the "interest" type, built on CircleBaseFragment's loading manager and
 * aQuery. Both the first page and later pages are fetched by POSTing the user info. A later page
 * is keyed by the id of the last visible post. When the first page comes back empty, it loads a
 * recommendation list instead and swaps in an adapter that shows it under a header. While alive it
 * is registered on EventBus and redraws the list whenever a RefreshFocusListEvent arrives.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.CircleBasePostAdapter;
import cn.pririrex.www.adapters.CircleMainPostAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.event.RefreshFocusListEvent;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.utils.CircleCommonMethod;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyFocusFragment extends CircleBaseFragment {
    private static final String type = "interest";
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected String generateURL() {
        String url = "https://o.lottery.example/api/community/posts/:type/first";
        return mLoadingManager.getBaseUrl(url, ":type", "interest");
    }

    @Override
    protected String generateNextPageURL(String id) {
        String url = "https://o.lottery.example/api/community/posts/:type/next/";
        url = mLoadingManager.getBaseUrl(url, ":type", "interest");
        // The cursor id is appended as is after the trailing slash, e.g. id "a1" gives the
        // next-page base followed by "a1".
        return url + id;
    }

    @Override
    public void getFirstPageData(boolean firstLoad) {
        String url = generateURL();
        // The handler tagged GET_FIRST_PAGE makes the manager treat the response as a first page;
        // firstLoad is not used here.
        aQuery.post(url, CircleCommonMethod.getUserInfo(), String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
    }

    @Override
    public boolean needLoadMore() {
        // Further pages load only while the last parsed list reports a positive residue; before
        // any response mListInfo is null and nothing more loads.
        return mListInfo != null && mListInfo.getResidue() > 0;
    }

    @Override
    public void showFirstPageNoDataView() {
        getRecommendFocus();
    }

    @Override
    public void getNextPageData(int itemCount, int maxLastVisiblePosition) {
        CircleBasePostAdapter adapter = (CircleBasePostAdapter) mUltimateRecyclerView.getAdapter();
        // The item at the last visible position supplies the cursor, so the adapter must hold a
        // CirclePostItemInfo there.
        CirclePostItemInfo postItemInfo = adapter.getItem(maxLastVisiblePosition);
        String url = generateNextPageURL(postItemInfo.get_id());
        aQuery.post(url, CircleCommonMethod.getUserInfo(), String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_NEXT_PAGE));
    }

    @Override
    public List jsonToList(String json, int type) {
        return super.jsonToList(json, type);
    }

    private void getRecommendFocus() {
        aQuery.ajax(mLoadingManager.getBaseUrl("http://o.lottery.example/api/community/user/:type/recommend", ":type", "interests"), String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                super.callback(url, object, status);
                // Success needs both a body and the status message "OK"; the body is parsed as a
                // bare JSON array of CirclePostItemInfo.
                if (object != null && status.getMessage().equals("OK")) {
                    Gson gson = new Gson();
                    CirclePostItemInfo[] circlePostItemInfos = gson.fromJson(object, CirclePostItemInfo[].class);
                    // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
                    List<CirclePostItemInfo> l = new ArrayList<>(Arrays.asList(circlePostItemInfos));
                    CircleBasePostAdapter adapter = new CircleMainPostAdapter(l, new Enum[]{CirclePostItemInfo.Type.HEADER, CirclePostItemInfo.Type.RECOMMEND_FOCUS});
                    mUltimateRecyclerView.setAdapter(adapter);
                }else if(mUltimateRecyclerView.getAdapter() == null){
                    mUltimateRecyclerView.setAdapter(null);
                }else
                    ToastUtils.show(getActivity(), R.string.networkError);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the bus stops delivering events to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(RefreshFocusListEvent refreshFocusListEvent) {
        CircleBasePostAdapter adapter = (CircleBasePostAdapter) mUltimateRecyclerView.getAdapter();
        // Only the current adapter is redrawn; nothing is refetched.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
    @Override
    public RecyclerViewBaseAdapter generateAdapter(List<CirclePostItemInfo> list) {
        // The regular feed accepts these post layouts; the header and recommend-focus types appear
        // only in the fallback adapter.
        return new CircleMainPostAdapter(list, true, 0, new Enum[]{CirclePostItemInfo.Type.ONE_TEXT_IMAGE, CirclePostItemInfo.Type.TEXT, CirclePostItemInfo.Type.TEXT_IMAGES, CirclePostItemInfo.Type.SHARE_ARTICLE, CirclePostItemInfo.Type.SHARE_SOCCER_PLAN, CirclePostItemInfo.Type.SHARE_SSQ_DLT_PLAN, CirclePostItemInfo.Type.FUCAI_3D, CirclePostItemInfo.Type.SHARE_BASKETBALL_PLAN, CirclePostItemInfo.Type.PL3});
    }
}
