/*
 * Binds a sports planner ranking row from its own list, indexed by the position the adapter passes
 * in. It calls the base bindViews for place, mark, name and avatar, then labels the rate as this
 * week or overall and shows the unit's total and bonus counts. A row tap needs a login: without
 * one it opens LoginActivity, with one a web page of that user's plans.
 */
package cn.pririrex.www.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.ChartsInfo;
import cn.pririrex.www.state.StateManager;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

/**
 * Chart row for sports planners: the week's or the overall hits of the plans; tapping a row opens
 * that user's plan page (login first).
 */
public class ChartSportteryBinder extends ChartBaseBinder {

    private List<ChartsInfo.ChartsUnit> mList;
    /**
     * Picks only the label text; the numbers come from the unit either way.
     */
    private boolean mIsWeek;

    public ChartSportteryBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<ChartsInfo.ChartsUnit> list, boolean isWeek) {
        super(dataBindAdapter);
        mList = list;
        mIsWeek = isWeek;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        return new RecyclerViewBaseAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewstub_chart_digit_jh, parent, false));
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        final ChartsInfo.ChartsUnit unit = mList.get(position);
        final Context context = holder.itemView.getContext();
        AQuery aq = new AQuery(holder.itemView);
        bindViews(aq, unit, position, context, holder.itemView);
        aq.id(R.id.text2).text(mIsWeek ? "本周胜率" : "总胜率");
        // Joins total and bonus around a fixed character, so 10 and 7 give "10中7".
        aq.id(R.id.winsText2).text(unit.getTotal() + "中" + unit.getBonus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so after logging in the same row opens the plans
                // page.
                if (!StateManager.getDefaultInstance().isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The uid goes into the page path with fixed query parameters, passed under
                    // webview_params.
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", "http://sports.example/user/plans/" + unit.getUid() + "?fr=android&in=userPlans"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }
}
