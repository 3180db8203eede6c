/*
 * Loads and pages a list of detail rows for one channel into a pull-to-refresh list, and opens an
 * article page when a row is tapped. The constructor sets up the view, registers listeners and
 * fetches the first page. Later loads come from reaching the last row, pulling up, or changePage.
 * Each request URL is getUrl plus "first" or "next/" and a cursor. The cursor is either the page
 * counter or the _id of the last article read, so page, pageIndex and mFlagId are state shared
 * between getData and its callback.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.entities.DetailInfo;
import cn.pririrex.www.entities.DetailTypeItemInfo;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubDetailListViewHandler {

    private final int FIRSTPAGEINDEX = 1;  //第一页
    /**
     * getData fetches only for pageIndex 0 or 1, so nothing loads while the index is this value,
     * and row taps are ignored on it.
     */
    private final int SECONDPAGEINDEX = 2;  //第二页
    private int pageIndex;
    /**
     * Next page number for the score list; it starts at 2 because the first page is requested as
     * "first", and changePage resets it when the tab changes.
     */
    private int page = 2;
    private String url; //请求服务端的url
    /**
     * Pull-up sets it true and any refresh or last-item load sets it false; only when it is true
     * does an empty reply show the "nothing more" toast.
     */
    private boolean isFromPullUp = false; //是否来自上拉刷新
    private String mChannelId;
    private List<DetailInfo> mList;
    private DetailMainActivity.DetailMainListViewAdapter mAdapter;
    private ListView mListView;
    private AQuery mAq;
    /**
     * Channel 1 selects the site endpoints and, on the first tab, score rows; any other value
     * selects the game article endpoints.
     */
    private int mChannel;
    /**
     * Cursor for article paging: the _id of the last article row parsed, sent after "next/".
     */
    private String mFlagId;
    private PullToRefreshListView mPullToRefreshListView;

    public SubDetailListViewHandler(String channelId, int pageIndex, int channel, PullToRefreshListView listView, AQuery aq) {
        mChannelId = channelId; //记录channel_id
        this.pageIndex = pageIndex;
        mChannel = channel;
        mPullToRefreshListView = listView;
        mAq = aq;
        // Order matters: init resolves mAdapter, which the callback in getData fills, and the
        // listeners are in place before the first request.
        init();
        setListeners();
        getData(true);
    }

    private void init() {
        // Only pulling up from the bottom triggers a refresh; pull-down is never enabled here.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setSelector(R.drawable.selector_personal_listview);
        // Hides the radio group when the first visible row is 1 and shows it at 2. Any other
        // position leaves it as it is. Set on the pull-to-refresh view, which passes the scrolls on
        // and keeps its last-item check (onLastItemVisible below) running.
        mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                switch (firstVisibleItem) {
                    case 1:
                        mAq.id(R.id.detailRadioGroup).visibility(View.INVISIBLE);
                        break;
                    case 2:
                        mAq.id(R.id.detailRadioGroup).visibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The list must already have header views wrapped around its adapter, so getAdapter
        // returns a HeaderViewListAdapter; otherwise these casts throw ClassCastException.
        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) mListView.getAdapter();
        mAdapter = (DetailMainActivity.DetailMainListViewAdapter) headerViewListAdapter.getWrappedAdapter();
    }

    private void setListeners() {
        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the bottom loads the next page quietly: with the flag false, an empty
                // reply shows no toast.
                isFromPullUp = false;
                getData(false);
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the load as user-driven, so an empty reply shows the "nothing more" toast.
                isFromPullUp = true;
                getData(false);
            }
        });
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pageIndex != SECONDPAGEINDEX) {
                    Bundle bundle = new Bundle();
                    HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) mListView.getAdapter();
                    int index = position - 3;  //去掉列表头部占用的位置
                    // Example: a tap at position 5 reads item 2; taps on the header rows
                    // (positions under 3) or past the last item do nothing.
                    if (index >= 0 && index < headerViewListAdapter.getWrappedAdapter().getCount()) {
                        DetailInfo detailInfo = (DetailInfo) headerViewListAdapter.getWrappedAdapter().getItem(index);
                        if (detailInfo != null && detailInfo.getItemId() != null) {
                            // The article's _id is passed under "webview_params" to the web view
                            // activity.
                            bundle.putString("webview_params", detailInfo.getItemId());
                            Intent intent = new Intent(view.getContext(), ArticleWebviewActivity.class).putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    public void changePage(int index) {
        // The same index keeps the page counter and just reloads the first page.
        if (pageIndex != index) {
            page = 2; //初始换页码
            pageIndex = index;
        }
        getData(true);
    }

    /**
     * 请求列表数据
     * @param isRefresh 是否重新加载第一页
     */
    public void getData(boolean isRefresh) {
        // Only pageIndex 0 and 1 fetch; any other index clears the pull-up flag and returns.
        if (!(pageIndex <= 1 && pageIndex >= 0)) {//限制页码
            isFromPullUp = false;
            return;
        }
        if (isRefresh) {
            isFromPullUp = false;
            url = getUrl() + "first";
        } else {
            // The channel 1 score list pages by number, e.g. page 2 gives ".../scores/next/2";
            // every other list pages by the last article _id.
            if (mChannel == 1 && pageIndex == FIRSTPAGEINDEX)
                url = getUrl() + "next/" + page;
            else // 文章频道不需要页码形式
                url = getUrl() + "next/" + mFlagId; //非第一次的时候就换成新的flagid
        }
        mAq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                super.callback(url, json, status);
                // Runs first for every reply, empty or not, so the refresh indicator stops in each
                // case.
                mPullToRefreshListView.onRefreshComplete();
                // A reply with no "list" array is handled as empty.
                JSONArray jsonArray = JSONUtils.getJSONArray(json, "list", new JSONArray());
                ArrayList<DetailTypeItemInfo> detailTypeItemInfos = new ArrayList<>();
                // Empty reply: a pull-up shows a toast, a refresh clears the list and turns off
                // refreshing, and a last-item load does nothing.
                if (jsonArray.length() == 0) {
                    //如果为空数据的处理
                    if (isFromPullUp) {
                        ToastUtils.show(mPullToRefreshListView.getContext(), mPullToRefreshListView.getContext().getText(R.string.NothingMore));
                    } else if (isRefresh) {
                        mAdapter.notifyDataSetChanged(detailTypeItemInfos, isRefresh);
                        if (mChannel != 1) {
                            mAq.id(R.id.tvNodata).visibility(View.VISIBLE);
                            // The mode stays DISABLED until something sets it again; init, which
                            // runs once, is the only place here that sets PULL_FROM_END.
                            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);  //关闭刷新功能
                        } else {
                            ToastUtils.show(mPullToRefreshListView.getContext(), mPullToRefreshListView.getContext().getText(R.string.NoDateInformation));
                            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);  //关闭刷新功能
                        }
                    }
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A JSONException on one row drops only that row; the others are still
                        // added.
                        try {
                            DetailInfo detailInfo = new DetailInfo(0);
                            JSONObject object = jsonArray.getJSONObject(i);

                            if (mChannel == 1 && pageIndex == FIRSTPAGEINDEX) {
                                // Trims the score to its first four characters, e.g. "7.2581"
                                // becomes 7.25. A shorter score is read as it is, e.g. "8"
                                // becomes 8.0; a missing one is 0.
                                detailInfo.setItemScore(Float.parseFloat(JSONUtils.getString(object, "overall", "0").length() > 4 ? JSONUtils.getString(object, "overall", "0").substring(0, 4) : JSONUtils.getString(object, "overall", "0")));  //转换为显示的分数
                                detailInfo.setComment(JSONUtils.getString(object, "comment", ""));  //修改说明
                                // Keeps the first ten characters of updateTime as the shown date.
                                detailInfo.setSubmitDate(JSONUtils.getString(object, "updateTime", "").substring(0, 10));   //修改日期
                                JSONObject jsonObject = JSONUtils.getJSONObject(object, "user", null);
                                // Falls back to the VipcUser string as the default nickname.
                                detailInfo.setNickName(JSONUtils.getString(jsonObject, "nickname", mPullToRefreshListView.getContext().getString(R.string.VipcUser)));  //用户
                            } else { //文章列表
                                detailInfo.setItemId(JSONUtils.getString(object, "_id", ""));
                                detailInfo.setTitle(JSONUtils.getString(object, "title", ""));
                                detailInfo.setSubmitDate(JSONUtils.getString(object, "submitTime", "").substring(0, 10));
                                // Introductions longer than 32 characters are cut to 32 and
                                // followed by "......", e.g. a 40-character text keeps 32. Either
                                // way the text is wrapped in <p> tags, and a missing one uses the
                                // Nodata string.
                                detailInfo.setDescription((JSONUtils.getString(object, "introduction", mPullToRefreshListView.getContext().getString(R.string.Nodata))).length() > 32 ? "<p>" + JSONUtils.getString(object, "introduction", mPullToRefreshListView.getContext().getText(R.string.Nodata).toString()).substring(0, 32) + "......</p>" : "<p>" + JSONUtils.getString(object, "introduction", mPullToRefreshListView.getContext().getText(R.string.Nodata).toString()) + "</p>");
                                // Overwritten for each row, so after the loop it holds the last
                                // article's _id, the cursor for the next request.
                                mFlagId = JSONUtils.getString(object, "_id", "");
                            }
                            // Tags each row with the tab and channel it came from.
                            detailInfo.setPageIndex(pageIndex);
                            detailInfo.setChannel(mChannel);
                            detailTypeItemInfos.add(detailInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mAdapter.notifyDataSetChanged(detailTypeItemInfos, isRefresh);
                    // The counter advances only after a non-refresh load that returned rows. After
                    // construction the first next load therefore asks for page 2, then 3.
                    if (!isRefresh)
                        page++;
                }
            }
        });
    }

    /**
     * 根据页码和频道生成请求地址
     */
    public String getUrl() {
        String url;
        // Every path ends in a slash so getData can append "first" or "next/...". Example: channel
        // 1 with pageIndex 1 and id abc gives ".../api/sites/abc/scores/", while pageIndex 0 gives
        // ".../articles/activity/".
        if (mChannel == 1) {
            switch (pageIndex) {
                case 1:
                    url = "http://data-center.app.example/api/sites/" + mChannelId + "/scores/";
                    break;
                default:
                    url = "http://data-center.app.example/api/sites/" + mChannelId + "/articles/activity/";
                    break;
            }
        } else {
            switch (pageIndex) {
                case 1:
                    url = "http://data-center.app.example/api/games/" + mChannelId + "/articles/skill/";
                    break;
                default:
                    url = "http://data-center.app.example/api/games/" + mChannelId + "/articles/experts/";
                    break;
            }
        }
        return url;
    }
}
