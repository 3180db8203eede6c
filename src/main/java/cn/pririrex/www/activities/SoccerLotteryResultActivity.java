/*
 * Football result screen built on AthleticLotteryResultActivity. It supplies the request URL, a
 * Gson parser that turns the response JSON array into AthleticLotteryResultInfo records, and an
 * adapter whose getResult and getSp methods turn each record into the texts of one row. Scores
 * arrive as int arrays, home first and away second, and any null or one-element array shows "--".
 * When a date is picked, the data for it is fetched with a new adapter before the base class
 * handles the date.
 */
package cn.pririrex.www.activities;

import android.content.Context;

import cn.pririrex.www.entities.APIParams;
import cn.pririrex.www.entities.AthleticLotteryResultInfo;

import com.app.vipc.R;
import com.google.gson.Gson;

import java.util.Date;

/**
 * Result screen for football lottery (jczq) matches, the football sibling of
 * BasketBallLotteryResultActivity: win/draw/lose, handicap, score, total goals and half/full
 * time, each with its final odds.
 */
public class SoccerLotteryResultActivity extends AthleticLotteryResultActivity {

    @Override
    protected void initViews() {
        super.initViews();
        // The title is set only after the base class has built its views.
        getSupportActionBar().setTitle(getString(R.string.SoccerLottery));
    }

    @Override
    protected String getURL() {
        return APIParams.SOCCER_LOTTERY_RESULT;
    }

    @Override
    public void onDateSelected(Date date) {
        // Each date gets a new adapter, and the fetch starts before super.onDateSelected runs.
        getData(generateAdapter(), date);
        super.onDateSelected(date);
    }

    @Override
    protected int getResultTime() {
        return 12;
    }

    @Override
    protected AthleticLotteryResultInfo[] getInfoArray(String object) {
        // The response text must be a JSON array of result objects.
        return new Gson().fromJson(object, AthleticLotteryResultInfo[].class);
    }

    @Override
    protected MyExpandableListAdapter generateAdapter() {
        return new SoccerLotteryAdapter(this);
    }

    /**
     * Index 0 of getFull() and getHalf() is the home score, index 1 the away score.
     */
    public class SoccerLotteryAdapter extends MyExpandableListAdapter {

        public SoccerLotteryAdapter(Context context) {
            super(context);
        }

        /**
         * A score needs at least two entries, home and away.
         */
        private boolean hasScore(int[] score) {
            return score != null && score.length > 1;
        }

        private String score(int[] score) {
            return hasScore(score) ? score[0] + ":" + score[1] : "--";
        }

        @Override
        public String getFullResult(int[] score) {
            // The full-time outcome from the home side: {2,1} gives win, {1,1} gives draw and
            // {0,3} gives lose.
            return !hasScore(score) ? "--" : score[0] > score[1] ? getString(R.string.win)
                    : score[0] == score[1] ? getString(R.string.draw) : getString(R.string.lose);
        }

        @Override
        protected String getHomeAway(AthleticLotteryResultInfo resultInfo) {
            return resultInfo.getHome() + " vs " + resultInfo.getAway();
        }

        @Override
        protected String getBF(AthleticLotteryResultInfo resultInfo) {
            // A cancelled match shows the fixed cancel text instead of its score.
            return resultInfo.isCancel() ? "取消" : score(resultInfo.getFull());
        }

        @Override
        protected String getResult1(AthleticLotteryResultInfo resultInfo) {
            return getFullResult(resultInfo.getFull());
        }

        @Override
        protected String getResult2(AthleticLotteryResultInfo resultInfo) {
            int[] full = resultInfo.getFull();
            if (!hasScore(full)) {
                return "--";
            }
            // The handicap is added to the home score before the outcome is judged. For example,
            // full {2,1} with concede "-1" becomes {1,1}, so the result is draw followed by the
            // handicap text in brackets. A concede value that is not an integer throws
            // NumberFormatException.
            int concede = Integer.parseInt(resultInfo.getConcede());
            return getFullResult(new int[]{full[0] + concede, full[1]}) + "(" + getConcedeString(concede) + ")";
        }

        @Override
        protected String getResult3(AthleticLotteryResultInfo resultInfo) {
            return score(resultInfo.getFull());
        }

        @Override
        protected String getResult4(AthleticLotteryResultInfo resultInfo) {
            int[] full = resultInfo.getFull();
            // Total goals is home plus away, so {2,1} gives "3".
            return hasScore(full) ? "" + (full[0] + full[1]) : "--";
        }

        @Override
        protected String getResult5(AthleticLotteryResultInfo resultInfo) {
            // Half-time and full-time outcomes are joined: half {1,0} and full {1,1} give win then
            // draw. "--" is shown unless both scores are present.
            return hasScore(resultInfo.getHalf()) && hasScore(resultInfo.getFull())
                    ? getFullResult(resultInfo.getHalf()) + getFullResult(resultInfo.getFull()) : "--";
        }

        @Override
        protected String getResult6(AthleticLotteryResultInfo resultInfo) {
            // A missing half-time score shows blank here instead of "--".
            return hasScore(resultInfo.getHalf()) ? score(resultInfo.getHalf()) : "";
        }

        @Override
        protected String getSp1(AthleticLotteryResultInfo resultInfo) {
            // Each sp getter turns one odds field into text by string concatenation.
            return "" + resultInfo.getSpf();
        }

        @Override
        protected String getSp2(AthleticLotteryResultInfo resultInfo) {
            return "" + resultInfo.getRqspf();
        }

        @Override
        protected String getSp3(AthleticLotteryResultInfo resultInfo) {
            return "" + resultInfo.getBf();
        }

        @Override
        protected String getSp4(AthleticLotteryResultInfo resultInfo) {
            return "" + resultInfo.getJqs();
        }

        @Override
        protected String getSp5(AthleticLotteryResultInfo resultInfo) {
            return "" + resultInfo.getBqc();
        }

        @Override
        protected int getLayout() {
            return R.layout.list_item_soccer_lottery_result;
        }
    }
}
