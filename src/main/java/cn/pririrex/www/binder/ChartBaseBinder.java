/*
 * Shared binding for ranking rows: subclasses call bindViews from their bindViewHolder with the
 * row's unit and position. It fills the place badge, the new-plan mark, the name and the avatar,
 * and sets where an avatar tap leads.
 */
package cn.pririrex.www.binder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.pririrex.www.activities.PersonalActivity;
import cn.pririrex.www.entities.ChartsInfo;
import cn.pririrex.www.utils.CircleCommonMethod;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

/**
 * Base of the ranking rows: place (a medal for the first three), new-plan mark, name and avatar;
 * the avatar opens the personal page for oneself, else the planner's home page.
 */
public abstract class ChartBaseBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

    public ChartBaseBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    protected void bindViews(AQuery aq, final ChartsInfo.ChartsUnit unit, int position, final Context context, View itemView) {
        // Places count from 1, so position 0 is place 1.
        int place = position + 1;
        // Places 1 to 3 get the gold medal with small white text; from place 4 the background is
        // cleared and the number is larger red text, so position 3 shows a plain red 4. Both
        // branches set all three properties, so a recycled row never keeps a medal.
        if (place > 3) {
            aq.id(R.id.medal).background(0).textSize(14).textColor(context.getResources().getColor(R.color.textNewRed));
        } else {
            aq.id(R.id.medal).background(R.drawable.medal_gold).textSize(9).textColor(context.getResources().getColor(R.color.White));
        }
        aq.id(R.id.medal).text(place + "");
        aq.id(R.id.newPlan).visibility(unit.isHasNew() ? View.VISIBLE : View.GONE);
        aq.id(R.id.tvUserName).text(unit.getNickname());
        aq.id(R.id.Avatar).image(unit.getAvatar(), true, true, 0, R.drawable.personal_default_head_portrait).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared with the logged-in uid; otherwise the context is cast to Activity, so
                // it must be one.
                if (unit.getUid().equals(CircleCommonMethod.getUid())) {
                    context.startActivity(new Intent(context, PersonalActivity.class));
                } else {
                    CircleCommonMethod.toHomePage(unit, (Activity) context);
                }
            }
        });
    }
}
