/*
 * Lists expert articles for one lottery game. It takes the game id and title from the intent
 * extras and builds the first-page URL, the next-page URL and the cache key from that id.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

public class MoreNumberLotteryNewsActivity extends BaseCommonNewsListActivity {



    private String gameId;
    private String name;

    @Override
    protected void init(){
        // The base setup runs first, before the extras are read and the title is set.
        super.init();
        Bundle bundle = getIntent().getExtras();
        gameId = bundle.getString("game");
        name = bundle.getString("game_name");
        getSupportActionBar().setTitle(name);
    }

    @Override
    public String generateFirstPageURL(){
        return "http://data-center.app-host.example/api/games/" + gameId + "/articles/experts/first";
    }

    @Override
    public String generateNextPageURL(String id){
        // The next page is addressed by appending the given id to the game's path.
        return "http://data-center.app-host.example/api/games/" + gameId + "/articles/experts/next/" + id;
    }

    @Override
    public String getCacheKey(){
        // One cache entry per game.
        return "number_lottery" + gameId;
    }

}
