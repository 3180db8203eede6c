/*
 * Adapter for one single-match issue's result list. Two binders of the same class, differing only
 * in layout, draw the same list: position 0 goes to the header layout and every other position to
 * the match layout. Because the list is shared, element 0 fills the header with its issue and
 * date, and its match fields are not shown.
 */
package cn.pririrex.www.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.entities.AthleticLotteryInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * The matches of one single-match issue: row 0 heads the list with the issue and its date, the
 * others show number and league, teams with the handicap, score, result and its odds.
 */
public class DCSFGGResultAdapter extends RecyclerViewBaseAdapter {

    public enum Type {
        HEADER,
        MATCH
    }

    /**
     * Shared by both binders; its size includes the header row.
     */
    private List<AthleticLotteryInfo> mList;

    public DCSFGGResultAdapter(List<AthleticLotteryInfo> list) {
        mList = list;
        putBinder(Type.HEADER, new RowBinder(this, R.layout.item_dc_result_header));
        putBinder(Type.MATCH, new RowBinder(this, R.layout.item_dc_result));
    }

    @Override
    public boolean isBinderSameDataSet() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        return position == 0 ? Type.HEADER : Type.MATCH;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        return Type.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        // The count is the list size, header element included.
        return mList.size();
    }

    private class RowBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

        private int mLayout;

        RowBinder(UltimateDifferentViewTypeAdapter adapter, int layout) {
            super(adapter);
            mLayout = layout;
        }

        @Override
        public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
            // Inflates whichever layout this binder was built with.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false));
        }

        @Override
        public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
            AthleticLotteryInfo info = mList.get(position);
            AQuery aq = new AQuery(holder.itemView);
            // Row 0 sets only the issue text and returns before the match views are filled.
            if (position == 0) {
                // The issue, the cycle string, two spaces, then the date.
                aq.id(R.id.tvIssue).text(info.getIssue() + holder.itemView.getContext().getString(R.string.cycle) + "  " + info.getDate());
                return;
            }
            aq.id(R.id.tvNum).text(info.getNum() + "\n" + info.getLeague());
            // The handicap sits in brackets between the home and away teams.
            aq.id(R.id.tvHomeAway).text(info.getHome() + " (" + info.getConcede() + ") " + info.getAway());
            aq.id(R.id.tvScore).text(info.getScore());
            aq.id(R.id.tvResult).text(info.getResult());
            aq.id(R.id.tvSp).text(info.getSp());
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
