/*
 * Fills the rows of a draw detail table from NumberDetailFormInfo items, each row having up to
 * four title columns and four value columns. Type 2 marks a match row and any other type a prize
 * row; the kind picks both the title array and the values. The column titles sit in a header shown
 * only on rows flagged as first.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pririrex.www.entities.NumberDetailFormInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.List;

/**
 * The draw detail table: prize rows (level, winners, bonus) and, for the football pools, match
 * rows (number, teams, score, result). The first row of each kind shows the column titles.
 */
public class NumberResultDetailFormAdapter extends BaseAdapter {

    private Context mContext;
    private List<NumberDetailFormInfo> mList;

    public NumberResultDetailFormAdapter(Context context, List<NumberDetailFormInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NumberDetailFormInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_result_detail_form, parent, false);
        }
        NumberDetailFormInfo info = getItem(position);
        // Any type other than 2 is treated as a prize row.
        boolean match = info.getType() == 2;
        String[] titles = mContext.getResources().getStringArray(match ? R.array.matchFormTitles : R.array.prizeFormTitles);
        // A negative home score means no score yet and shows "-"; scores 2 and 1 give "2:1". Match
        // rows fill four columns, prize rows three.
        String[] values = match ? new String[]{String.valueOf(info.getSeq()), info.getHome() + " vs " + info.getAway(),
                info.getHomeScore() < 0 ? "-" : info.getHomeScore() + ":" + info.getAwayScore(), info.getWinnum()}
                : new String[]{info.getAwards(), info.getCount(), info.getBonus()};
        AQuery aq = new AQuery(convertView);
        aq.id(R.id.header).visibility(info.isFirst() ? View.VISIBLE : View.GONE);
        int[] titleIds = {R.id.title1, R.id.title2, R.id.title3, R.id.title4};
        int[] valueIds = {R.id.column1, R.id.column2, R.id.column3, R.id.column4};
        // Columns past each array's length are hidden and blanked, so a recycled match row reused
        // for a prize row drops its fourth column.
        for (int i = 0; i < 4; i++) {
            aq.id(titleIds[i]).visibility(i < titles.length ? View.VISIBLE : View.GONE).text(i < titles.length ? titles[i] : "");
            aq.id(valueIds[i]).visibility(i < values.length ? View.VISIBLE : View.GONE).text(i < values.length ? values[i] : "");
        }
        return convertView;
    }
}
