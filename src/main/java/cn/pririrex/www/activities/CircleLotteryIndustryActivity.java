/*
 * Shows the circle post feed for type 5 through the shared first-page and next-page endpoint
 * templates. It refreshes the first page when EventBus delivers a SendCircleSuccessEvent between
 * onCreate and onDestroy.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.event.SendCircleSuccessEvent;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class CircleLotteryIndustryActivity extends CircleBaseMainActivity {
    private static final int type = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(this, "onGossipClicked");

    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before the parent's teardown, so later events are not delivered to
        // this destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String generateURL() {
        String url = "http://o.circle-host.example/api/community/posts/:type/first";
        return mLoadingManager.getBaseUrl(url, ":type", "" + type);
    }

    @Override
    protected String generateNextPageURL(String id) {
        String url = "http://o.circle-host.example/api/community/posts/:type/next/";
        url = mLoadingManager.getBaseUrl(url, ":type", "" + type);
        // The next-page URL is the type-5 template followed directly by the cursor id of the last
        // loaded post.
        return url + id;
    }

    @Override
    protected int getCircleType() {
        return type;
    }

    public void onEventMainThread(SendCircleSuccessEvent sendCircleSuccessEvent) {
        getFirstPageData(false);
    }
}
