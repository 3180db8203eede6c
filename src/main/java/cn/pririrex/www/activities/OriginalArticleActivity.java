/*
 * Shows the original-column article list; BaseOriginalArticleActivity does the loading and
 * display, and this subclass only sets the bar title and the address to load.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.entities.APIParams;

import com.app.vipc.R;

/**
 * The original columns, opened from the industry tab's fourth entrance.
 */
public class OriginalArticleActivity extends BaseOriginalArticleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.originalArticle);
    }

    @Override
    protected String getUrl() {
        // The address is the main server joined with the original-columns path.
        return APIParams.MAIN_SERVER + APIParams.PARTS_ORIGINAL;
    }
}
