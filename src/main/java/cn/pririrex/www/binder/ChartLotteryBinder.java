/*
 * Binds one chart entry per row for the lottery chart, with the base class's bindViews filling the
 * shared fields. Fixed captions then replace text1 and text3, and CircleCommonMethod fills in the
 * hit percentages. Tapping a row sends a logged-out user to the login screen and a logged-in user
 * to that entry's user-plans page in the browser activity.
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
import cn.pririrex.www.utils.CircleCommonMethod;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class ChartLotteryBinder extends ChartBaseBinder {

    /**
     * This is the caller's list, read by position at bind time.
     */
    private List<ChartsInfo.ChartsUnit> mList;
    private Context mContext;

    public ChartLotteryBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<ChartsInfo.ChartsUnit> list) {
        super(dataBindAdapter);
        this.mList = list;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewstub_chart_digit_jh, parent, false);
        // The click handler and bindViews use this context, so a holder must be created before a
        // bind.
        mContext = view.getContext();
        return new RecyclerViewBaseAdapter.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        final AQuery aq = new AQuery(holder.itemView);
        final ChartsInfo.ChartsUnit unit = mList.get(position);
        bindViews(aq, unit, position, mContext, holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read at tap time, not at bind time, so a user who logs in
                // later gets the plans page on the next tap without a rebind.
                if (!StateManager.getDefaultInstance().isLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else
                    mContext.startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", "http://sports.example/user/plans/" + unit.getUid() + "?fr=android&in=userPlans#digit"));
            }
        });
        // These captions are set after bindViews, so they override anything the base class writes
        // to these views.
        aq.id(R.id.text1).text("荐号命中");
        aq.id(R.id.text3).text("杀号命中");
        CircleCommonMethod.setLotteryPercent(unit, aq);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return mList == null ? 0 : mList.size();
    }

}
