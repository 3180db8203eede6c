package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.MatchLiveBaseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The upcoming matches page: the schedule of date (today), loaded once and on pull.
 */
public abstract class MatchRecommendFragment<T extends MatchLiveBaseInfo> extends MatchLiveFragment<T> {

    protected String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    @Override
    public int getRefreshTime() {
        return -1;
    }
}
