/*
 * Turns a list of match days into an expandable list: each day is a group, and its matches are the
 * children, shown with odds on checkboxes. The outcomes the user ticks are recorded in a shared
 * SoccerBetPlanInfo, keyed by issue number. getChildView fills a row's texts, and
 * setOnCheckListener then restores checkbox states from the plan with the listener detached.
 * onCheckedChanged rebuilds the whole row's selection arrays from every box, puts or removes the
 * plan entry and refreshes the selected-count label. Protected hooks set the odds arrays, outcome
 * positions and codes, box ids, layout and type.
 */
package cn.pririrex.www.adapters;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.SoccerBetOddsInfo;
import cn.pririrex.www.entities.SoccerBetOddsItemInfo;
import cn.pririrex.www.entities.SoccerBetPlanInfo;
import cn.pririrex.www.entities.SoccerBetPlanItemInfo;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

public class SoccerBetListAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, CheckBox.OnCheckedChangeListener, Parcelable {

    /**
     * The six boxes of the base row: plain win/draw/lose, then JC win/draw/lose. The dxfLarge and
     * dxfSmall cases in the switches are reached only when getCheckboxids returns those ids.
     */
    private static final int[] CHECKBOXIDS = new int[]{R.id.win, R.id.draw, R.id.lose, R.id.JCWin, R.id.JCDraw, R.id.JCLose};
    protected List<SoccerBetOddsInfo> mData;

    protected Activity activity;

    /**
     * Selections keyed by issue string. Rows read it when bound, onCheckedChanged writes it, and
     * getSoccerBetPlanInfo hands it out.
     */
    protected SoccerBetPlanInfo soccerBetPlanInfo;

    /**
     * Starts with an empty plan, so every row binds unchecked.
     */
    public SoccerBetListAdapter(List<SoccerBetOddsInfo> data, Activity activity) {
        mData = data;
        this.activity = activity;
        soccerBetPlanInfo = new SoccerBetPlanInfo();

    }

    /**
     * Reuses an existing plan, so earlier selections come back checked when rows are bound.
     */
    public SoccerBetListAdapter(List<SoccerBetOddsInfo> data, Activity activity, SoccerBetPlanInfo soccerBetPlanInfo) {
        mData = data;
        this.activity = activity;
        this.soccerBetPlanInfo = soccerBetPlanInfo;
    }

    /**
     * Reads the list, then the plan, in the same order writeToParcel writes them.
     */
    public SoccerBetListAdapter(Parcel in) {
        mData = in.readArrayList(SoccerBetOddsInfo.class.getClassLoader());
        soccerBetPlanInfo = in.readParcelable(SoccerBetPlanInfo.class.getClassLoader());
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).getIssues().length;
    }

    @Override
    public SoccerBetOddsInfo getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public SoccerBetOddsItemInfo getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getIssues()[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the day and issue numbers, not from positions, which is what hasStableIds
        // reports.
        return mData.get(groupPosition).getDay();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getIssues()[childPosition].getIssue();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_soccer_bet_odds_date, null);
        }
        // Recycled header views are refreshed every call, so the date text and arrow always match
        // this group.
        updateHeader(convertView, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(getListItemLayoutResId(), null);
        }
        SoccerBetOddsItemInfo itemInfo = mData.get(groupPosition).getIssues()[childPosition];
        // Null when nothing is selected for this issue; setOnCheckListener then leaves every box
        // unchecked.
        SoccerBetPlanItemInfo info = soccerBetPlanInfo.getIssues().get(itemInfo.getIssue() + "");
        AQuery aQuery = new AQuery(convertView);
        String issueText = itemInfo.getIssue() + "";
        // Shows the last three digits of the issue, so issue 1234567 shows "567", then league and
        // time on their own lines. The issue needs at least three digits or substring throws.
        aQuery.id(R.id.matchInfo).text(issueText.substring(issueText.length() - 3) + "\n" +
                itemInfo.getLeague() + "\n" + itemInfo.getDisplayMatchTime());
        aQuery.id(R.id.host).text(CircleCommonMethod.generateSoccerConcedeString(aQuery.getContext(), itemInfo.getHomeTeam(), itemInfo.getConcede(), getIsFootball()));
        aQuery.id(R.id.away).text(itemInfo.getGuestTeam());

        // Both arrays hold win at getWinPosition, draw at index 1 and lose at getLosePosition; in
        // the base class these are 0, 1 and 2.
        double[] spfOdds = getSfOdds(itemInfo);
        double[] rqspfOdds = getRqspfOdds(itemInfo);
        for (int id : getCheckboxids()) {
            SpannableString ss = null;
            double odds = 0d;
            switch (id) {
                case R.id.win:
                    odds = spfOdds[getWinPosition()];
                    // The last argument is the start position that onCheckedChanged recomputes
                    // when a box is unchecked: 1 for football, otherwise 2.
                    ss = CircleCommonMethod.generateSpannableString(getWinAndLoseString(true) + odds,
                            aQuery.getContext(), false, getIsFootball() ? 1 : 2);
                    break;

                case R.id.lose:
                    odds = spfOdds[getLosePosition()];
                    ss = CircleCommonMethod.generateSpannableString(getWinAndLoseString(false) + odds,
                            aQuery.getContext(), false, getIsFootball() ? 1 : 2);
                    break;

                case R.id.draw:
                    odds = spfOdds[1];
                    ss = CircleCommonMethod.generateSpannableString("平 " + odds,
                            aQuery.getContext(), false, 1);
                    break;

                case R.id.JCWin:
                    odds = rqspfOdds[getWinPosition()];
                    ss = CircleCommonMethod.generateSpannableString(getWinAndLoseString(true) + odds,
                            aQuery.getContext(), false, getIsFootball() ? 1 : 2);
                    break;

                case R.id.JCLose:
                    odds = rqspfOdds[getLosePosition()];
                    ss = CircleCommonMethod.generateSpannableString(getWinAndLoseString(false) + odds,
                            aQuery.getContext(), false, getIsFootball() ? 1 : 2);
                    break;

                case R.id.JCDraw:
                    odds = rqspfOdds[1];
                    ss = CircleCommonMethod.generateSpannableString("平 " + odds,
                            aQuery.getContext(), false, 1);
                    break;

                case R.id.dxfLarge:
                    odds = itemInfo.getDxfOdds()[0];
                    // The start is the base length plus 3. For base "210.5" that is 5 + 3 = 8, the
                    // newline just before the odds.
                    ss = CircleCommonMethod.generateSpannableString("大分 " + itemInfo.getDxfBase() + "\n" + odds,
                            aQuery.getContext(), false, itemInfo.getDxfBase().length() + 3);
                    break;

                case R.id.dxfSmall:
                    odds = itemInfo.getDxfOdds()[1];
                    ss = CircleCommonMethod.generateSpannableString("小分 " + itemInfo.getDxfBase() + "\n" + odds,
                            aQuery.getContext(), false, itemInfo.getDxfBase().length() + 3);
                    break;
            }
            // Zero odds means nothing is on offer, so the box is disabled and shows unstyled text.
            // ss is only set for ids with a case above, so every id from getCheckboxids needs one.
            if (odds == 0) {
                aQuery.id(id).enabled(false);
                aQuery.id(id).text(ss.toString());
            } else {
                aQuery.id(id).enabled(true);
                aQuery.id(id).text(ss);
            }
            // Attached after the text is set, so binding the row does not fire onCheckedChanged.
            setOnCheckListener(id, aQuery, itemInfo.getIssue() + "", info, itemInfo);
        }
        return convertView;
    }

    @NonNull
    protected String getWinAndLoseString(boolean isWin) {
        return isWin ? "胜 " : "负 ";
    }

    protected double[] getRqspfOdds(SoccerBetOddsItemInfo itemInfo) {
        return itemInfo.getRqspfOdds();
    }

    protected double[] getSfOdds(SoccerBetOddsItemInfo itemInfo) {
        return itemInfo.getSpfOdds();
    }

    protected boolean getIsFootball() {
        return true;
    }

    /**
     * Index of the win slot in the odds and selection arrays; draw is always index 1.
     */
    protected int getWinPosition() {
        return 0;
    }

    /**
     * Index of the lose slot; with win at 0 and draw at 1 this fills a three-slot array.
     */
    protected int getLosePosition() {
        return 2;
    }

    protected int[] getCheckboxids() {
        return CHECKBOXIDS;
    }

    protected int getListItemLayoutResId() {
        return R.layout.item_jczq_bet;
    }

    /**
     * Removes the listener so that setChecked below only restores state and does not rewrite the
     * plan. The tags store the row's AQuery, the issue under key -1 and the item under key -2,
     * which onCheckedChanged reads back.
     */
    public void setOnCheckListener(int id, AQuery aQuery, String issue, SoccerBetPlanItemInfo info, SoccerBetOddsItemInfo itemInfo) {
        CheckBox checkBox = aQuery.id(id).getCheckBox();
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setTag(aQuery);
        checkBox.setTag(-1, issue);
        checkBox.setTag(-2, itemInfo);
        boolean checked = false;
        if (info != null) {
            switch (id) {
                case R.id.win:
                    // A box is checked when its slot holds its code: win value "3", draw "1", lose
                    // value "0". An empty string from generateStrings means unselected.
                    checked = getSelectionsArray(info)[getWinPosition()].equals(getWinValue());
                    break;

                case R.id.draw:
                    checked = getSelectionsArray(info)[1].equals("1");
                    break;

                case R.id.lose:
                    checked = getSelectionsArray(info)[getLosePosition()].equals(getLoseValue());
                    break;

                case R.id.JCWin:
                    checked = getRqSelectionsArray(info)[getWinPosition()].equals(getWinValue());
                    break;

                case R.id.JCDraw:
                    checked = getRqSelectionsArray(info)[1].equals("1");
                    break;

                case R.id.JCLose:
                    checked = getRqSelectionsArray(info)[getLosePosition()].equals(getLoseValue());
                    break;

                case R.id.dxfLarge:
                    checked = getDxf(info)[0].equals("1");
                    break;

                case R.id.dxfSmall:
                    checked = getDxf(info)[1].equals("2");
                    break;
            }
        }
        // A checked box gets plain text without its colour span, the same as onCheckedChanged
        // gives checked boxes.
        if (checked) aQuery.id(id).text(checkBox.getText().toString());
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(this);
    }

    protected String[] getDxf(SoccerBetPlanItemInfo info) {
        return info.getDxf();
    }

    protected String[] getRqSelectionsArray(SoccerBetPlanItemInfo info) {
        return info.getRqspf();
    }

    protected String[] getSelectionsArray(SoccerBetPlanItemInfo info) {
        return info.getSpf();
    }

    @Override
    public View getPinnedHeader() {
        // A new header view, given list-style layout params so it fills the width.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_soccer_bet_odds_date, null);
        v.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Reads the expanded state from the list found in the activity, which must contain
        // R.id.expandListView.
        ExpandableListView listView = (ExpandableListView) activity.findViewById(R.id.expandListView);
        updateHeader(headerView, firstVisibleGroupPos, listView.isGroupExpanded(firstVisibleGroupPos));
    }

    public void updateHeader(View convertView, int groupPosition, boolean isExpanded) {
        AQuery aQuery = new AQuery(convertView);
        // Display day, a space, the number of matches that day and the matchCanBet string.
        aQuery.id(R.id.tv_date).text((mData.get(groupPosition).getDisplayDay() + " " +
                mData.get(groupPosition).getIssues().length + activity.getString(R.string.matchCanBet)));
        int indicator = isExpanded ? R.drawable.group_open : R.drawable.group_close;
        aQuery.id(R.id.group_indicator).image(indicator);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tags set in setOnCheckListener give this row's views, its issue and its odds item.
        AQuery aQuery = (AQuery) buttonView.getTag();
        // The entry is rebuilt from scratch on each change and replaces the old one, so it never
        // keeps stale flags.
        SoccerBetPlanItemInfo info = new SoccerBetPlanItemInfo(getType());
        info.setIssue((String) buttonView.getTag(-1));
        SoccerBetOddsItemInfo itemInfo = (SoccerBetOddsItemInfo) buttonView.getTag(-2);
        // Once 8 matches are chosen, ticking a box in a ninth match is undone with the listener
        // detached, and a toast is shown. The loop below then finds that row unchecked, so the
        // plan stays at 8. Ticks in a match already chosen are allowed.
        if (isMaxMatch() && !isSelected((String) buttonView.getTag(-1)) && isChecked) {
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(false);
            buttonView.setOnCheckedChangeListener(this);
            ToastUtils.show(aQuery.getContext(), R.string.atMoreSelectMatch, Toast.LENGTH_SHORT);
        }

        // Fresh arrays filled from every box in the row, so the result reflects the whole row and
        // not just the box that changed.
        String[] spf = generateStrings();
        String[] rqspf = generateStrings();
        String[] dxf = generateStrings();
        boolean isChangedInfo = false;
        for (int id : getCheckboxids()) {

            CheckBox checkBox = aQuery.id(id).getCheckBox();
            boolean isCheck = checkBox.isChecked();
            if (isCheck) {
                isChangedInfo = true;
                switch (id) {
                    case R.id.win:
                        spf[getWinPosition()] = getWinValue();
                        break;

                    case R.id.draw:
                        spf[1] = "1";
                        break;

                    case R.id.lose:
                        spf[getLosePosition()] = getLoseValue();
                        break;

                    case R.id.JCWin:
                        rqspf[getWinPosition()] = getWinValue();
                        break;
                    case R.id.JCDraw:
                        rqspf[1] = "1";
                        break;
                    case R.id.JCLose:
                        rqspf[getLosePosition()] = getLoseValue();
                        break;

                    case R.id.dxfLarge:
                        dxf[0] = "1";
                        break;
                    case R.id.dxfSmall:
                        dxf[1] = "2";
                        break;
                }
                // Checked boxes show plain text; unchecked enabled ones get their span back below,
                // while disabled ones are left as bound.
                aQuery.id(id).text(checkBox.getText().toString());

            } else if (aQuery.id(id).getCheckBox().isEnabled()) {
                int startPosition;
                if (getIsFootball()) {
                    startPosition = 1;
                } else {
                    // Outside football: 2 for the two-character labels, or the dxf base length
                    // plus 3, as in getChildView.
                    startPosition = (id == R.id.dxfSmall || id == R.id.dxfLarge) ? itemInfo.getDxfBase().length() + 3 : 2;
                }
                aQuery.id(id).text(CircleCommonMethod.
                        generateSpannableString(checkBox.getText().toString(), aQuery.getContext(), false, startPosition));
            }
        }
        // The base class keeps only spf and rqspf and sets sf, rfsf and dxf to null, so the dxf
        // array built above is not stored here.
        setSelectData(info, spf, rqspf, dxf);

        // Any checked box keeps the entry under its issue; none checked removes it.
        if (isChangedInfo) {
            soccerBetPlanInfo.getIssues().put(info.getIssue(), info);
        } else {
            soccerBetPlanInfo.getIssues().remove(info.getIssue());
        }
        // The play code is the number of selected matches followed by "&1"; 3 matches gives "3&1".
        soccerBetPlanInfo.setPlayCode(soccerBetPlanInfo.getIssues().size() + "&1");
        updateSelectedMatchText();
    }

    protected void setSelectData(SoccerBetPlanItemInfo info, String[] spf, String[] rqspf, String[] dxf) {
        info.setSpf(spf);
        info.setRqspf(rqspf);
        info.setSf(null);
        info.setRfsf(null);
        info.setDxf(null);
    }

    @NonNull
    protected String[] generateStrings() {
        // Three empty slots, one per outcome; an empty string marks it unselected.
        return new String[]{"", "", ""};
    }


    protected String getWinValue() {
        return "3";
    }

    protected String getLoseValue() {
        return "0";
    }

    public void updateSelectedMatchText() {
        // The activity must contain R.id.tv_select_match.
        TextView tv = (TextView) activity.findViewById(R.id.tv_select_match);
        String s = soccerBetPlanInfo.getIssues().size() + "";
        SpannableString ss = new SpannableString(activity.getString(R.string.selected) + soccerBetPlanInfo.getIssues().size() + activity.getString(R.string.match));
        // Assumes R.string.selected is two characters. For a count of 12, red covers 2 to 4 (end
        // exclusive), and grey runs from 4, right after the number, to the end.
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.NewRedTheme)), 2, s.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.textGreyFour)), s.length() + 2, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    public ArrayList<SoccerBetOddsInfo> getData() {
        // The cast succeeds only if the list passed in, or read from the parcel, is an ArrayList;
        // otherwise it throws ClassCastException.
        return (ArrayList<SoccerBetOddsInfo>) mData;
    }

    public SoccerBetPlanInfo getSoccerBetPlanInfo() {
        return soccerBetPlanInfo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them back.
        dest.writeList(mData);
        dest.writeParcelable(soccerBetPlanInfo, flags);
    }

    private boolean isMaxMatch() {
        // Caps the plan at 8 distinct matches; used only by onCheckedChanged.
        return soccerBetPlanInfo.getIssues().size() >= 8;
    }

    private boolean isSelected(String issue) {
        return soccerBetPlanInfo.getIssues().get(issue) != null;
    }

    public static final Creator<SoccerBetListAdapter> CREATOR = new Creator<SoccerBetListAdapter>() {
        @Override
        public SoccerBetListAdapter createFromParcel(Parcel source) {
            return new SoccerBetListAdapter(source);
        }

        @Override
        public SoccerBetListAdapter[] newArray(int size) {
            return new SoccerBetListAdapter[size];
        }
    };

    /**
     * Passed to every new SoccerBetPlanItemInfo built in onCheckedChanged; the base class uses 1.
     */
    protected int getType() {
        return 1;
    }

}
