/*
 * Hosts a NaviFragment in the R.id.root container, handing it the launching intent's extras as
 * arguments, then shows that fragment's radio group as a centred custom view in the action bar
 * with the up button enabled. The action bar setup is posted to the root view rather than run
 * directly inside onCreate.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import cn.pririrex.www.utils.Common;

import com.app.vipc.R;

public class DiscoveryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a duplicate, and the restored one is taken.
        final NaviFragment fragment;
        if (savedInstanceState == null) {
            fragment = new NaviFragment();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.root, fragment).commit();
        } else {
            fragment = (NaviFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        }
        View rootView = findViewById(R.id.root);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Fixed size of 178 by 35, each passed through Common.dip2px before use, with the
                // group centred in the bar.
                ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Common.dip2px(DiscoveryActivity.this, 178),
                        Common.dip2px(DiscoveryActivity.this, 35));
                layoutParams.gravity = Gravity.CENTER;
                getSupportActionBar().setCustomView(fragment.getRadioGroup(), layoutParams);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        // This screen has no RecyclerView of its own, so this always returns null.
        return null;
    }
}
