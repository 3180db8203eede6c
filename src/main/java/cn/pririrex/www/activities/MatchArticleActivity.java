/*
 * Shows the match articles screen: the base article activity loads from the address getUrl
 * returns, and this subclass only sets the title.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import com.app.vipc.R;

public class MatchArticleActivity extends BaseOriginalArticleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.matchArticle);
    }

    @Override
    protected String getUrl() {
        return "http://data-center.example/api/parts/match";
    }
}
