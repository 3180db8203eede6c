/*
 * Binds one live-match row in the multi-view-type list, reading the match at a position from the
 * shared data list. bindViewHolder first fills the common fields through bindMatchBase and the
 * castInfo hook. It then uses the match state to choose the score view with cards (setBf) or the
 * handicap view (setMatchStateLetGoal), writes the period text and attaches the tap handler.
 * Subclasses supply the sport-specific values through the abstract getters and may override the
 * data getters or castInfo. Every getter takes a position into data, which must be in range.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * One match row: league and time, both teams with logo, name and rank, and a centre column with
 * the score (bf), a state line (state) and the period or outcome (state2). Subclasses say what
 * each slot shows; getState1Name to getState5Name name the periods of match states 1 to 5. A tap opens getLink.
 */
public abstract class MatchLiveBaseBinder<T extends MatchLiveBaseInfo> extends DataBinder<UltimateRecyclerviewViewHolder> {

    /**
     * Held by reference from the constructor; every position passed to the getters indexes this
     * list.
     */
    protected List<T> data;

    public MatchLiveBaseBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<T> data) {
        super(dataBindAdapter);
        this.data = data;
    }

    public int getLayoutID() {
        return R.layout.item_match_live;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        // Inflates without attaching to parent, because the RecyclerView attaches the row itself.
        return new RecyclerViewBaseAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutID(), parent, false));
    }

    /**
     * Matches under way (states 1 to 5) and those ended with a score (-1 finished, -12 abandoned,
     * -13 interrupted) show the score; the others show the handicap.
     */
    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        AQuery aQuery = bindMatchBase(holder, position);
        int state = getMatchState(position);
        // The live marker shows only for positive states, so a finished match (-1) shows its score
        // without it.
        aQuery.id(R.id.live).visibility(state > 0 ? View.VISIBLE : View.GONE);
        // State 3 takes this branch, and the state line shows getScore. State 0 or -14 falls to
        // the handicap branch with no prefix text.
        if (state > 0 || state == -1 || state == -12 || state == -13) {
            setBf(aQuery, position, true);
            aQuery.id(R.id.state).text(getScore(position));
        } else {
            setMatchStateLetGoal(aQuery, position, "");
        }
        // Runs for every state, so a recycled row always gets its period text replaced; the text
        // is empty for states that have no name.
        setState2(aQuery, getStateName(state, position));
        setOnClicked(position, aQuery);
    }

    /**
     * For states 1 to 5, joins the subclass's period name with getMinute: state 2 with name X and
     * minute M gives "XM". States -1 and -10 to -14 have fixed labels, and any other state gives
     * an empty string.
     */
    private String getStateName(int state, int pos) {
        switch (state) {
            case 1:
                return getState1Name(pos) + getMinute(pos);
            case 2:
                return getState2Name(pos) + getMinute(pos);
            case 3:
                return getState3Name(pos) + getMinute(pos);
            case 4:
                return getState4Name(pos) + getMinute(pos);
            case 5:
                return getState5Name(pos) + getMinute(pos);
            case -1:
                return "完场";
            case -10:
                return "取消";
            case -11:
                return "待定";
            case -12:
                return "腰斩";
            case -13:
                return "中断";
            case -14:
                return "推迟";
            default:
                return "";
        }
    }

    /**
     * Fills what every row shows: league and time, names, ranks and logos, then castInfo.
     */
    protected AQuery bindMatchBase(UltimateRecyclerviewViewHolder holder, int pos) {
        // Creates a new AQuery over the row on each bind; the id() calls that follow select views
        // inside this row.
        AQuery aQuery = new AQuery(holder.itemView);
        aQuery.id(R.id.league).text(data.get(pos).getLeague());
        aQuery.id(R.id.matchTime).text(data.get(pos).getDisplayTime());
        aQuery.id(R.id.homeName).text(getHomeName(pos));
        aQuery.id(R.id.awayName).text(getAwayName(pos));
        aQuery.id(R.id.homeOrder).text(getHomeOrder(pos));
        aQuery.id(R.id.awayOrder).text(getAwayOrder(pos));
        // The placeholder shows until the logo loads, and each subclass picks its own drawable for
        // each side.
        Glide.with(aQuery.getContext()).load(Common.AnalyseImageURL(getHomeLogo(pos))).placeholder(getHomePlaceHolder())
                .into(aQuery.id(R.id.homeLogo).getImageView());
        Glide.with(aQuery.getContext()).load(Common.AnalyseImageURL(getAwayLogo(pos))).placeholder(getAwayPlaceHolder())
                .into(aQuery.id(R.id.awayLogo).getImageView());
        // Called last, so a subclass can overwrite any of the fields set above.
        castInfo(aQuery, pos);
        return aQuery;
    }

    /**
     * What a row type adds to the shared fields; nothing here.
     */
    public void castInfo(AQuery aQuery, int pos) {
    }

    /**
     * Shows the score "home : away" with the state line below it, and the cards when withCards.
     */
    protected void setBf(AQuery aQuery, int pos, boolean withCards) {
        // addRule changes the state line's existing layout params in place, so the state line sits
        // below the score.
        aQuery.id(R.id.bf).visible().text(getHomeScore(pos) + " : " + getAwayScore(pos));
        ((RelativeLayout.LayoutParams) aQuery.id(R.id.state).getView().getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.bf);
        if (withCards) {
            // A yellow count of 2 shows "2", while a count of 0 hides that card view.
            setCard(aQuery, R.id.homeYellow, getHomeYellowCard(pos));
            setCard(aQuery, R.id.homeRed, getHomeRedCard(pos));
            setCard(aQuery, R.id.awayYellow, getAwayYellowCard(pos));
            setCard(aQuery, R.id.awayRed, getAwayRedCard(pos));
        }
    }

    /**
     * Hides the view for a zero or negative count but still writes the text.
     */
    private void setCard(AQuery aQuery, int id, int count) {
        aQuery.id(id).text("" + count).visibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A match without a score: the state line shows text and the handicap, no score, no cards.
     */
    protected void setMatchStateLetGoal(AQuery aQuery, int pos, String text) {
        // Clears what the score branch may have left on a recycled row: the score, the state
        // line's background and all four card views.
        aQuery.id(R.id.bf).gone();
        aQuery.id(R.id.state).text(text + getLetGoal(pos)).background(0);
        for (int id : new int[]{R.id.homeYellow, R.id.homeRed, R.id.awayYellow, R.id.awayRed}) {
            aQuery.id(id).gone();
        }
    }

    protected void setState2(AQuery aQuery, String text) {
        aQuery.id(R.id.state2).text(text);
    }

    protected void setOnClicked(final int pos, final AQuery aQuery) {
        // Sets the listener on every bind, replacing the previous one, and captures pos as it was
        // at bind time. getLink(pos) is read only when the row is tapped.
        aQuery.id(R.id.matchRoot).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                        .putExtra("webview_params", getLink(pos)));
            }
        });
    }

    /**
     * Returns the raw state code that bindViewHolder and getStateName branch on.
     */
    public int getMatchState(int pos) {
        return data.get(pos).getMatchState();
    }

    public String getHomeName(int pos) {
        return data.get(pos).getHome();
    }

    public String getAwayName(int pos) {
        return data.get(pos).getGuest();
    }

    public String getHomeOrder(int pos) {
        return data.get(pos).getHomeRank();
    }

    public String getAwayOrder(int pos) {
        return data.get(pos).getGuestRank();
    }

    public String getHomeLogo(int pos) {
        return data.get(pos).getHomeLogo();
    }

    public String getAwayLogo(int pos) {
        return data.get(pos).getGuestLogo();
    }

    public int getHomeScore(int pos) {
        return data.get(pos).getHomeScore();
    }

    public int getAwayScore(int pos) {
        return data.get(pos).getGuestScore();
    }

    public abstract String getScore(int pos);

    public abstract int getHomeYellowCard(int pos);

    public abstract int getHomeRedCard(int pos);

    public abstract int getAwayYellowCard(int pos);

    public abstract int getAwayRedCard(int pos);

    public abstract String getLetGoal(int pos);

    public abstract String getMinute(int pos);

    public abstract String getLink(int pos);

    public abstract String getState1Name(int pos);

    public abstract String getState2Name(int pos);

    public abstract String getState3Name(int pos);

    public abstract String getState4Name(int pos);

    public abstract String getState5Name(int pos);

    public abstract int getHomePlaceHolder();

    public abstract int getAwayPlaceHolder();
}
