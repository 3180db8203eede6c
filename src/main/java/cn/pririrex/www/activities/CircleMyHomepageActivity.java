/*
 * Shows the signed-in user's own posts page. The profile fields come from the current LoginState
 * rather than from a bundle, and the action bar is retitled. The menu's right button leads to the
 * circle screen, or to login when logged out. An empty first page shows a single hint row, and
 * posts are rendered by CircleHomePagePostAdapter over a fixed set of post types.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.pririrex.www.adapters.CircleHomePagePostAdapter;
import cn.pririrex.www.adapters.DataEmptyHintAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.MessageItemInfo;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CircleMyHomepageActivity extends CircleHomepageActivity {

    private String utk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.onEvent(this, "onMyHomePageClicked");

        getSupportActionBar().setTitle(R.string.myPost);
    }

    @Override
    protected void setInfo(Bundle bundle) {
        // Fields are filled only when no bundle is given and a user is logged in; otherwise uid,
        // avatar, name and utk keep whatever values they already hold.
        if (bundle == null) {
            if (StateManager.getDefaultInstance().isLogin()) {
                LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
                uid = loginState.get_id();
                avatar = loginState.getAvatar();
                name = loginState.getNickname();
                utk = loginState.getToken();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actions, menu);
        // Item 0 of the inflated menu is hidden and item 1 gets the circle entrance icon, so this
        // relies on menu_actions keeping that item order.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setIcon(R.drawable.circle_entrance_button);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean val;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                val = true;
                break;
            case R.id.action_right2:
                // A logged-out tap opens LoginActivity instead of CircleActivity; both branches
                // return true, so the parent class never handles this item.
                if (!StateManager.getDefaultInstance().isLogin()) {
                    startActivity(new Intent(CircleMyHomepageActivity.this, LoginActivity.class));
                } else {
                    MobclickAgent.onEvent(this, "onCircleClicked");
                    startActivity(new Intent(CircleMyHomepageActivity.this, CircleActivity.class));
                }
                val = true;
                break;
            default:
                val = super.onOptionsItemSelected(menuItem);
                break;
        }
        return val;
    }

    @Override
    protected int getCircleType() {
        // Returns 0 as the circle type, as CircleOtherHomepageActivity also does, unlike the
        // numbered feed screens.
        return 0;
    }


    @Override
    public RecyclerViewBaseAdapter generateAdapter(List<CirclePostItemInfo> circlePostItemInfoList) {
        CircleHomePagePostAdapter adapter = new CircleHomePagePostAdapter(circlePostItemInfoList,
                true,
                CirclePostItemInfo.Type.TEXT,
                CirclePostItemInfo.Type.TEXT_IMAGES,
                CirclePostItemInfo.Type.SHARE_ARTICLE,
                CirclePostItemInfo.Type.SHARE_SOCCER_PLAN,
                CirclePostItemInfo.Type.HEADER,
                CirclePostItemInfo.Type.ONE_TEXT_IMAGE,
                CirclePostItemInfo.Type.SHARE_SSQ_DLT_PLAN,
                CirclePostItemInfo.Type.FUCAI_3D,
                CirclePostItemInfo.Type.SHARE_BASKETBALL_PLAN,
                CirclePostItemInfo.Type.PL3

        );
        return adapter;
    }

    @Override
    public void showFirstPageNoDataView() {
        // DataEmptyHintAdapter gets a one-element list holding a blank MessageItemInfo, so it has
        // exactly one row to draw in MY_HINT mode.
        List<MessageItemInfo> list = new ArrayList<>();
        MessageItemInfo messageItemInfo = new MessageItemInfo();
        list.add(messageItemInfo);
        DataEmptyHintAdapter adapter = new DataEmptyHintAdapter(list, DataEmptyHintAdapter.Type.MY_HINT);
        mUltimateRecyclerView.setAdapter(adapter);
    }
}
