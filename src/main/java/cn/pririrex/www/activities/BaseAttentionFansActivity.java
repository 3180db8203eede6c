/*
 * Base for screens that list a user's followed accounts or fans in an UltimateRecyclerView, with
 * paging driven by RecyclerViewLoadingManager. onCreate reads the logged-in uid and token first,
 * then builds the manager and requests the first page; subclasses build request URLs from that
 * state in generateURL. jsonToList parses each response with Gson and stores that page in mlist,
 * which needLoadMore and getFirstPageDataSize then read.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.MyAttentionOrFansInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseAttentionFansActivity extends BaseActivity implements RecyclerViewLoadingManager.RecyclerViewLoadingInterface {
    protected UltimateRecyclerView mUltimateRecyclerView;
    /**
     * Both stay null when no user is logged in; loginit fills them from the login state.
     */
    protected String uid;
    protected String utk;
    /**
     * Holds only the most recently parsed page, because jsonToList replaces it on every response.
     */
    protected List<MyAttentionOrFansInfo.AttentionOrFans> mlist;
    protected RecyclerViewLoadingManager mLoadingManager;

    public enum FansOrAttentionType {
        ATTENTION, FANS,NoData
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_circle_main);
        // Runs before getFirstPageData so generateURL can already use uid and utk.
        loginit();

        mUltimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        mLoadingManager = new RecyclerViewLoadingManager(this, mUltimateRecyclerView, this);
        getFirstPageData(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mUltimateRecyclerView.mRecyclerView;
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List list) {
        return null;
    }

    @Override
    public void getFirstPageData(boolean showProgress) {
        if (showProgress) setProgressBar();
        String url = generateURL(false);
        // The manager's handler for GET_FIRST_PAGE receives this response; getNextPageData passes
        // GET_NEXT_PAGE instead.
        mAq.ajax(url, String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_FIRST_PAGE));
    }

    @Override
    public void getNextPageData(int curPage, int maxLastVisiblePosition) {
        String url = generateURL(true);
        mAq.ajax(url, String.class, mLoadingManager.getDataCallBackHandler(RecyclerViewLoadingManager.GET_NEXT_PAGE));
    }

    @Override
    public boolean needLoadMore() {
        // Paging continues while the last parsed page had items; an empty or missing list stops
        // it.
        return mlist != null && mlist.size() > 0;
    }

    protected abstract String generateURL(boolean nextPage);

    @Override
    public List jsonToList(String response, int initialLoadType) {
        Gson mGson = new Gson();
        MyAttentionOrFansInfo info = mGson.fromJson(response, MyAttentionOrFansInfo.class);
        mlist = info.getList();
        if (mlist != null) {
            for (MyAttentionOrFansInfo.AttentionOrFans temp : mlist) {
                // Each parsed entry gets setIsFocus(true); a null list is returned as it is.
                temp.setIsFocus(true);
            }
        }
        return mlist;
    }

    @Override
    public int getFirstPageDataSize() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public void onNextPageDataLoaded(List list) {

    }

    /**
     * Replaces every match of the regular expression in the URL; empty if any argument is null.
     */
    public String getUrl(String mainURL, String compile, String replace) {
        String string = "";
        if (mainURL != null && compile != null && replace != null) {
            Pattern pattern = Pattern.compile(compile);
            Matcher matcher = pattern.matcher(mainURL);
            // In replace, $ and backslash are special to Matcher.replaceAll; e.g. mainURL a/{id}/b
            // with the pattern \{id\} and replace 42 gives a/42/b.
            string = matcher.replaceAll(replace);
        }
        return string;
    }

    protected void loginit() {
        // Reads the default StateManager; when a user is logged in, its current state is cast to
        // LoginState.
        boolean isLogin = StateManager.getDefaultInstance().isLogin();
        if (isLogin) {
            LoginState curState = (LoginState) StateManager.getDefaultInstance().getCurState();
            uid = curState.get_id();
            utk = curState.getToken();
        }
    }
}
