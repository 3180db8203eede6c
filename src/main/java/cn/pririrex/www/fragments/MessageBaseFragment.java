/*
 * Shared base for paged message lists: it inflates the circle list layout, wires an
 * UltimateRecyclerView to a RecyclerViewLoadingManager with itself as the loading callback, reads
 * the user info and requests the first page. Subclasses supply the first-page and next-page URLs,
 * the channel and the channel type.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.entities.MessageInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.utils.CircleCommonMethod;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

import org.json.JSONObject;

public abstract class MessageBaseFragment extends BaseFragment implements RecyclerViewLoadingManager.RecyclerViewLoadingInterface {
    protected MessageInfo mMessageInfo;
    protected UltimateRecyclerView mUltimateRecyclerView;
    protected RecyclerViewLoadingManager mLoadingManager;
    protected JSONObject userInfo;

    public enum Type{ARTICLE_REPLY, CIRCLE_REPLY, ARTICLE_MY, CIRCLE_MY, EMPTY};

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.layout_circle_main);
        mUltimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        mLoadingManager = new RecyclerViewLoadingManager(this, mUltimateRecyclerView,getActivity());
        userInfo = CircleCommonMethod.getUserInfo();
        // The first page is requested last, after the view, the loading manager and userInfo are
        // in place.
        getFirstPageData(true);
    }
    protected abstract String generateURL();
    protected abstract String generateNextPageURL(String id);

    @Override
    public List jsonToList(String json, int type) {
        Gson gson = new Gson();
        // Each parsed response replaces mMessageInfo, so getFirstPageDataSize reports the most
        // recently parsed page; the type argument is not used.
        mMessageInfo = gson.fromJson(json, MessageInfo.class);
        return mMessageInfo.getList();
    }

    protected abstract int getChannel();

    protected abstract Enum getChannelType();
    @Override
    public int getFirstPageDataSize() {
        // Zero until a response has been parsed.
        return mMessageInfo != null ? mMessageInfo.getList().size() : 0 ;
    }
    public abstract void setChannel(int channel);
}
