/*
 * Gives the shared match-live binder basketball data through position-based getters. The layout's
 * home slot is filled with the guest team's name, logo, rank and score, and the away slot with the
 * home team's, and the placeholder drawables are crossed the same way. Card counts are always
 * zero, the five period names are fixed labels, and the score line shows the combined total.
 */
package cn.pririrex.www.binder;

import cn.pririrex.www.entities.BasketballLiveInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

public class BasketballLiveBinder extends MatchLiveBaseBinder<BasketballLiveInfo> {

    public BasketballLiveBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<BasketballLiveInfo> data) {
        super(dataBindAdapter, data);
    }

    @Override
    public int getItemCount() {
        // Unlike the other binders, a null list is not guarded here, so the data must be non-null.
        return data.size();
    }

    @Override
    public String getScore(int pos) {
        // Sums both teams, so a guest 98 and a home 102 give "总分 200".
        int total = data.get(pos).getGuestScore() + data.get(pos).getHomeScore();
        return "总分 " + total;
    }

    @Override
    public int getHomeYellowCard(int pos) {
        return 0;
    }

    @Override
    public int getHomeRedCard(int pos) {
        return 0;
    }

    @Override
    public int getAwayYellowCard(int pos) {
        return 0;
    }

    @Override
    public int getAwayRedCard(int pos) {
        return 0;
    }

    @Override
    public String getLetGoal(int pos) {
        // Concatenating with "" turns the numeric rf into its plain string form.
        return "" + data.get(pos).getRf();
    }

    @Override
    public String getMinute(int pos) {
        // The leading space is part of the returned text.
        return " " + data.get(pos).getRemainTime();
    }


    @Override
    public String getLink(int pos) {
        int matchState = data.get(pos).getMatchState();
        // A match state above zero or equal to -1 adds "#live"; for example, state 2 and issue X
        // give ".../jclq/single/X#live", and state 0 gives the link with no suffix.
        String liveSuffix = (matchState > 0 || matchState == -1) ? "#live" : "";
        return "http://sports.example/jclq/single/" + data.get(pos).getIssue() + liveSuffix;
    }

    @Override
    public String getState1Name(int pos) {
        return "第1节";
    }

    @Override
    public String getState2Name(int pos) {
        return "第2节";
    }

    @Override
    public String getState3Name(int pos) {
        return "第3节";
    }

    @Override
    public String getState4Name(int pos) {
        return "第4节";
    }

    @Override
    public String getState5Name(int pos) {
        return "加时";
    }

    @Override
    public int getHomePlaceHolder() {
        // The home slot shows the guest team, so it gets the placeholder whose name says away, and
        // the away slot gets the one whose name says home.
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
