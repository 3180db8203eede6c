package cn.pririrex.www.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.event.StartMatchLiveFilterActivity;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

/**
 * A page of the match live screen: one list of matches from generateFirstPageURL, cached under
 * getCacheKey. Pages with a refresh time reload by themselves every getRefreshTime() seconds and
 * show a refresh button that spins while they load. filterList (league -> shown) is set by the
 * league filter; null shows every league.
 */
public abstract class MatchLiveFragment<T extends MatchLiveBaseInfo> extends Fragment implements
        RecyclerViewLoadingManager.RecyclerViewLoadingInterface2<List<T>> {

    protected RecyclerViewLoadingManager mLoadingManager;
    protected UltimateRecyclerView mRecyclerView;
    protected Map<String, Boolean> filterList;

    private Handler mHandler = new Handler();
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_match_live, container, false);
        mRecyclerView = (UltimateRecyclerView) root.findViewById(R.id.RecyclerView);
        mLoadingManager = new RecyclerViewLoadingManager(this, mRecyclerView, getActivity());
        mRecyclerView.showFloatingButtonView();
        mRecyclerView.displayCustomFloatingActionView(getRefreshTime() > 0);
        mRecyclerView.getCustomFloatingActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mLoadingManager.getFirstPageData(RecyclerViewLoadingManager.RequestType.GET);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void scheduleRefresh() {
        mHandler.removeCallbacks(mRefreshRunnable);
        if (getRefreshTime() > 0) {
            mHandler.postDelayed(mRefreshRunnable, getRefreshTime() * 1000);
        }
    }

    /**
     * Reloads the page; the refresh button turns until the answer is there (at most five turns).
     */
    public void refresh() {
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(4);
        mRecyclerView.getCustomFloatingActionView().startAnimation(animation);
        onRefresh();
        scheduleRefresh();
    }

    /**
     * Seconds between reloads; -1 for none.
     */
    public int getRefreshTime() {
        return 30;
    }

    /**
     * The finished page opens the league filter (it holds the whole day), the other pages do not.
     */
    public void onEventMainThread(StartMatchLiveFilterActivity info) {
    }

    /**
     * Offers the leagues of every page of the screen; the choice filters every page.
     */
    protected void startMatchFilterActivity() {
        final List<MatchLiveFragment> pages = new ArrayList<>();
        final Map<String, Boolean> leagues = new LinkedHashMap<>();
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof MatchLiveFragment) {
                MatchLiveFragment page = (MatchLiveFragment) fragment;
                pages.add(page);
                String cache = ACache.get(getActivity()).getAsString(page.getCacheKey());
                List<MatchLiveBaseInfo> matches = cache == null ? null : new Gson().<List<MatchLiveBaseInfo>>fromJson(cache,
                        new TypeToken<List<MatchLiveBaseInfo>>() {
                        }.getType());
                for (MatchLiveBaseInfo match : matches == null ? new ArrayList<MatchLiveBaseInfo>() : matches) {
                    leagues.put(match.getLeague(), filterList == null || !Boolean.FALSE.equals(filterList.get(match.getLeague())));
                }
            }
        }
        final String[] names = leagues.keySet().toArray(new String[leagues.size()]);
        final boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            checked[i] = leagues.get(names[i]);
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.LeagueFilter)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < names.length; i++) {
                            leagues.put(names[i], checked[i]);
                        }
                        for (MatchLiveFragment page : pages) {
                            page.filterList = leagues;
                            page.mLoadingManager.getFirstPageDataWithCache();
                        }
                    }
                }).show();
    }

    /**
     * The rows of the shown leagues whose state is in first, then those whose state is in after,
     * each in the answer's order; null when there are none.
     */
    protected List<T> select(List<T> data, List<Integer> first, List<Integer> after) {
        List<T> selected = new ArrayList<>();
        List<T> later = new ArrayList<>();
        for (T info : data == null ? new ArrayList<T>() : data) {
            if (filterList == null || !Boolean.FALSE.equals(filterList.get(info.getLeague()))) {
                if (first.contains(info.getMatchState())) {
                    selected.add(info);
                } else if (after.contains(info.getMatchState())) {
                    later.add(info);
                }
            }
        }
        selected.addAll(later);
        return selected.isEmpty() ? null : selected;
    }

    @Override
    public String generateNextPageURL(String itemId) {
        return null;
    }

    @Override
    public boolean needLoadMore() {
        return false;
    }

    @Override
    public String getNextPageId(int itemPosition, int maxLastVisiblePosition) {
        return null;
    }

    @Override
    public void onRefresh() {
        mLoadingManager.getFirstPageDataNoCache(RecyclerViewLoadingManager.RequestType.GET);
    }

    /**
     * Scores change while the cached answer stays, and a new filter applies to the same answer.
     */
    @Override
    public boolean isForceRefresh() {
        return true;
    }
}
