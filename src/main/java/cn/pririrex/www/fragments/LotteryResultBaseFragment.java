/*
 * Fills a lobby of lottery result rows from one JSON payload and wires each row to open its detail
 * screen. Subclasses supply the layout and four parallel arrays: game keys and child positions for
 * the number games under "digit", and the same for the sport games under "sporttery". handleData
 * builds a ResultInfo for each key, takes the lobbyLayout child at the matching position, and
 * hands both to one of three binders. Each binder sets texts and ball views and attaches a click
 * listener. setRefreshing turns the pull-to-refresh spinner on before a load, and handleData turns
 * it off once binding is done.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.trinea.android.common.util.JSONUtils;
import cn.pririrex.www.activities.BasketBallLotteryResultActivity;
import cn.pririrex.www.activities.DCSFCLotteryResultActivity;
import cn.pririrex.www.activities.ResultListActivity;
import cn.pririrex.www.activities.SoccerDCLotteryResultActivity;
import cn.pririrex.www.activities.SoccerLotteryResultActivity;
import cn.pririrex.www.entities.ResultInfo;
import cn.pririrex.www.views.LuckyBallView;
import cn.pririrex.www.views.RedBallView;
import cn.pririrex.www.views.SFCResultView;

import com.androidquery.AQuery;
import com.app.vipc.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LotteryResultBaseFragment extends BaseFragment{

    protected abstract int getLayoutId();
    /**
     * Keys looked up in the "digit" object; entry i pairs with entry i of getDigitPosArray, so
     * both arrays need the same length and order.
     */
    protected abstract String[] getDigitArray();
    /**
     * Child indexes inside lobbyLayout, not view ids.
     */
    protected abstract int[] getDigitPosArray();
    /**
     * Keys looked up in the "sporttery" object, paired by index with getSportPosArray like the
     * digit arrays.
     */
    protected abstract String[] getSportArray();
    protected abstract int[] getSportPosArray();

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The layout must contain a LinearLayout with id lobbyLayout whose children are the rows
        // that handleData fills by index.
        setContentView(getLayoutId());
    }

    public void setRefreshing(){
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Both loops bind into existing children of lobbyLayout and create no views, so a row whose
     * game is missing keeps whatever it showed before.
     */
    public void handleData(JSONObject data){

        JSONObject digit = JSONUtils.getJSONObject(data,"digit",null);
        JSONObject sport = JSONUtils.getJSONObject(data,"sporttery",null);

        final LinearLayout linearLayout = (LinearLayout)findViewById(R.id.lobbyLayout);

        for (int i = 0;i < getDigitArray().length;i++) {
            try {
                final ResultInfo resultInfo = new ResultInfo();
                // getJSONObject throws JSONException when the key is absent; the catch below skips
                // just that row, and the other games still bind.
                JSONObject game = digit.getJSONObject(getDigitArray()[i]);
                // Category 1 marks a number-game row; sport rows below use 2.
                resultInfo.setCategory(1);
                resultInfo.set_id(JSONUtils.getString(game, "_id",""));
                resultInfo.setRealName(JSONUtils.getString(game, "name", ""));
                resultInfo.setGame(JSONUtils.getString(game, "game", ""));
                resultInfo.setCycle(JSONUtils.getString(game, "cycle", ""));
                resultInfo.setIssue(JSONUtils.getString(game, "issue", ""));
                resultInfo.setNumbers(JSONUtils.getJSONArray(game,"numbers",null));
                // Defaults to an empty array, so the join loop in bindDigitView runs zero times
                // when "sjh" is absent.
                resultInfo.setSjh(JSONUtils.getStringArray(game,"sjh",new String[]{}));


                // The setter runs only when the key exists; bindDigitView shows the lucky ball
                // only when getLuckyBlue returns non-null.
                if (game.has("luckyBlue")) {
                    resultInfo.setLuckyBlue(JSONUtils.getString(game, "luckyBlue", ""));
                }
                // Position comes from the parallel array; for example, if getDigitPosArray()[0] is
                // 1, the first digit key fills the second child.
                View view = linearLayout.getChildAt(getDigitPosArray()[i]);
                bindDigitView(resultInfo, view);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0;i < getSportArray().length;i++) {
            final ResultInfo resultInfo = new ResultInfo();
            JSONObject game = null;
            String sportGame = getSportArray()[i];
            try {
                game = sport.getJSONObject(sportGame);
            } catch (JSONException e) {
                // As for the digit rows, a missing game key skips its row.
                e.printStackTrace();
                continue;
            }
            resultInfo.setGame(JSONUtils.getString(game,"game",""));
            // These optional fields are set only when their key is present, so a game without
            // "time" or "total" leaves ResultInfo's own values in place.
            if(game.has("issue"))
                resultInfo.setIssue(JSONUtils.getString(game, "issue", ""));
            resultInfo.setCategory(2);
            if(game.has("time"))
                resultInfo.setTime(JSONUtils.getString(game,"time",""));
            if(game.has("total"))
                resultInfo.setTotal(JSONUtils.getInt(game,"total",0));
            if(game.has("finished"))
                resultInfo.setFinished(JSONUtils.getInt(game,"finished",0));
            if(game.has("numbers"))
                resultInfo.setNumbers(JSONUtils.getJSONArray(game,"numbers",null));
            resultInfo.setRealName(JSONUtils.getString(game, "name", ""));
            resultInfo.setCycle(JSONUtils.getString(game,"cycle",""));
            View view = linearLayout.getChildAt(getSportPosArray()[i]);
            // The binder is chosen by child position, not by game key. Positions 3, 5, 6 and 7 get
            // the sport-style row, and any other position, such as 4, gets bindSfcView. The layout
            // at each child must therefore carry the views that its binder looks up.
            switch (getSportPosArray()[i]) {
                case 3:
                case 5:
                case 6:
                case 7:
                    bindSportView(resultInfo,view);
                    break;

                default:
                    bindSfcView(resultInfo,view);
                    break;

            }
        }
        // Stops the spinner started by setRefreshing once both loops have finished.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Binds a number-game row: name, issue, optional lucky ball, the trial-number line for fc3d
     * only, and the drawn numbers. A tap opens ResultListActivity for that game.
     */
    private void bindDigitView(final ResultInfo resultInfo, View v) {
        final AQuery aQuery = new AQuery(v);
        aQuery.id(R.id.tvGamesName).text(resultInfo.getRealName());
        // The issue text gets the cycle string resource appended.
        aQuery.id(R.id.tvIssue).text(resultInfo.getIssue() + getString(R.string.cycle));
        LuckyBallView luckyBallView = (LuckyBallView) aQuery.id(R.id.lbLuckBall).getView();
        if(resultInfo.getLuckyBlue() != null) {
            luckyBallView.setVisibility(View.VISIBLE);
            luckyBallView.setNumber(resultInfo.getLuckyBlue(),true);
        }else {
            luckyBallView.setVisibility(View.GONE);
        }
        // Only the "fc3d" game shows the sjh line and the empty-result hint; every other game
        // hides the sjh line.
        if("fc3d".equals(resultInfo.getGame())) {
            String string = "";
            // Each entry is prefixed with a space; sjh {"1","2","3"} gives " 1 2 3".
            for (String number : resultInfo.getSjh()) {
                string = string + " " + number;
            }
            aQuery.id(R.id.sjh).visibility(View.VISIBLE).text("试机号:" + string);
            // The hint shows while the numbers array is empty. INVISIBLE rather than GONE keeps
            // its space, so the row height does not change once results arrive.
            if (resultInfo.getNumbers().length() == 0) {
                aQuery.id(R.id.hint).visibility(View.VISIBLE);
            } else {
                aQuery.id(R.id.hint).visibility(View.INVISIBLE);
            }
        }else {
            aQuery.id(R.id.sjh).visibility(View.GONE);

        }
        aQuery.id(R.id.tvCycle).text(resultInfo.getCycle());
        RedBallView redBallView = (RedBallView) aQuery.id(R.id.rvRedballView).getView();
        // The game key is passed along with the numbers so the ball view can lay them out for that
        // game.
        redBallView.setNumberArray(resultInfo.getNumbers(), resultInfo.getGame(),true);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("game", resultInfo.getGame());
                bundle.putString("real_name", resultInfo.getRealName());
                // The extra key is spelled "categrory"; the receiving screen must read it under
                // that exact name.
                bundle.putInt("categrory", 1);
                startActivity(new Intent(aQuery.getContext(), ResultListActivity.class).putExtras(bundle));
            }
        });
        // Every bound row shows its divider and arrow; rows that are never bound keep the layout's
        // own visibility.
        showDividerArrow(aQuery);
    }
    private void showDividerArrow(AQuery aQuery) {
        aQuery.id(R.id.divider).visibility(View.VISIBLE);
        aQuery.id(R.id.arrow).visibility(View.VISIBLE);
    }
    /**
     * Binds a sport row. The game key picks its colour bar, icon and issue text, and a tap opens
     * the detail screen that matches the game.
     */
    private void bindSportView(final ResultInfo resultInfo, View v) {
        final AQuery aQuery = new AQuery(v);
        aQuery.id(R.id.tvGamesName).text(resultInfo.getRealName());
        // jczq and jclq show the match-day time, while dc and dcsfgg show the issue plus the cycle
        // suffix. Any other key leaves these views as laid out.
        switch (resultInfo.getGame()){
            case "jczq":
                aQuery.id(R.id.tvColorBar).background(R.drawable.selector_jczq_colorbar);
                aQuery.id(R.id.ivJCIcon).image(R.drawable.jczq);
                aQuery.id(R.id.tvIssue).text("比赛日"+resultInfo.getTime());
                break;
            case "jclq":
                aQuery.id(R.id.tvColorBar).background(R.drawable.selector_jclq_colorbar);
                aQuery.id(R.id.ivJCIcon).image(R.drawable.jclq);
                aQuery.id(R.id.tvIssue).text("比赛日"+resultInfo.getTime());
                break;
            case "dc":
                aQuery.id(R.id.tvColorBar).background(R.drawable.selector_jczq_colorbar);
                aQuery.id(R.id.ivJCIcon).image(R.drawable.zqdc);
                aQuery.id(R.id.tvIssue).text(resultInfo.getIssue()+getString(R.string.cycle));
                break;
            case "dcsfgg":
                aQuery.id(R.id.tvColorBar).background(R.drawable.selector_sfgg_colorbar);
                aQuery.id(R.id.ivJCIcon).image(R.drawable.sfgg);
                aQuery.id(R.id.tvIssue).text(resultInfo.getIssue()+getString(R.string.cycle));
                break;
        }
        // The bar text joins the total and finished counts between string resources. With total 10
        // and finished 4 it reads jcTextOne, 10, jcTextTwo, a space, jcTextThree, 4, jcTextTwo.
        aQuery.id(R.id.tvColorBar).text(getString(R.string.jcTextOne)+resultInfo.getTotal()+getString(R.string.jcTextTwo)+" "+getString(R.string.jcTextThree)+resultInfo.getFinished()+getString(R.string.jcTextTwo));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("game", resultInfo.getGame());
                bundle.putString("real_name", resultInfo.getRealName());
                bundle.putInt("categrory", 2);

                // Routing is by game key. Only dc and dcsfgg pass the issue as an extra, and a key
                // outside these four starts no activity.
                if(resultInfo.getGame().equals("jczq")){
                    startActivity(new Intent(aQuery.getContext(),SoccerLotteryResultActivity.class));
                }else if(resultInfo.getGame().equals("jclq")) {
                    startActivity(new Intent(aQuery.getContext(),BasketBallLotteryResultActivity.class));
                }else if(resultInfo.getGame().equals("dc")){
                    Intent intent = new Intent(aQuery.getContext(), SoccerDCLotteryResultActivity.class);
                    intent.putExtra("issue",resultInfo.getIssue());
                    startActivity(intent);
                }else if(resultInfo.getGame().equals("dcsfgg")){
                    Intent intent = new Intent(aQuery.getContext(), DCSFCLotteryResultActivity.class);
                    intent.putExtra("issue",resultInfo.getIssue());
                    startActivity(intent);
                }

            }
        });
        showDividerArrow(aQuery);
    }

    /**
     * Binds a result-view row: name, issue with cycle suffix, and cycle. A tap opens
     * ResultListActivity with the issue as well as the game.
     */
    private void bindSfcView(final ResultInfo resultInfo, View v) {
        final AQuery aQuery = new AQuery(v);
        aQuery.id(R.id.tvGamesName).text(resultInfo.getRealName());
        aQuery.id(R.id.tvIssue).text(resultInfo.getIssue() + getString(R.string.cycle));
        aQuery.id(R.id.tvCycle).text(resultInfo.getCycle());
        SFCResultView sfcView = (SFCResultView) aQuery.id(R.id.sfcView).getView();
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("game", resultInfo.getGame());
                bundle.putString("real_name", resultInfo.getRealName());
                bundle.putInt("categrory", 2);
                // Unlike the digit rows, this click also carries the issue, so the list screen can
                // open at that issue.
                bundle.putString("issue",resultInfo.getIssue());
                startActivity(new Intent(aQuery.getContext(),ResultListActivity.class).putExtras(bundle));
            }
        });
        // Only sfc, lcbqc and scjqc pass their numbers to the result view; for other game keys it
        // keeps its previous contents.
        switch (resultInfo.getGame()) {
            case "sfc":
            case "lcbqc":
            case "scjqc":
                sfcView.setNumbers(resultInfo.getNumbers(), true);
                break;
        }
        showDividerArrow(aQuery);
    }
    /**
     * Sets a section header's category title and shows its divider and arrow.
     */
    private void bindHeader(View v, String name) {
        AQuery aQuery = new AQuery(v);
        aQuery.id(R.id.tvCategrory).text(name);
        showDividerArrow(aQuery);
    }
}
