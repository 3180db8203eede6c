/*
 * Lists the articles of one game, whose id and display name come from the intent extras; both page
 * URLs and the cache key are built from that game id.
 */
package cn.pririrex.www.activities;

public class CommonNewsListActivity extends BaseCommonNewsListActivity {

  private String gameId;
  private String name;

  @Override protected void init() {
    super.init();
    gameId = getIntent().getExtras().getString("game");
    name = getIntent().getExtras().getString("game_name");
    getSupportActionBar().setTitle(name);
  }

  @Override public String generateFirstPageURL() {
    return "http://data-center.example/api/articles/query/" + gameId + "/first";
  }

  @Override public String generateNextPageURL(String lastId) {
    return "http://data-center.example/api/articles/query/" + gameId + "/next/" + lastId;
  }

  @Override public String getCacheKey() {
    return "comment_news" + gameId;
  }
}
