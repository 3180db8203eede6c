package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.fragments.ChartsFragment;
import cn.pririrex.www.fragments.MyFocusFragment;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;

/**
 * The community hub (MainActivity's third tab, and CircleActivity's content): the circles to
 * enter, the posts of followed users (login first) and the plan rankings, one at a time by tab.
 */
public class CircleFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_circle, true);
        entrance(R.id.circleSoccer, CircleSoccerActivity.class);
        entrance(R.id.circleLottery, CircleLotteryActivity.class);
        entrance(R.id.circleIndustry, CircleLotteryIndustryActivity.class);
        ((RadioGroup) findViewById(R.id.circleTabs)).setOnCheckedChangeListener(this);
    }

    private void entrance(int id, final Class<?> circle) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), circle));
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.circleTabFocus && !StateManager.getDefaultInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            group.check(R.id.circleTabBoards);
            return;
        }
        findViewById(R.id.circleBoards).setVisibility(checkedId == R.id.circleTabBoards ? View.VISIBLE : View.GONE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        showChild(ft, "MyFocusFragment", checkedId == R.id.circleTabFocus);
        showChild(ft, "ChartsFragment", checkedId == R.id.circleTabCharts);
        ft.commit();
    }

    /**
     * Shows the child with this tag, adding it the first time, or hides it.
     */
    private void showChild(FragmentTransaction ft, String tag, boolean show) {
        FragmentManager fm = getChildFragmentManager();
        Fragment child = fm.findFragmentByTag(tag);
        if (child != null) {
            if (show) {
                ft.show(child);
            } else {
                ft.hide(child);
            }
        } else if (show) {
            ft.add(R.id.circleFragments, tag.equals("ChartsFragment") ? new ChartsFragment() : new MyFocusFragment(), tag);
        }
    }
}
