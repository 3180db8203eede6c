/*
 * Reuses the shared original-article screen for expert articles, changing only the action bar
 * title and the URL returned by getUrl.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import com.app.vipc.R;

public class ExpertArticleActivity extends BaseOriginalArticleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.expertArticle);
    }

    @Override
    protected String getUrl() {
        return "http://data-center.example/api/parts/expert";
    }


}
