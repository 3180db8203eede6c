/*
 * Grid of the subscribed items, working with CustomSubscribeListViewAdapter, which shows every
 * item. The grid's list is the subscribed set, the list view's list is the full set, and each
 * SubscribeInfo's position indexes into the full set. Both adapters change the subscribed list and
 * then call save, which redraws both views and sends the subscribed ids with a PUT for the
 * logged-in user. setListViewAdapter must run before any save.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.SubscribeInfo;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subscribed games (channel 0) or sites (channel 1); a tap unsubscribes. Every change is saved
 * to the user's subscriptions on the server.
 */
public class CustomSubscribeGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubscribeInfo> mList;
    private List<SubscribeInfo> mListViewList;
    /**
     * 1 means sites; any other value means games.
     */
    private int mChannel;
    /**
     * Set afterwards because the list adapter's constructor takes this adapter.
     */
    private CustomSubscribeListViewAdapter mListViewAdapter;

    public CustomSubscribeGridViewAdapter(Context context, List<SubscribeInfo> list, List<SubscribeInfo> listViewList, int channel) {
        mContext = context;
        mList = list;
        mListViewList = listViewList;
        mChannel = channel;
    }

    public void setListViewAdapter(CustomSubscribeListViewAdapter listViewAdapter) {
        mListViewAdapter = listViewAdapter;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SubscribeInfo getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AQuery aq = new AQuery(mContext);
        view = aq.inflate(view, R.layout.item_main_subscribe, viewGroup);
        final SubscribeInfo info = mList.get(i);
        aq = new AQuery(view);
        aq.id(R.id.ivSubscribeIcon).image(Common.AnalyseImageURL(info.getFavicon()), true, true);
        aq.id(R.id.tvSubscribeName).text(info.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks the matching entry of the full list, found through its position, so
                // that its checkbox clears on redraw.
                mListViewList.get(info.getPosition()).setSelected(false);
                // Removes this entry from the subscribed list, which both adapters share.
                mList.remove(info);
                save();
            }
        });
        return view;
    }

    /**
     * Redraws both lists and sends the subscribed ids: PUT users/&lt;uid&gt;/&lt;utk&gt; {games|sites: {list}}.
     */
    public void save() {
        notifyDataSetChanged();
        mListViewAdapter.notifyDataSetChanged();
        // With no logged-in user the views still redraw, but nothing is sent.
        JSONObject user = CircleCommonMethod.getUserInfo();
        if (user == null) {
            return;
        }
        JSONArray ids = new JSONArray();
        for (SubscribeInfo info : mList) {
            ids.put(info.get_id());
        }
        JSONObject body = new JSONObject();
        try {
            // For example, channel 1 with ids a and b gives {"sites":{"list":["a","b"]}}.
            body.put(mChannel == 1 ? "sites" : "games", new JSONObject().put("list", ids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString gives an empty string when uid or utk is missing.
        String url = "https://data-center.example/api/users/" + user.optString("uid") + "/" + user.optString("utk");
        new AQuery(mContext).put(url, body, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                ((BaseActivity) mContext).checkNetwork(object, status);
            }
        });
    }
}
