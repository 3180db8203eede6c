/*
 * Reuses the original-article screen of BaseOriginalArticleActivity, setting the expert-article
 * title and returning a fixed data-center endpoint from getUrl.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import com.app.vipc.R;

public class NumberLotteryExpertActivity extends BaseOriginalArticleActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.numberExpertArticle);
    }

    @Override
    protected String getUrl() {
        return "http://data-center.lottery.example/api/parts/digit";
    }
}
