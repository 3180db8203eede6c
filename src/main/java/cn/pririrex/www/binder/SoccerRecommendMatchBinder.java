/*
 * Binds rows of the match recommendation list. Each row first gets the common match fields from
 * bindMatchBase, then its views are set up by match state: either a handicap block with a state
 * label, or the handicap in the score slot plus the live marker. Rows are typed as
 * MatchLiveBaseInfo, but castInfo and getScore cast the entry to SoccerRecommendInfo, and
 * getLetGoal goes through getScore. An entry of another type at that position throws
 * ClassCastException. castInfo feeds showPercent, which sizes the two percentage bars and reveals
 * the recommendation title and percent texts.
 */
package cn.pririrex.www.binder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.entities.SoccerRecommendInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class SoccerRecommendMatchBinder extends MatchLiveBaseBinder<MatchLiveBaseInfo> {

    /**
     * The raw List is passed on unchecked, so element types are not verified here.
     */
    public SoccerRecommendMatchBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List data) {
        super(dataBindAdapter, data);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_match_recommend;
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

        AQuery aQuery = bindMatchBase(holder, position);

        int state = getMatchState(position);
        // A state not listed below, such as -2, skips all state-specific view setup and only gets
        // the click handler.
        switch (state) {
            // A finished match shows the score slot and the finished label and hides the live
            // marker. In-play states 1 to 4 show the marker instead, with an empty label.
            case -1:    //完场
                setScoreMatch(position, aQuery);
                setState2(aQuery, "完场");
                aQuery.id(R.id.live).gone();
                break;
            case 0:     //0期待
                setLetGoalMatch(aQuery, position, "");
                break;
            case 1:     //1上半场
            case 2:     //2中场
            case 3:     //3下半场
            case 4:     //4加时
                setScoreMatch(position, aQuery);
                aQuery.id(R.id.live).visible();
                setState2(aQuery, "");
                break;
            case -11:   //-11待定
                setLetGoalMatch(aQuery, position, "待定");
                break;
            case -12:   //-12腰斩
                setLetGoalMatch(aQuery, position, "腰斩");
                break;
            case -13:   //-13中断
                setLetGoalMatch(aQuery, position, "中断");
                break;
            case -14:   //-14推迟
                setLetGoalMatch(aQuery, position, "推迟");
                break;
            case -10:   //-10取消
                setLetGoalMatch(aQuery, position, "取消");
                break;
        }
        // Runs for every state, including ones the switch does not handle.
        setOnClicked(position, aQuery);
    }

    private void setScoreMatch(int position, AQuery aQuery) {
        // getScore in this class returns the signed handicap, so this slot shows text such as "+1"
        // rather than a goal score.
        setBf(aQuery, position, false);
        aQuery.id(R.id.state).text(getScore(position));
        aQuery.id(R.id.state).background(R.drawable.shape_match_live_state_bg);
    }

    public void setLetGoalMatch(AQuery aQuery, int position, String stateName) {
        // The stateName argument is not passed on here; it reaches only the setState2 call below.
        setMatchStateLetGoal(aQuery, position, "");
        ((RelativeLayout.LayoutParams) aQuery.id(R.id.state).getTextView().getLayoutParams()).addRule(RelativeLayout.BELOW, -1);
        setState2(aQuery, stateName);
    }

    /**
     * Throws ClassCastException if the entry at pos is not a SoccerRecommendInfo.
     */
    public void castInfo(AQuery aQuery, int pos) {
        SoccerRecommendInfo soccerRecommendInfo = (SoccerRecommendInfo) data.get(pos);
        int homePercent = soccerRecommendInfo.getHomePercent();
        int guestPercent = soccerRecommendInfo.getGuestPercent();
        String title = soccerRecommendInfo.getTitle();
        showPercent(aQuery, homePercent, guestPercent, title);
    }


    protected void showPercent(AQuery aQuery, int homePercent, int guestPercent, String title) {
        View homeView = aQuery.id(R.id.homePercent).getView();
        View guestView = aQuery.id(R.id.guestPercent).getView();
        LinearLayout.LayoutParams homeLinearLayoutParams = (LinearLayout.LayoutParams) aQuery.id(R.id.homePercent).getView().getLayoutParams();
        // Weights are crossed: the home bar gets the guest percentage and the guest bar gets the
        // home one. With home 70 and guest 30, the home bar has weight 30 and the guest bar 70.
        homeLinearLayoutParams.weight = guestPercent;
        // setLayoutParams is called again so the changed weight is applied to the view.
        homeView.setLayoutParams(homeLinearLayoutParams);
        LinearLayout.LayoutParams guestLinearLayoutParams = (LinearLayout.LayoutParams) aQuery.id(R.id.guestPercent).getView().getLayoutParams();
        guestLinearLayoutParams.weight = homePercent;
        guestView.setLayoutParams(guestLinearLayoutParams);

        aQuery.id(R.id.matchRecommend).text(title);

        aQuery.id(R.id.textHomePercent).text(homePercent + "%");
        aQuery.id(R.id.textGuestPercent).text(guestPercent + "%");

        // These four views are made visible here, and nothing in this class hides them again.
        aQuery.id(R.id.matchRecommend).visibility(View.VISIBLE);
        aQuery.id(R.id.percent).visibility(View.VISIBLE);
        aQuery.id(R.id.textHomePercent).visibility(View.VISIBLE);
        aQuery.id(R.id.textGuestPercent).visibility(View.VISIBLE);

    }

    @Override
    public String getScore(int pos) {
        SoccerRecommendInfo soccerRecommendInfo = (SoccerRecommendInfo) data.get(pos);
        // Same sign rule as a handicap: 2 gives "+2", 0 gives "0" and -1 gives "-1".
        return soccerRecommendInfo.getLetGoal() > 0 ? "+" + soccerRecommendInfo.getLetGoal() : ""
                + soccerRecommendInfo.getLetGoal();
    }

    @Override
    public int getHomeYellowCard(int pos) {
        // Recommendation rows carry no card data, so all four card counts return 0.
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
        // Returns exactly the getScore text, so both read the same signed handicap.
        return getScore(pos);
    }

    @Override
    public String getMinute(int pos) {
        return "";
    }

    @Override
    public String getLink(int pos) {
        // Same rule as the live binder: states above zero and state -1 get "#live", all others do
        // not.
        int matchState = data.get(pos).getMatchState();
        String liveSuffix = (matchState > 0 || matchState == -1) ? "#live" : "";
        return "http://lottery.example/jczq/single/" + data.get(pos).getIssue() + liveSuffix;
    }

    @Override
    public int getHomePlaceHolder() {
        return R.drawable.soccer_home_club_placeholder;
    }

    @Override
    public int getAwayPlaceHolder() {
        return R.drawable.soccer_away_club_placeholder;
    }

    @Override
    public String getState1Name(int pos) {
        // All five state names are empty for recommendation rows.
        return "";
    }

    @Override
    public String getState2Name(int pos) {
        return "";
    }

    @Override
    public String getState3Name(int pos) {
        return "";
    }

    @Override
    public String getState4Name(int pos) {
        return "";
    }

    @Override
    public String getState5Name(int pos) {
        return "";
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
