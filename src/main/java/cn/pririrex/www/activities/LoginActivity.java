/*
 * Hosts either the registration fragment or the login fragment in login_layout_id. The choice
 * depends on the "toast_weclcome_reg" extra, which defaults to false and so selects login.
 * "reg_params" is forwarded as a fragment argument only when the intent carries it. An analytics
 * event is recorded on every onCreate.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.fragments.LandFragement;
import cn.pririrex.www.fragments.RegFragment;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {


	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Only an explicit true shows registration; a missing extra shows the login fragment.
		if(getIntent().getBooleanExtra("toast_weclcome_reg", false)) {
			RegFragment regFragment = new RegFragment();
			if(getIntent().getStringExtra("reg_params") != null) {
				Bundle bundle = new Bundle();
				bundle.putString("reg_params", getIntent().getStringExtra("reg_params"));
				regFragment.setArguments(bundle);
			}

			getSupportFragmentManager().beginTransaction()
					.add(R.id.login_layout_id, regFragment)
					.commit();
		}else{
			LandFragement landFragement = new LandFragement();
			if(getIntent().getStringExtra("reg_params") != null) {
				Bundle bundle = new Bundle();
				bundle.putString("reg_params", getIntent().getStringExtra("reg_params"));
				landFragement.setArguments(bundle);
			}

			getSupportFragmentManager().beginTransaction()
					.add(R.id.login_layout_id,landFragement)
					.commit();
		}
		// Logged on every onCreate, so a recreated activity counts the event again.
		MobclickAgent.onEvent(this, "onLoginPageClicked");

	}
	@Override
	public RecyclerView getRecyclerView() {
		// This screen has no list of its own, so it returns no RecyclerView.
		return null;
	}

	/**
	 * Takes a String and sets the action bar title directly.
	 */
	public void setTitle(String str) {
		getSupportActionBar().setTitle(str);
	}
}
