/*
 * Common base for the app's screens: onCreate makes the system bars translucent on API 19 and
 * later, tints the status bar, creates the shared AQuery mAq, starts the push agent, locks
 * portrait mode and fits the action bar with a back arrow and a blank custom view. Subclasses must
 * call super.onCreate before using mAq and must supply getRecyclerView, whose list a tap on the
 * custom view scrolls to the top. onResume and onPause report to the analytics agent, and
 * checkNetwork is the shared result check for AQuery callbacks.
 */
package cn.pririrex.www.activities;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends AppCompatActivity {

    protected SystemBarTintManager tintManager;
    /**
     * Created in onCreate; subclasses make their requests through it.
     */
    protected AQuery mAq;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.indicatorBg);
        tintManager.setStatusBarAlpha(0.9f);
        mAq = new AQuery(this);

        PushAgent.getInstance(this).onAppStart();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setHomeAsUpIndicator(R.drawable.back_btn);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.indicatorBg)));
            mActionBar.setCustomView(R.layout.layout_action_bar_blank);
            mActionBar.setDisplayShowCustomEnabled(true);
            // Tapping the blank title area scrolls to the top; the cast requires the subclass's
            // RecyclerView to use a LinearLayoutManager.
            mActionBar.getCustomView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RecyclerView recyclerView = getRecyclerView();
                    if (recyclerView != null) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        mLayoutManager.scrollToPosition(0);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void setProgressBar() {
        GoogleProgressBar bar = (GoogleProgressBar) findViewById(R.id.progressBar);
        // Attaches the layout's progressBar view to mAq so the next ajax call made through mAq
        // shows it; the layout must contain that id.
        mAq.progress(bar);
    }

    public boolean checkNetwork(Object object, AjaxStatus status) {
        boolean res;
        // A null body or any error counts as a failure: a non-empty error is read as JSON and its
        // "message" field is toasted, or an empty string if the field is missing; otherwise the
        // generic network error string is shown.
        if (object == null || status.getError() != null) {
            ToastUtils.show(this, status.getError() != null && !status.getError().equals("") ? JSONUtils.getString(status.getError(), "message", "") : this.getString(R.string.networkError));
            res = false;
        } else {
            res = true;
        }
        return res;
    }

    /**
     * May return null when the screen has no list; the action bar tap handler checks for that.
     */
    public abstract RecyclerView getRecyclerView();
}
