/*
 * Lists past draws for one category, binding rows from an untyped list whose element type depends
 * on the category. Two binders are registered, but getEnumFromPosition picks NO_DATA only for
 * category 5, and each binder counts zero in the other case, so exactly one of them yields rows.
 * With isBinderSameDataSet true, adapter positions index mList directly. setDate only feeds the
 * empty row's text and is read when that row binds.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.entities.HighFrequencyLotteryInfo;
import cn.pririrex.www.entities.ResultInfo;
import cn.pririrex.www.views.LuckyBallView;
import cn.pririrex.www.views.RedBallView;
import cn.pririrex.www.views.SFCResultView;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Past draws of one game, newest first, the newest drawn in the current-issue style. category:
 * 1 number draws and 2 football pool draws (ResultInfo; a tap opens the draw detail), 3 a day of
 * high-frequency draws (ResultInfo), 4 a day of Kuai3 draws (HighFrequencyLotteryInfo, with the
 * sum of the dice), 5 no draws on the date given by setDate.
 */
public class ResultlListAdapter extends RecyclerViewBaseAdapter {

    public enum Type {
        RESULT,
        NO_DATA
    }

    private List mList;
    private int mCategory;
    /**
     * Used only in the empty row of category 5.
     */
    private String mDate;

    public ResultlListAdapter(List list, int category) {
        mList = list;
        mCategory = category;
        putBinder(Type.RESULT, new ResultBinder(this));
        putBinder(Type.NO_DATA, new DateEmptyBinder(this));
    }

    public void setDate(String date) {
        mDate = date;
    }

    @Override
    public boolean isBinderSameDataSet() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        // One type for every position, chosen by category alone.
        return mCategory == 5 ? Type.NO_DATA : Type.RESULT;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        return Type.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }

    private class ResultBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

        ResultBinder(UltimateDifferentViewTypeAdapter adapter) {
            super(adapter);
        }

        @Override
        public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_list, parent, false));
        }

        @Override
        public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
            final AQuery aq = new AQuery(holder.itemView);
            final Context context = holder.itemView.getContext();
            // Row 0 is the newest draw and gets the current-issue style in the ball views.
            boolean current = position == 0;
            // Every optional view is reset first because holders are recycled; the extra line and
            // lucky ball are turned back on below only when the row has them.
            aq.id(R.id.sjh).gone();
            aq.id(R.id.lbLuckBall).gone();
            aq.id(R.id.sfcView).visibility(mCategory == 2 ? View.VISIBLE : View.GONE);
            aq.id(R.id.rvRedballView).visibility(mCategory == 2 ? View.GONE : View.VISIBLE);
            // Clears a listener left by a recycled row so that only categories 1 and 2 end up
            // clickable.
            holder.itemView.setOnClickListener(null);
            if (mCategory == 4) {
                HighFrequencyLotteryInfo info = (HighFrequencyLotteryInfo) mList.get(position);
                aq.id(R.id.tvIssue).text(info.getIssue() + context.getString(R.string.cycle));
                aq.id(R.id.tvTime).text(info.getTime());
                int sum = 0;
                // Sums the dice as integers, so 3, 5 and 6 give 14; a value that isn't a number
                // throws NumberFormatException.
                for (String number : info.getNumbers()) {
                    sum += Integer.parseInt(number);
                }
                ((RedBallView) aq.id(R.id.rvRedballView).getView()).setNumberArray(
                        new JSONArray(Arrays.asList(info.getNumbers())), "", current);
                // The sum reuses the sjh line, after the kuai3Sum text.
                aq.id(R.id.sjh).visible().text(context.getString(R.string.kuai3Sum) + sum);
                // Returns early: Kuai3 rows have no lucky ball and no detail page.
                return;
            }
            final ResultInfo info = (ResultInfo) mList.get(position);
            aq.id(R.id.tvIssue).text(info.getIssue() + context.getString(R.string.cycle));
            aq.id(R.id.tvTime).text(info.getTime());
            // Football pool results go to the SFC view; every other category goes to the ball view
            // along with its game.
            if (mCategory == 2) {
                ((SFCResultView) aq.id(R.id.sfcView).getView()).setNumbers(info.getNumbers(), current);
            } else {
                ((RedBallView) aq.id(R.id.rvRedballView).getView()).setNumberArray(info.getNumbers(), info.getGame(), current);
            }
            // Each number gets a leading space, so "1", "2", "3" become " 1 2 3" after the label.
            if (info.getSjh() != null && info.getSjh().length > 0) {
                String sjh = "";
                for (String number : info.getSjh()) {
                    sjh = sjh + " " + number;
                }
                aq.id(R.id.sjh).visible().text("试机号:" + sjh);
            }
            // The lucky ball shows only when the draw has one.
            if (info.getLuckyBlue() != null) {
                aq.id(R.id.lbLuckBall).visible();
                ((LuckyBallView) aq.id(R.id.lbLuckBall).getView()).setNumber(info.getLuckyBlue(), current);
            }
            // Only categories 1 and 2 open the detail page; 3 never sets a listener and 4 returned
            // above.
            if (mCategory <= 2) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("real_name", info.getRealName());
                        bundle.putString("issue", info.getIssue());
                        bundle.putString("game", info.getGame());
                        // Name, issue and game go in as strings and the category as an int, under
                        // these exact keys.
                        bundle.putInt("categrory", mCategory);
                        context.startActivity(new Intent(context, ResultDetailActivity.class).putExtras(bundle));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows for category 5 or a null list, so only the empty row can show then.
            return mCategory == 5 || mList == null ? 0 : mList.size();
        }
    }

    /**
     * The one row shown when the chosen day has no draws.
     */
    private class DateEmptyBinder extends DataBinder<UltimateRecyclerviewViewHolder> {

        DateEmptyBinder(UltimateDifferentViewTypeAdapter adapter) {
            super(adapter);
        }

        @Override
        public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_hint, parent, false));
        }

        @Override
        public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
            // The date and the NoDateInformation text go on two lines; a date never set shows as
            // "null".
            new AQuery(holder.itemView).id(R.id.emptyHintText).text(mDate + "\n"
                    + holder.itemView.getContext().getString(R.string.NoDateInformation));
        }

        @Override
        public int getItemCount() {
            // Exactly one row for category 5, none otherwise.
            return mCategory == 5 ? 1 : 0;
        }
    }
}
