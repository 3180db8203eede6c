/*
 * Activity with no layout or data of its own; getRecyclerView returns null.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

public class SFCResultDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public RecyclerView getRecyclerView() {
		return null;
	}

}
