/*
 * Shows basketball lottery results for a chosen date in an expandable list, reusing the athletic
 * result screen and overriding only what differs for basketball. The parent does the loading:
 * getURL gives the request path, getInfoArray turns the response text into
 * BasketballLotteryResultInfo items, and onDateSelected hands getData a fresh adapter from
 * generateAdapter for each date. The nested adapter turns each item into display strings. Its
 * score array holds the home score at index 0 and the away score at index 1, and the score-based
 * formatters fall back to "--" when that array is null or empty.
 */
package cn.pririrex.www.activities;

import android.content.Context;
import android.os.Bundle;

import cn.pririrex.www.entities.AthleticLotteryResultInfo;
import cn.pririrex.www.entities.BasketballLotteryResultInfo;

import com.app.vipc.R;
import com.google.gson.Gson;

import java.util.Date;

public class BasketBallLotteryResultActivity extends AthleticLotteryResultActivity {
    /**
     * Holds the adapter most recently built by generateAdapter; each call replaces it.
     */
    private BasketBallLotteryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getSupportActionBar().setTitle(getString(R.string.BasketLottery));
    }

    @Override
    protected String getURL() {
        return "lottery/jclq/date/";
    }

    @Override
    public void onDateSelected(Date date) {
        // change the data to show the data for the selected date
        getData(generateAdapter(), date);
        // By this point getData has already been handed a newly built adapter for this date,
        // before the parent's own handling runs.
        super.onDateSelected(date);
    }

    @Override
    public void onDateUnselected(Date date) {
    }

    @Override
    protected int getResultTime() {
        return 15;
    }

    @Override
    protected AthleticLotteryResultInfo[] getInfoArray(String object) {
        Gson gson = new Gson();
        // Parsed as the basketball subclass array, so the adapter's casts to
        // BasketballLotteryResultInfo hold for these items; malformed JSON makes Gson throw.
        return gson.fromJson(object, BasketballLotteryResultInfo[].class);
    }


    @Override
    protected MyExpandableListAdapter generateAdapter() {
        mAdapter = new BasketBallLotteryAdapter(this);
        return mAdapter;
    }

    /**
     * Supplies the per-row texts for the basketball layout returned by getLayout.
     */
    public class BasketBallLotteryAdapter extends MyExpandableListAdapter {

        public BasketBallLotteryAdapter(Context context) {
            super(context);
        }

        @Override
        protected String getBF(AthleticLotteryResultInfo resultInfo) {
            String ret;
            if (resultInfo.isCancel()) {
                ret = "取消";
            } else {
                int[] score = resultInfo.getFull();
                if (score != null && score.length > 0)
                    ret = score[1] + ":" + score[0];
                else
                    ret = "--";
            }
            return ret;
        }

        @Override
        protected String getHomeAway(AthleticLotteryResultInfo resultInfo) {
            return resultInfo.getAway() + " vs " + resultInfo.getHome();
        }

        @Override
        public String getFullResult(int[] score) {
            return score != null && score.length > 0 ? (score[0] > score[1] ? getString(R.string.win) : getString(R.string.lose)) :
                    "--";
        }

        @Override
        protected String getResult1(AthleticLotteryResultInfo resultInfo) {
            String ret = getFullResult(resultInfo.getFull());
            // Only a real outcome gets the 主 prefix, so a missing score stays exactly "--".
            if (!"--".equals(ret))
                ret = "主" + ret;
            return ret;
        }

        @Override
        protected String getResult2(AthleticLotteryResultInfo resultInfo) {
            String ret;
            int[] score = resultInfo.getFull();
            if (score != null && score.length > 0) {
                float conc = Float.valueOf(resultInfo.getConcede());
                float host = score[0] + conc;
                ret = host > score[1] ? ("主胜(" + getConcedeString(conc) + ")") : ("主负(" + getConcedeString(conc) + ")");
            } else
                ret = "--";
            return ret;
        }
        /**
         * Positive values get an explicit plus sign, while zero and negatives print as Float's
         * default text, so 0 becomes "0.0".
         */
        public String getConcedeString(float conc){
            return conc > 0 ? ("+" + conc) : ("" + conc);
        }

        @Override
        protected String getResult3(AthleticLotteryResultInfo resultInfo) {
            BasketballLotteryResultInfo result = (BasketballLotteryResultInfo) resultInfo;
            int[] score = resultInfo.getFull();
            String ret1 = "--";
            if (score != null && score.length > 0 && !"--".equals(result.getDxfx())) {
                ret1 = score[0] + score[1] > Float.valueOf(result.getDxfx()) ? getString(R.string.bigScore) + "(" + result.getDxfx() + ")" : getString(R.string.smallScore) + "(" + result.getDxfx() + ")";
            }
            return ret1;
        }

        @Override
        protected String getResult4(AthleticLotteryResultInfo resultInfo) {
            int[] score = resultInfo.getFull();
            String ret = "--";
            if (score != null && score.length > 0) {
                ret = score[0] > score[1] ? ("主胜 " + (score[0] - score[1])) : ("客胜 " + (score[1] - score[0]));
            }
            return ret;
        }

        @Override
        protected String getResult5(AthleticLotteryResultInfo resultInfo) {
            int[] score = resultInfo.getFull();

            String ret1 = "--";
            if (score != null && score.length > 0) {
                ret1 = score[0] > score[1] ? (getString(R.string.homeWin) + (score[0] - score[1])) : (getString(R.string.awayWin) + (score[1] - score[0]));
            }
            return ret1;
        }

        @Override
        protected String getResult6(AthleticLotteryResultInfo resultInfo) {
            int[] score = resultInfo.getFull();
            // Total points, so {102, 98} gives "200".
            return score != null && score.length > 0 ? "" + (score[0] + score[1]) : "--";
        }

        @Override
        protected int getLayout() {
            return R.layout.list_item_basketball_lottery_result;
        }

        @Override
        protected String getSp1(AthleticLotteryResultInfo resultInfo) {
            BasketballLotteryResultInfo result = (BasketballLotteryResultInfo) resultInfo;
            // Odds at or below -1 are shown as a single dash; the other odds getters print the
            // value unchanged.
            return result.getSpf() <= -1 ? "-" : "" + result.getSpf();
        }

        @Override
        protected String getSp2(AthleticLotteryResultInfo resultInfo) {
            BasketballLotteryResultInfo result = (BasketballLotteryResultInfo) resultInfo;
            return "" + result.getRfspf();
        }

        @Override
        protected String getSp3(AthleticLotteryResultInfo resultInfo) {
            BasketballLotteryResultInfo result = (BasketballLotteryResultInfo) resultInfo;
            return "" + result.getDxf();
        }

        @Override
        protected String getSp4(AthleticLotteryResultInfo resultInfo) {
            BasketballLotteryResultInfo result = (BasketballLotteryResultInfo) resultInfo;
            return "" + result.getSfc();
        }

        @Override
        protected String getSp5(AthleticLotteryResultInfo resultInfo) {
            BasketballLotteryResultInfo result = (BasketballLotteryResultInfo) resultInfo;
            return "" + result.getSfc();
        }




    }
}
