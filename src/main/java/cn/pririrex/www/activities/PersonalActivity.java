/*
 * Hosts PersonalFragment as a full screen by adding a new instance into the layout's
 * personalLayout container each time onCreate runs.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.app.vipc.R;

/**
 * The personal page (PersonalFragment) as a screen of its own.
 */
public class PersonalActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        getSupportFragmentManager().beginTransaction().add(R.id.personalLayout, new PersonalFragment()).commit();
    }

    @Override
    public RecyclerView getRecyclerView() {
        // The screen holds no RecyclerView of its own, and the fragment's list is not passed up,
        // so null is returned.
        return null;
    }
}
