package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.entities.APIParams;

import com.app.vipc.R;

/**
 * The results of one single-match (dc) issue, as DCSFCLotteryResultActivity shows them for
 * win/lose pass (dcsfgg); the menu picks another issue.
 */
public class SoccerDCLotteryResultActivity extends DCSFCLotteryResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.SoccerDCLottery));
    }

    @Override
    protected String getURL() {
        return APIParams.SOCCER_DC_LOTTERY_RESULT;
    }
}
