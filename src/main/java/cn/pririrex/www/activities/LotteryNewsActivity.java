/*
 * Lottery news list built on BaseCommonNewsListActivity, supplying only its title, the first-page
 * and next-page URLs of the industry.wiki feed, and the cache key "lottery_news".
 */
package cn.pririrex.www.activities;

public class LotteryNewsActivity extends BaseCommonNewsListActivity{
    @Override
    protected void init() {
        super.init();
        getSupportActionBar().setTitle("彩票情报");
    }

    @Override
    public String generateFirstPageURL() {
        return "http://data-center.lottery-data.example/api/articles/industry.wiki/first";
    }

    @Override
    public String generateNextPageURL(String idStr) {
        // The next page is addressed by appending the given id string to the feed path.
        return "http://data-center.lottery-data.example/api/articles/industry.wiki/next/"+idStr;
    }

    @Override
    public String getCacheKey() {
        return "lottery_news";
    }
}
