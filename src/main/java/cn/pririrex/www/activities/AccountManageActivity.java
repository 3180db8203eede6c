/*
 * Account management screen that only hosts AccountManageFragment inside the accountManagerLayout
 * container and offers a setter for the action bar title; it has no recycler view of its own.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.fragments.AccountManageFragment;

import com.app.vipc.R;

public class AccountManageActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        this.getSupportFragmentManager().beginTransaction().add(R.id.accountManagerLayout, new AccountManageFragment()).commit();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
}
