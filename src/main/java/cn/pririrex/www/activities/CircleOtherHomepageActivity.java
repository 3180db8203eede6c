/*
 * Shows another user's posts page, built from a CirclePostItemInfo passed under "post_item_info".
 * That post supplies uid, avatar and name, and a centered custom action-bar title shows the name.
 * The same post is put at the head of the first page as a header row. The action bar and status
 * bar get a drawable background instead of a text title.
 */
package cn.pririrex.www.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.TextView;

import cn.pririrex.www.adapters.DataEmptyHintAdapter;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CircleOtherHomepageActivity extends CircleHomepageActivity {

    private CirclePostItemInfo postItemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(null);
        getSupportActionBar().setBackgroundDrawable(getActionBarBg());
        tintManager.setStatusBarTintDrawable(getActionBarBg());
        // The status-bar tint uses the same drawable as the action bar at 0.9 alpha, so both bars
        // match.
        tintManager.setStatusBarAlpha(0.9f);
    }

    protected Drawable getActionBarBg() {
        return getResources().getDrawable(R.drawable.circle_home_page_action_bar_bg);
    }

    @Override
    protected void setInfo(Bundle bundle) {
        // The bundle must carry "post_item_info"; the lines below dereference it with no null
        // check.
        postItemInfo = (CirclePostItemInfo) bundle.getSerializable("post_item_info");
        uid = postItemInfo.getUid();
        avatar = postItemInfo.getAvatar();
        name = postItemInfo.getNickName();
        MobclickAgent.onEvent(this, "onOtherHomePageClicked");

        ActionBar.LayoutParams actionBarLayoutParams = new ActionBar.LayoutParams(Gravity.CENTER);
        TextView actionBarTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.action_bar_middle_title, null);
        actionBarTextView.setText(name);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarTextView, actionBarLayoutParams);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated shows an empty options menu.
        return true;
    }


    @Override
    public List<CirclePostItemInfo> jsonToList(String json, int dataType) {
        List<CirclePostItemInfo> postItemInfoList;
        if (dataType == RecyclerViewLoadingManager.GET_FIRST_PAGE) {
            CirclePostItemInfo itemInfo = (CirclePostItemInfo) getIntent().getExtras().getSerializable("post_item_info");
            itemInfo.setHeader(true);
            // The parent's list is copied into a new ArrayList before index 0 is inserted, so the
            // insert does not depend on the returned list being mutable; for example, 10 parsed
            // posts become 11 rows with the header first.
            postItemInfoList = new ArrayList<>(super.jsonToList(json, dataType));
            postItemInfoList.add(0, itemInfo);
        } else {
            postItemInfoList = super.jsonToList(json, dataType);
        }
        return postItemInfoList;
    }


    @Override
    protected int getCircleType() {
        return 0;
    }

    @Override
    public void showFirstPageNoDataView() {
        List<CirclePostItemInfo> list = new ArrayList<>();
        list.add(postItemInfo);
        DataEmptyHintAdapter adapter = new DataEmptyHintAdapter(list, DataEmptyHintAdapter.Type.HEADER);
        mUltimateRecyclerView.setAdapter(adapter);
    }

}
