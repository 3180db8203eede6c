/*
 * Ranking list adapter with a single binder chosen by chart type: ChartLotteryBinder for LOTTERY,
 * and otherwise ChartSportteryBinder with the week flag. Every position maps to that one type, and
 * the binder shares the list that addItem appends to.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.activities.ChartsBaseActivity;
import cn.pririrex.www.binder.ChartLotteryBinder;
import cn.pririrex.www.binder.ChartSportteryBinder;
import cn.pririrex.www.entities.ChartsInfo;

import java.util.List;

/**
 * A ranking: lottery rows (hit rates) or sports rows (the week's or the overall hits).
 */
public class ChartsAdapter extends RecyclerViewBaseAdapter {

    private List<ChartsInfo.ChartsUnit> mList;
    private ChartsBaseActivity.ChartType mType;

    public ChartsAdapter(List<ChartsInfo.ChartsUnit> list, boolean isWeek, ChartsBaseActivity.ChartType type) {
        mList = list;
        mType = type;
        // The binder is keyed by the chart type itself, which is what getEnumFromPosition returns
        // for every row.
        putBinder(type, type == ChartsBaseActivity.ChartType.LOTTERY ? new ChartLotteryBinder(this, list) : new ChartSportteryBinder(this, list, isWeek));
    }

    public void addItem(List<ChartsInfo.ChartsUnit> list) {
        // Appending to the shared list is enough for the binder to see the new rows.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public boolean isBinderSameDataSet() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        return mType;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        // Turns an ordinal back into its ChartType, the reverse of Enum.ordinal.
        return ChartsBaseActivity.ChartType.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }
}
