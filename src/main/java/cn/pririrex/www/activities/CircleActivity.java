/*
 * Shows the circle screen with two action-bar items, one to post and one to open the personal
 * page. The personal icon reflects unread messages. The activity registers with
 * MessageCenterManager once the menu exists, and each updateRedPoint call redraws the icon from
 * the manager's state. Posting requires login and otherwise opens the login screen.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.state.StateManager;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

public class CircleActivity extends BaseActivity implements MessageCenterManager.RedPointListener {

    private MenuItem sendItem;
    private MenuItem personalItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle2);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.circle_menu_actions, menu);
        // Items are taken by position, so this depends on the order of items in
        // circle_menu_actions.
        personalItem = menu.getItem(1);
        sendItem = menu.getItem(0);
        sendItem.setVisible(true);
        personalItem.setVisible(true);
        // The listener is registered here so that personalItem already exists when updateRedPoint
        // runs.
        MessageCenterManager.getInstance(this).addRedPointListener(MessageCenterManager.Map.CIRCLE_ACTIVITY, this);
        return true;
    }

    @Override
    public void updateRedPoint() {
        // The default icon is set first so that clearing all messages restores it; the new-message
        // icon replaces it only while something is unread.
        personalItem.setIcon(R.drawable.personal);
        if(!MessageCenterManager.getInstance(this).isAllClear()){
            personalItem.setIcon(R.drawable.new_message_circle_home_page);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_right2:
                // A user who is not logged in is sent to LoginActivity instead of the post screen.
                if (!StateManager.getDefaultInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Records an analytics event, then opens the post screen with 1 as
                    // send_circle_activity_type.
                    MobclickAgent.onEvent(this, "onMainSendCircleClicked");
                    startActivity(new Intent(this, SendCirclesActivity.class).putExtra(
                            "send_circle_activity_type", 1));
                }
                return true;
            case R.id.action_right1:
                startActivity(new Intent(this, PersonalActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
