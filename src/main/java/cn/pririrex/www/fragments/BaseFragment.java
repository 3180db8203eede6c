package cn.pririrex.www.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;

/**
 * Base of the app's fragments. Subclasses build their view in onCreateView(Bundle) with
 * setContentView; the content sits in a SwipeRefreshLayout (mSwipeRefreshLayout) that pulls only
 * once setDefaultOnRefreshListener has given it a listener. aQuery is ready from onCreate on.
 */
public class BaseFragment extends Fragment {

    protected AQuery aQuery;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private LayoutInflater mInflater;
    private View mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aQuery = new AQuery(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContentView = null;
        onCreateView(savedInstanceState);
        return mContentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(getActivity());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.indicatorBg);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.addView(mInflater.inflate(layoutResID, mSwipeRefreshLayout, false));
        mContentView = mSwipeRefreshLayout;
    }

    /**
     * As setContentView(int); with toppding the content is also kept below the status and action
     * bars (setToppding).
     */
    public void setContentView(int layoutResID, boolean toppding) {
        setContentView(layoutResID);
        if (toppding) {
            setToppding();
        }
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Shows fragment in place of the one in the container, with a way back through the back stack.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        getFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    protected void setProgressBar() {
        GoogleProgressBar bar = (GoogleProgressBar) findViewById(R.id.progressBar);
        aQuery.progress(bar);
    }

    /**
     * As BaseActivity.checkNetwork: true only for a body with no error, else a toast.
     */
    public boolean checkNetwork(Object object, AjaxStatus status) {
        if (object == null || status.getError() != null) {
            ToastUtils.show(getActivity(), status.getError() != null && !status.getError().equals("") ? JSONUtils.getString(status.getError(), "message", "") : getString(R.string.networkError));
            return false;
        }
        return true;
    }

    public ActionBar getActionB() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Leaves the action bar to a custom view: no title and no home button.
     */
    public void hideActionBarDisplay() {
        getActionB().setDisplayShowTitleEnabled(false);
        getActionB().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Under the translucent status bar the content may start at the top of the screen; once laid
     * out it is padded down to below the status and action bars.
     */
    public void setToppding() {
        final View content = mContentView;
        content.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                int[] location = new int[2];
                content.getLocationOnScreen(location);
                ActionBar actionBar = getActionB();
                int top = Common.getStatusBarHeight(getActivity()) + (actionBar != null && actionBar.isShowing() ? actionBar.getHeight() : 0);
                if (location[1] < top) {
                    content.setPadding(0, top - location[1], 0, 0);
                }
            }
        });
    }

    /**
     * The pager of a fragment that has one, for the tab strip in the action bar; null otherwise.
     */
    public ViewPager getViewPager() {
        return null;
    }
}
