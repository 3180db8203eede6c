/*
 * Reuses the soccer recommend-match row for basketball by overriding the getters the parent calls.
 * The score text is the signed rf value, the link follows the same live-suffix rule as the live
 * binder, and the home slot shows the guest team's name, logo, rank, score and percent. castInfo
 * passes the two percents and the title to the parent's showPercent, then recolors both bars and
 * their labels.
 */
package cn.pririrex.www.binder;

import android.view.View;

import cn.pririrex.www.entities.BasketballRecommendInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

public class BasketballRecommendMatchBinder extends SoccerRecommendMatchBinder {

    public BasketballRecommendMatchBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List data) {
        super(dataBindAdapter, data);
    }

    @Override
    public String getScore(int pos) {

        // The raw list is cast per item, so each element must be a BasketballRecommendInfo or this
        // throws ClassCastException.
        BasketballRecommendInfo basketballRecommendInfo = (BasketballRecommendInfo) data.get(pos);
        // Positive values get an explicit plus sign: 3 gives "+3", while -2 gives "-2" and 0 gives
        // "0".
        return basketballRecommendInfo.getRf() > 0 ? "+" + basketballRecommendInfo.getRf() : "" + basketballRecommendInfo.getRf();
    }

    @Override
    public String getLink(int pos) {
        int matchState = data.get(pos).getMatchState();
        // States above zero, or equal to -1, add the "#live" suffix; 0 and other negative states
        // do not.
        String liveSuffix = (matchState > 0 || matchState == -1) ? "#live" : "";
        return "http://sports.example/jclq/single/" + data.get(pos).getIssue() + liveSuffix;
    }


    @Override
    public void castInfo(AQuery aQuery, int pos) {

        BasketballRecommendInfo basketballRecommendInfo = (BasketballRecommendInfo) data.get(pos);
        // The guest percent fills the home bar and the home percent fills the guest bar, matching
        // the crossed team names below.
        int homePercent = basketballRecommendInfo.getGuestPercent();
        int guestPercent = basketballRecommendInfo.getHomePercent();
        String title = basketballRecommendInfo.getTitle();
        showPercent(aQuery, homePercent, guestPercent, title);

        View h = aQuery.id(R.id.homePercent).getView();
        View g = aQuery.id(R.id.guestPercent).getView();
        // The colors are set on every bind, after showPercent, so each bar always ends blue for
        // the home slot and red for the guest slot.
        h.setBackgroundResource(R.color.percentBlue);
        g.setBackgroundResource(R.color.percentRed);
        aQuery.id(R.id.textHomePercent).textColorId(R.color.percentBlue);
        aQuery.id(R.id.textGuestPercent).textColorId(R.color.percentRed);
    }

    @Override
    public int getHomePlaceHolder() {
        return R.drawable.basketball_away_club_placeholder;
    }

    @Override
    public int getAwayPlaceHolder() {
        return R.drawable.basketball_home_club_placeholder;
    }

    @Override
    public String getAwayLogo(int pos) {
        return data.get(pos).getHomeLogo();
    }

    @Override
    public String getHomeLogo(int pos) {
        return data.get(pos).getGuestLogo();
    }

    @Override
    public String getHomeName(int pos) {
        return data.get(pos).getGuest();
    }

    @Override
    public String getAwayName(int pos) {
        return data.get(pos).getHome();
    }

    @Override
    public String getHomeOrder(int pos) {
        return data.get(pos).getGuestRank();
    }

    @Override
    public String getAwayOrder(int pos) {
        return data.get(pos).getHomeRank();
    }

    @Override
    public int getHomeScore(int pos) {
        return data.get(pos).getGuestScore();
    }

    @Override
    public int getAwayScore(int pos) {
        return data.get(pos).getHomeScore();
    }

}
