/*
 * Fills the plan card of a 3D or PL3 plan by passing the row's views and the post's solution to
 * CommonLotteryMethods.executeData, with the game name chosen from the plan type.
 */
package cn.pririrex.www.binder;

import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.entities.CircleSolutionPostItemInfo;
import cn.pririrex.www.utils.CommonLotteryMethods;
import cn.pririrex.www.utils.FuCaiViewHolder;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Rows of 3D and PL3 plans (FUCAI_3D, PL3): the plan card that CommonLotteryMethods fills, its
 * balls marked once the issue is drawn.
 */
public class CirclePostItem3DBinder extends CirclePostItemBinder {

    public CirclePostItem3DBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<CirclePostItemInfo> list) {
        super(dataBindAdapter, list);
    }

    @Override
    protected int getExtraLayout() {
        return R.layout.view_3d_plan_card;
    }

    @Override
    protected void bindExtra(AQuery aq, CirclePostItemInfo item) {
        CircleSolutionPostItemInfo plan = item.getSolution();
        // These are static fields shared by all rows. Each bind points them at this row's views
        // before executeData runs, so they always hold the views of the row bound last.
        FuCaiViewHolder.ISSUE = aq.id(R.id.planType).getTextView();
        FuCaiViewHolder.type = aq.id(R.id.matchCount).getTextView();
        // Any type other than "pl3" is named as 3D.
        CommonLotteryMethods.executeData(aq, plan, plan.getStatus(), aq.getContext().getString("pl3".equals(plan.getType()) ? R.string.pl3 : R.string.fc3d));
    }
}
