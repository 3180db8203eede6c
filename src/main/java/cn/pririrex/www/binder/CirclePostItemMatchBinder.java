/*
 * Adds a plan summary under a post row for a football or basketball plan: a title with the lottery
 * name and match count, then one text line per match, with its picks turned into words by picks.
 * Any plan type other than "jclq" is treated as football.
 */
package cn.pririrex.www.binder;

import android.content.Context;

import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.entities.CircleSolutionPostItemInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Rows of football and basketball plans (SHARE_SOCCER_PLAN, SHARE_BASKETBALL_PLAN): one line a
 * match with its picks. Football codes are 3 win, 1 draw, 0 lose; basketball 1 win, 2 lose and,
 * for over/under, 1 over, 2 under.
 */
public class CirclePostItemMatchBinder extends CirclePostItemBinder {

    public CirclePostItemMatchBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<CirclePostItemInfo> list) {
        super(dataBindAdapter, list);
    }

    @Override
    protected int getExtraLayout() {
        return R.layout.view_post_plan;
    }

    @Override
    protected void bindExtra(AQuery aq, CirclePostItemInfo item) {
        Context context = aq.getContext();
        CircleSolutionPostItemInfo plan = item.getSolution();
        boolean football = !"jclq".equals(plan.getType());
        // For example, three matches give the lottery name, a space, "3" and the matchCount text.
        aq.id(R.id.postPlanTitle).text(context.getString(football ? R.string.SoccerLottery : R.string.BasketLottery) + " " + plan.getIssues().size() + context.getString(R.string.matchCount));
        String text = "";
        for (CircleSolutionPostItemInfo.Match match : plan.getIssues()) {
            // Without a home team, the issue stands in for the team pair.
            text += (match.getHomeTeam() == null ? match.getIssue() : match.getHomeTeam() + " VS " + match.getGuestTeam()) + ":";
            if (football) {
                text += picks(context, "", match.getSpf(), R.string.win, R.string.draw, R.string.lose)
                        + picks(context, context.getString(R.string.handicap), match.getRqspf(), R.string.win, R.string.draw, R.string.lose);
            } else {
                // Basketball passes lose as the name for code 3, so 1 reads as win and 2 or 3 as
                // lose. For over/under, 1 reads as bigScore and any other code as smallScore.
                text += picks(context, "", match.getSf(), R.string.lose, R.string.win, R.string.lose)
                        + picks(context, context.getString(R.string.handicap), match.getRfsf(), R.string.lose, R.string.win, R.string.lose)
                        + picks(context, "", match.getDxf(), R.string.smallScore, R.string.bigScore, R.string.smallScore);
            }
            text += "\n";
        }
        // trim drops the newline after the last match.
        aq.id(R.id.postPlanNumbers).text(text.trim());
    }

    /**
     * Each pick as its name: code 3 gives three, 1 one, and any other code (0 or 2) other.
     */
    private static String picks(Context context, String prefix, String[] codes, int three, int one, int other) {
        String text = "";
        // A null array adds nothing. With the handicap prefix, codes {"3","0"} give " " plus
        // handicap plus win, then " " plus handicap plus lose.
        for (int i = 0; codes != null && i < codes.length; i++) {
            text += " " + prefix + context.getString("3".equals(codes[i]) ? three : "1".equals(codes[i]) ? one : other);
        }
        return text;
    }
}
