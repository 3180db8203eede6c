package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import cn.pririrex.www.event.SetViewPagerCurrentItemEvent;
import cn.pririrex.www.event.StartMatchLiveFilterActivity;
import cn.pririrex.www.fragments.BasketballLiveEndFragment;
import cn.pririrex.www.fragments.BasketballLiveFragment;
import cn.pririrex.www.fragments.BasketballRecommendFragment;
import cn.pririrex.www.fragments.SoccerLiveEndFragment;
import cn.pririrex.www.fragments.SoccerLiveFragment;
import cn.pririrex.www.fragments.SoccerRecommendFragment;

import com.app.vipc.R;
import com.astuetz.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

/**
 * Match live scores in three pages: upcoming, live and finished. Football by default; the extra
 * defaultLive=1 shows basketball. The filter menu opens the league filter.
 */
public class MatchLiveActivity extends BaseActivity {

    private static final int[] TITLES = {R.string.MatchUpcoming, R.string.MatchLive, R.string.MatchFinished};

    private ViewPager viewPager;
    private boolean basketball;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_live);
        basketball = getIntent().getIntExtra("defaultLive", 0) == 1;
        getSupportActionBar().setTitle(basketball ? R.string.basketball : R.string.soccer);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // All three pages stay alive: the live page updates the finished one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return basketball ? new BasketballRecommendFragment() : new SoccerRecommendFragment();
                    case 1:
                        return basketball ? new BasketballLiveFragment() : new SoccerLiveFragment();
                    default:
                        return basketball ? new BasketballLiveEndFragment() : new SoccerLiveEndFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.indicator)).setViewPager(viewPager);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SetViewPagerCurrentItemEvent event) {
        viewPager.setCurrentItem(event.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_match_live, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            EventBus.getDefault().post(new StartMatchLiveFilterActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
