/*
 * Lets the user choose subscribed sites (page_index 1) or games (any other value). The full
 * catalog is loaded into the list view first. The user's record is fetched next, and each
 * subscribed id is marked selected in the list and copied into the grid. getListViewData must
 * finish and set mAllArray before getUserInfo runs, so it calls getUserInfo itself. The two
 * adapters share both lists and hold references to each other.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.pririrex.www.adapters.CustomSubscribeGridViewAdapter;
import cn.pririrex.www.adapters.CustomSubscribeListViewAdapter;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.SubscribeInfo;
import cn.pririrex.www.event.SubscribeRefresh;
import cn.pririrex.www.state.StateManager;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomSubscribeActivity extends BaseActivity {

  private AQuery mAq;
  private ListView mListView;
  private GridView mGridView;
  private TextView mTopHint;
  private List<SubscribeInfo> mListViewList;
  private List<SubscribeInfo> mGridViewList;
  private CustomSubscribeListViewAdapter mListViewAdapter;
  private CustomSubscribeGridViewAdapter mGridViewAdapter;
  private JSONArray mAllArray;
  /**
   * 1 selects sites, any other value games; this choice sets the title, the catalog URL and the
   * user field that is read.
   */
  private int mChannel;
  /**
   * These stay empty strings for guests and are placed as path segments in the user URL.
   */
  private String uid = "";
  private String utk = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_sunscribe);
    init();
    getListViewData();
  }

  private void init() {
    mChannel = getIntent().getExtras().getInt("page_index");
    if (StateManager.getDefaultInstance().isLogin()) {
      LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
      uid = loginState.get_id();
      utk = loginState.getToken();
    }
    if (mChannel == 1) {
      getSupportActionBar().setTitle(getString(R.string.SubscribeWebsites));
    } else {
      getSupportActionBar().setTitle(getString(R.string.SubscribeGames));
    }
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mAq = new AQuery(this);
    mListView = (ListView) findViewById(R.id.lvListview);
    mGridView = (GridView) findViewById(R.id.gvGridview);
    mTopHint = (TextView) findViewById(R.id.tvTopHint);
    mListViewList = new ArrayList<>();
    mGridViewList = new ArrayList<>();
    // Each adapter gets both lists. The list adapter takes the grid adapter in its constructor,
    // and the grid adapter is handed the list adapter afterwards.
    mGridViewAdapter =
        new CustomSubscribeGridViewAdapter(this, mGridViewList, mListViewList, mChannel);
    mListViewAdapter =
        new CustomSubscribeListViewAdapter(this, mListViewList, mGridViewList, mGridViewAdapter,
            mChannel);
    mGridViewAdapter.setListViewAdapter(mListViewAdapter);
    mListView.setAdapter(mListViewAdapter);
    mGridView.setAdapter(mGridViewAdapter);
  }

  public void getUserInfo() {
    String url = "https://data-center.example/api/users/" + uid + "/" + utk;
    mAq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
      @Override public void callback(String url, JSONObject object, AjaxStatus status) {
        super.callback(url, object, status);
        // A null response changes nothing, so the hint set by the catalog load stays.
        if (object != null) {
          JSONArray gridViewList;
          if (mChannel == 1) {
            gridViewList =
                JSONUtils.getJSONArray(JSONUtils.getJSONObject(object, "sites", null), "list", null);
          } else {
            gridViewList =
                JSONUtils.getJSONArray(JSONUtils.getJSONObject(object, "games", null), "list", null);
          }
          // A missing or empty subscription list shows the empty hint instead.
          if(gridViewList != null && gridViewList.length() != 0){
            getGridViewData(gridViewList);
          }else{
            mTopHint.setText(getString(R.string.CustomSubscribeEmptyHint));
          }
        }
      }
    });
  }

  private void getGridViewData(JSONArray gridViewArray) {
    // Each entry is read as an id string; an entry that fails to read is skipped.
    for (int i = 0; i < gridViewArray.length(); i++) {
      try {
        String item = gridViewArray.getString(i);
        getGridViewItemInfo(item);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  private void getGridViewItemInfo(String item) {
    // Linear scan of the catalog for each id. It uses index i in mListViewList on the rule that
    // getListViewData added catalog item i at index i.
    for (int i = 0; i < mAllArray.length(); i++) {
      try {
        JSONObject object = mAllArray.getJSONObject(i);
        if (item.equals(JSONUtils.getString(object, "_id", ""))) {
          SubscribeInfo subscribeGridViewInfo = new SubscribeInfo();
          subscribeGridViewInfo.set_id(JSONUtils.getString(object, "_id", ""));
          subscribeGridViewInfo.setFavicon(JSONUtils.getString(object, "favicon", ""));
          subscribeGridViewInfo.setName(JSONUtils.getString(object, "name", ""));
          subscribeGridViewInfo.setPosition(i);
          mListViewList.get(i).setSelected(true);
          mGridViewList.add(subscribeGridViewInfo);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Both adapters are refreshed once per subscribed id.
    mListViewAdapter.notifyDataSetChanged();
    mGridViewAdapter.notifyDataSetChanged();
  }

  private void getListViewData() {
    String url;
    if (mChannel == 1) {
      url = "http://data-center.example/api/sites/all";
    } else {
      url = "http://data-center.example/api/games/all";
    }
    mAq.ajax(url, JSONArray.class, new AjaxCallback<JSONArray>() {
      @Override public void callback(String url, JSONArray object, AjaxStatus status) {
        super.callback(url, object, status);
        // A null response leaves both views empty, and getUserInfo is not called.
        if (object != null) {
          mTopHint.setText(getString(R.string.CustomSubscribeHint));
          for (int i = 0; i < object.length(); i++) {
            try {
              JSONObject item = object.getJSONObject(i);
              SubscribeInfo subscribeInfo = new SubscribeInfo();
              subscribeInfo.set_id(JSONUtils.getString(item, "_id", ""));
              subscribeInfo.setName(JSONUtils.getString(item, "name", ""));
              subscribeInfo.setFavicon(JSONUtils.getString(item, "favicon", ""));
              subscribeInfo.setPosition(i);
              mListViewList.add(subscribeInfo);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
          mListViewAdapter.notifyDataSetChanged();
          // Assigned before getUserInfo, whose matching step reads it.
          mAllArray = object;
          getUserInfo();
        }
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Posts a SubscribeRefresh event each time the screen is destroyed.
    EventBus.getDefault().post(new SubscribeRefresh());
    EventBus.getDefault().unregister(this);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean b;
    switch (item.getItemId()) {
      // 处理返回逻辑
      case android.R.id.home:
        finish();
        b = true;
        break;
      default:
        b = super.onOptionsItemSelected(item);
    }
    return b;
  }

  @Override public RecyclerView getRecyclerView() {
    // This screen has no RecyclerView, so it returns null.
    return null;
  }
}
