/*
 * Adds the summary of an SSQ or DLT plan under a post row: a title with the game name and issue,
 * the three number groups built by balls, and the draw shown by CommonLotteryMethods in the result
 * view. Any type other than "dlt" is named as SSQ.
 */
package cn.pririrex.www.binder;

import android.content.Context;

import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.entities.CircleSolutionPostItemInfo;
import cn.pririrex.www.utils.CommonLotteryMethods;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Rows of SSQ and DLT plans (SHARE_SSQ_DLT_PLAN): game and issue, the recommended, excluded and
 * banker numbers (red + blue), and the draw once there is one.
 */
public class CirclePostItemSsqBinder extends CirclePostItemBinder {

    public CirclePostItemSsqBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<CirclePostItemInfo> list) {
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
        aq.id(R.id.postPlanTitle).text(context.getString("dlt".equals(plan.getType()) ? R.string.dlt : R.string.ssq) + " " + plan.getIssue() + context.getString(R.string.cycle));
        // A missing group adds nothing, and trim removes the newline after the last group present.
        aq.id(R.id.postPlanNumbers).text((balls(context, R.string.jianhao, plan.getJh()) + balls(context, R.string.shahao, plan.getSh()) + balls(context, R.string.danhao, plan.getDh())).trim());
        CommonLotteryMethods.showSsqAndDltResult(aq, plan.getResults(), aq.id(R.id.lottery_result).getView());
    }

    /**
     * Builds one line per group: the label, a colon, each red number, a plus, each blue number.
     * For example, red {"01","05"} and blue {"12"} give the label followed by ": 01 05 + 12" and a
     * newline.
     */
    private static String balls(Context context, int label, CircleSolutionPostItemInfo.SsqAndDltInfo.Balls balls) {
        if (balls == null) {
            return "";
        }
        String text = context.getString(label) + ":";
        for (String red : balls.getRed()) {
            text += " " + red;
        }
        text += " +";
        for (String blue : balls.getBlue()) {
            text += " " + blue;
        }
        return text + "\n";
    }
}
