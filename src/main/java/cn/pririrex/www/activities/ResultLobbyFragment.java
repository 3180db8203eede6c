/*
 * Shows the results lobby as three tabbed pages: nationwide, local and high-frequency lotteries.
 * One request to the hall4 endpoint fetches data for all pages, and each child
 * LotteryResultBaseFragment receives the whole JSON through handleData. Each successful response
 * is saved in ACache under "result_lobby"; if the network check or JSON parsing fails, the saved
 * copy is shown instead. A swipe refresh on any page calls onRefresh, which repeats the whole
 * fetch for all three pages.
 */
package cn.pririrex.www.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.fragments.HighFrequencyLotteryFragment;
import cn.pririrex.www.fragments.LocalLotteryResultFragment;
import cn.pririrex.www.fragments.LotteryResultBaseFragment;
import cn.pririrex.www.fragments.NationwideLotteryResultFragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

import org.afinal.simplecache.ACache;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultLobbyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	
	public static final String TAG = "ResultLobbyFragment";
	private ViewPager viewPager;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_result_lobby);
		init();
		setToppding();
		// The tab strip is inflated only when arguments were supplied; without them the pages show
		// with no tabs.
		if (getArguments() != null) {
			ViewStub indicatorStub = (ViewStub) findViewById(R.id.indicator);
			PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) indicatorStub.inflate();
			initIndicator(viewPager, indicator);
		}
	}
	
	/**
	 * The strip's first child is assumed to be a LinearLayout whose children are the tab
	 * TextViews. The selected tab is drawn at 18dp in indicatorBg and the others at 16dp in black;
	 * the first tab gets the selected style at start.
	 */
	private PagerSlidingTabStrip initIndicator (final ViewPager viewPager, final PagerSlidingTabStrip indicator){
		indicator.setViewPager(viewPager);
		indicator.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		LinearLayout mLinearLayout = (LinearLayout) indicator.getChildAt(0);
		TextView firstTextView = (TextView) mLinearLayout.getChildAt(0);
		firstTextView.setTextColor(getResources().getColor(R.color.indicatorBg));
		firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				LinearLayout mLinearLayout = (LinearLayout) indicator.getChildAt(0);
				for(int i = 0; i < mLinearLayout.getChildCount(); i++){
					TextView textView = (TextView) mLinearLayout.getChildAt(i);
					if(i == position){  //当前选中
						textView.setTextColor(getResources().getColor(R.color.indicatorBg));
		    			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		    		}else{
		    			textView.setTextColor(getResources().getColor(android.R.color.black));
		    			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		    		}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
		});
		
		return indicator;
	}
	
	public void init(){
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// A limit of 2 with three pages keeps every page alive, so handleData and setRefreshing
		// reach all of them, not only the visible one.
		viewPager.setOffscreenPageLimit(2);
		LotteryResultPagerAdapter mAdapter = new LotteryResultPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(mAdapter);
		// Posted so it runs after the pager has created its child fragments; called at once,
		// getFragments could still be empty.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				getFirstPageData();
			}
		});
	}
	
	public void getFirstPageData(){
		// Opens the cache for the fragment's context; it is the fallback when the request fails.
		final ACache aCache = ACache.get(getContext());
		String url = "http://data-center.lottery-app.example/api/lottery/hall4";
		// Puts every current page into its refreshing state before the request starts.
		setRefreshing();
		aQuery.ajax(url, String.class, new AjaxCallback<String>(){
			@Override
			public void callback(String url, String json, AjaxStatus status) {
				super.callback(url, json, status);
                if(!checkNetwork(json, status)){
					getDataFromCache(aCache);
					return ;
				}
                JSONObject jsonObject = null;
                try {
					jsonObject = new JSONObject(json);
				} catch (JSONException e) {
					// A body that is not JSON is treated like a failure.
					e.printStackTrace();
					getDataFromCache(aCache);
					return;
				}
				handleData(jsonObject);
				// The cache is written only after a successful parse, so a failed response never
				// replaces the last good copy.
				aCache.put("result_lobby", jsonObject);
			}
		});
	}
	
	private void handleData(JSONObject jsonObject){
		// Passes the same JSON to every page; instanceof skips any other fragment and any null
		// entry in the list.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		for(Fragment fragment : fragments){
			if(fragment instanceof LotteryResultBaseFragment) {
				LotteryResultBaseFragment f = (LotteryResultBaseFragment) fragment;
				f.handleData(jsonObject);
			}
		}
	}
	
	private void setRefreshing(){
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		for(Fragment fragment : fragments){
			if(fragment instanceof LotteryResultBaseFragment) {
				LotteryResultBaseFragment f = (LotteryResultBaseFragment) fragment;
				// Pages restored after recreation never pass through getItem, so they get the
				// refresh listener here.
				f.setDefaultOnRefreshListener(this);
				f.setRefreshing();
			}
		}
	}
	
	private void getDataFromCache(ACache aCache){
		// When nothing is cached yet, the pages are left unchanged.
		JSONObject jsonObject = aCache.getAsJSONObject("result_lobby");
		if(jsonObject != null)
			handleData(jsonObject);
	}
	
	private class LotteryResultPagerAdapter extends FragmentPagerAdapter {
		
        public LotteryResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The three pages match the three cases in getItem and getPageTitle.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // A final copy is needed because the posted Runnable captures it.
            final LotteryResultBaseFragment finalResultBaseFragment;
            LotteryResultBaseFragment resultBaseFragment = null;
            switch (position){
                case 0:
                    resultBaseFragment = new NationwideLotteryResultFragment();
                    break;
                case 1:
                    resultBaseFragment = new LocalLotteryResultFragment();
                    break;
                case 2:
                    resultBaseFragment = new HighFrequencyLotteryFragment();
                    break;
            }
            finalResultBaseFragment = resultBaseFragment;
            // Posted to a later main-thread turn so that the listener is set after the pager has
            // added the new page.
            viewPager.post(new Runnable() {
				@Override
				public void run() {
					finalResultBaseFragment.setDefaultOnRefreshListener(ResultLobbyFragment.this);
				}
            });
            return finalResultBaseFragment;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip reads these titles for its tab labels.
            String pageTitle = null;
            switch (position) {
             case 0:
                 pageTitle = getString(R.string.NationwideLottery);
                 break;
             case 1:
                 pageTitle = getString(R.string.LocalLottery);
                 break;
             case 2:
                 pageTitle = getString(R.string.HighFrequencyLottery);
                 break;
            }
            return pageTitle;
        }
    }

	@Override
	public void onRefresh() {
		getFirstPageData();
	}
	
	@Override
	public ViewPager getViewPager(){
		return this.viewPager;
	}

}
