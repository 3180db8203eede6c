/*
 * Shows a list of NavigationInfo entries: sites when page_index is 1, games when it is 0. On
 * creation it first fills the list from a JSON array cached in preferences, then fetches the
 * matching list from the server. Each successful reply replaces both the list and the cache.
 * Refresh goes through the fragment's swipe-refresh layout, which scroll events enable only while
 * the list rests at its top.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.WebsitesAdapter;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.entities.PreferencesNames;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationLotteryFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
	public static String TAG;
	private AQuery mAq;
	private ListView mListView;
	private WebsitesAdapter adapter;
	private List<NavigationInfo> mList;
	private PullToRefreshListView mPullToRefreshListView;
	private int mType;
	private JSONArray savedObject;
	/**
	 * Holds -1 until the first onScroll call, so an idle state reported before then keeps swipe
	 * refresh off.
	 */
	private int firstVisibleItem = -1;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_navigation);
		init();
	}

	public void init() {
		mAq = new AQuery(getActivity());
		mType = getArguments().getInt("page_index");
		mList = new ArrayList<NavigationInfo>();

		adapter = new WebsitesAdapter(getActivity(), mList);
		adapter.setAquery(mAq);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptlListView);

		// The pull-to-refresh view's own gesture is turned off; refresh comes from the swipe
		// layout calling onRefresh.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		setDefaultOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnScrollListener(this);

		mListView.setAdapter(adapter);
		
		try {
			// The cache defaults to "[]", so on a first run setData is skipped and no error toast
			// appears.
			if (mType == 1)
				savedObject = new JSONArray(PreferencesUtils.getString(
						getActivity(), PreferencesNames.WEBSITESLISTVIEW, "[]"));
			else if (mType == 0)
				savedObject = new JSONArray(PreferencesUtils.getString(
						getActivity(), PreferencesNames.GAMESLISTVIEW, "[]"));
			if (savedObject.length() != 0)
				setData(savedObject);
			// The network fetch runs even after cached data was shown, so the cache is renewed
			// every time the view is created.
			getData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getData() {
		String url = null;
		if (mType == 1) {
			url = "http://data-center.lottery.example/api/sites/all";
		} else if (mType == 0) {
			url = "http://data-center.lottery.example/api/games/all";
		}
		mSwipeRefreshLayout.setRefreshing(true);
		mAq.ajax(url, JSONArray.class, new AjaxCallback<JSONArray>() {

			@Override
			public void callback(String url, JSONArray object, AjaxStatus status) {
				super.callback(url, object, status);
				mSwipeRefreshLayout.setRefreshing(false);
				if (object != null) {
					// The first-open flag, keyed by FIRST_OPEN plus TAG, is cleared on the first
					// successful response.
					if (PreferencesUtils
							.getBoolean(getActivity(),
									PreferencesNames.FIRST_OPEN + TAG, true)) {

						PreferencesUtils.putBoolean(getActivity(),
								PreferencesNames.FIRST_OPEN + TAG, false);
					}
					// Clearing before setData makes the server list replace the cached entries
					// instead of being appended to them.
					mList.clear();
					// The raw reply is stored so the next creation can show it before the network
					// answers.
					if (mType == 1)
						PreferencesUtils.putString(getActivity(),
								PreferencesNames.WEBSITESLISTVIEW,
								object.toString());
					else if (mType == 0)
						PreferencesUtils.putString(getActivity(),
								PreferencesNames.GAMESLISTVIEW,
								object.toString());
					setData(object);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(getActivity(),
							getString(R.string.networkError));
				}
			}

		});
	}

	public void setData(JSONArray object) {
		// An empty array is reported as a network error and leaves mList unchanged.
		if (object.length() == 0) {
			ToastUtils.show(getActivity(), getString(R.string.networkError));
		} else {
			for (int i = 0; i < object.length(); i++) {
				try {
					// An element that is not a JSON object throws JSONException and is skipped,
					// and the rest are still added.
					JSONObject item = object.getJSONObject(i);
					Gson gson = new Gson();
					NavigationInfo navigationInfo = gson.fromJson(
							item.toString(), NavigationInfo.class);
					// Each entry records the page it belongs to, taken from mType.
					navigationInfo.setPageIndex(mType);
					mList.add(navigationInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Refresh is enabled only when scrolling has stopped with row 0 first on screen; any
		// active scroll turns it off, so a swipe in mid-list does not reload.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (firstVisibleItem == 0) {
				mSwipeRefreshLayout.setEnabled(true);
			} else {
				mSwipeRefreshLayout.setEnabled(false);
			}
		} else {
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}
}
