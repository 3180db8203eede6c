/*
 * Hosts ResultLobbyFragment in R.id.root and passes it the launching intent's extras as arguments;
 * the action bar shows a title and an up button.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.app.vipc.R;

public class ResultLobbyActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_lobby2);
		getSupportActionBar().setTitle("开奖大厅");
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); //显示ActionBar返回按钮
		
		// After recreation the FragmentManager restores the fragment itself, so adding it again
		// would place a second copy.
		if (savedInstanceState == null) {
			ResultLobbyFragment resultLobbyFragment = new ResultLobbyFragment();
			Bundle bundle = getIntent().getExtras();
			resultLobbyFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.root, resultLobbyFragment).commit();
		}
		
	}

	@Override
	public RecyclerView getRecyclerView() {
		return null;
	}

}
