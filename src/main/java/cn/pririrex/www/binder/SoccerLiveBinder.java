/*
 * Supplies per-row values for live football matches to the match-live binding in
 * MatchLiveBaseBinder. Each getter reads the SoccerLiveInfo at the given list position and turns
 * it into display text, a card count, a link or a placeholder drawable.
 */
package cn.pririrex.www.binder;

import cn.pririrex.www.entities.SoccerLiveInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

public class SoccerLiveBinder extends MatchLiveBaseBinder<SoccerLiveInfo> {

    public SoccerLiveBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<SoccerLiveInfo> data) {
        super(dataBindAdapter, data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public String getScore(int pos) {
        // Uses the half-time fields joined by " : ", so home 1 and guest 0 give "1 : 0".
        return data.get(pos).getHomeHalfScore() + " : " + data.get(pos).getGuestHalfScore();
    }

    @Override
    public int getHomeYellowCard(int pos) {
        return data.get(pos).getHomeYellow();
    }

    @Override
    public int getHomeRedCard(int pos) {
        return data.get(pos).getHomeRed();
    }

    @Override
    public int getAwayYellowCard(int pos) {
        return data.get(pos).getGuestYellow();
    }

    @Override
    public int getAwayRedCard(int pos) {
        return data.get(pos).getGuestRed();
    }

    @Override
    public String getLetGoal(int pos) {
        int letGoal = data.get(pos).getLetGoal();
        // Only positive values get an explicit plus sign. Zero and negatives use Java's own
        // formatting, so 1 gives "+1", 0 gives "0" and -1 gives "-1".
        return letGoal > 0 ? "+" + letGoal : "" + letGoal;
    }

    @Override
    public String getMinute(int pos) {
        // The int cast drops any fraction, so a minute of 45.7 shows as " 45'", with a leading
        // space.
        return " " + (int) data.get(pos).getMinute() + "'";
    }

    @Override
    public String getLink(int pos) {
        int matchState = data.get(pos).getMatchState();
        // States above zero and state -1 get the "#live" fragment, while 0 and other negative
        // states do not. State 2 links with the suffix; states 0 and -11 link without it.
        String liveSuffix = (matchState > 0 || matchState == -1) ? "#live" : "";
        return "http://lottery.example/jczq/single/" + data.get(pos).getIssue() + liveSuffix;
    }

    @Override
    public String getState1Name(int pos) {
        return "上半场";
    }

    @Override
    public String getState2Name(int pos) {
        return "中场";
    }

    @Override
    public String getState3Name(int pos) {
        return "下半场";
    }

    @Override
    public String getState4Name(int pos){
        return "加时";
    }

    @Override
    public String getState5Name(int pos) {
        // A fifth state reuses the extra-time label.
        return getState4Name(pos);
    }
    @Override
    public int getHomePlaceHolder() {
        return R.drawable.soccer_home_club_placeholder;
    }

    @Override
    public int getAwayPlaceHolder() {
        return R.drawable.soccer_away_club_placeholder;
    }
}
