/*
 * Shows lottery match results for two consecutive days in a pinned-header expandable list, with
 * subclasses supplying the data source, the row layout and the text of each field. onCreate builds
 * the views, asks the subclass for an adapter and calls getData. getData fetches the later day
 * first and requests the earlier day only after that succeeds; the second callback attaches the
 * adapter and expands the first group. The inner adapter keeps an ordered list of day labels and a
 * map from each label to that day's results. The list rows and the pinned header both read the
 * expanded state of mListView to pick an arrow icon, and the options menu opens a date picker held
 * in theDialog so onDateSelected can close it.
 */
package cn.pririrex.www.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.pririrex.www.entities.AthleticLotteryResultInfo;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.squareup.timessquare.CalendarPickerView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses implement getResultTime, getInfoArray and getURL for fetching and generateAdapter for
 * display; T is bounded by AthleticLotteryResultInfo.
 */
public abstract class AthleticLotteryResultActivity<T extends AthleticLotteryResultInfo>
        extends BaseActivity implements CalendarPickerView.OnDateSelectedListener, ExpandableListView.OnGroupExpandListener {

    public static final String DATEPICKER_TAG = "datepicker";
    /**
     * Set in initViews; getData's callbacks and the adapter's pinned header code read it, so
     * initViews must run before either of them.
     */
    PinnedHeaderExpandableListView mListView;
    /**
     * Holds the open date picker so onDateSelected can dismiss it; it stays null until the
     * calendar menu item has been chosen once.
     */
    AlertDialog theDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_result_layout);
        initViews();
        // Passing null makes getData pick its two days from the current time rather than from a
        // chosen date.
        getData(generateAdapter(), null);
    }

    protected void initViews() {
        mListView = (PinnedHeaderExpandableListView) this.findViewById(R.id.listView);
        mListView.setOnGroupExpandListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected abstract MyExpandableListAdapter generateAdapter();

    @Override
    public void onGroupExpand(int groupPosition) {
        // Group 0 is the group getData expands after loading, so expanding it asks the list to
        // redraw the pinned header; for other groups the arrow icon is swapped on the matching
        // child view.
        if (groupPosition == 0) {
            mListView.requestRefreshHeader();
        } else {
            View v = mListView.getChildAt(groupPosition);
            AQuery aq = new AQuery(v);
            if (mListView.isGroupExpanded(groupPosition)) {
                aq.id(R.id.imageView).image(R.drawable.down_arrow);
            } else {
                aq.id(R.id.imageView).image(R.drawable.athletic_lottery_pinned_up_arrow);
            }
        }
    }

    /**
     * Groups are day labels in insertion order, and children are that day's results looked up in
     * childMap by label. Labels must be unique: a repeated label keeps two entries in groupList
     * but only the last list in childMap, so both groups would show the same rows.
     */
    public abstract class MyExpandableListAdapter extends BaseExpandableListAdapter
            implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {

        private Context context;
        private LayoutInflater inflater;
        private HashMap<String, List<AthleticLotteryResultInfo>> childMap;
        private ArrayList<String> groupList;

        public MyExpandableListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            childMap = new HashMap<>();
            groupList = new ArrayList<>();
        }

        /**
         * Clears everything and keeps a single day; getData calls this for the first day and
         * addData for the second, so the first day becomes group 0.
         */
        public void setData(String date, List<AthleticLotteryResultInfo> l) {
            this.clearData();
            groupList.add(date);
            childMap.put(date, l);
        }

        public void addData(String date, List<AthleticLotteryResultInfo> l) {
            groupList.add(date);
            childMap.put(date, l);
        }

        public void clearData() {
            groupList.clear();
            childMap.clear();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Relies on every label in groupList having a map entry, which holds because setData
            // and addData always add both together.
            return childMap.get(groupList.get(groupPosition)).size();
        }

        @Override
        public String getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public AthleticLotteryResultInfo getChild(int groupPosition, int childPosition) {
            return childMap.get(groupList.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            // Reuses the recycled row when one is given; AQuery then rebinds the date text and the
            // arrow for this group.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_pinned_item_athletic_lottery, null);
            }
            AQuery aq = new AQuery(convertView);
            aq.id(R.id.date).text(getGroup(groupPosition));
            if (isExpanded) {
                aq.id(R.id.imageView).image(R.drawable.down_arrow);
            } else {
                aq.id(R.id.imageView).image(R.drawable.athletic_lottery_pinned_up_arrow);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(getLayout(), null);
            }
            AQuery aq = new AQuery(convertView);
            AthleticLotteryResultInfo childInfo = getChild(groupPosition, childPosition);

            // Only the first row of each day shows its header block, so each expanded day gets one
            // column header above its rows.
            if (childPosition == 0) {
                aq.id(R.id.header).visibility(View.VISIBLE);
            } else {
                aq.id(R.id.header).visibility(View.GONE);
            }

            // The colour is chosen from getResult1's text, although it is applied to tvResult.
            aq.id(R.id.tvResult).textColor(getTextResultColor(childInfo));

            aq.id(R.id.tvIssue).text(getIssuesText(childInfo));
            aq.id(R.id.tvHomeAway).text(getHomeAway(childInfo));
            aq.id(R.id.tvResult).text(
                    getBF(childInfo) + "(" + getResult6(childInfo) + ")");

            // Compares the shown text with "()", the text built when getBF and getResult6 both
            // return empty strings; a match hides the view with INVISIBLE, which keeps its space
            // so the row layout does not shift.
            aq.id(R.id.tvResult).visibility("()".equals(aq.id(R.id.tvResult).getTextView().getText()) ?
                    View.INVISIBLE : View.VISIBLE);

            aq.id(R.id.result1).text(getResult1(childInfo));
            aq.id(R.id.result2).text(getResult2(childInfo));
            aq.id(R.id.result3).text(getResult3(childInfo));
            aq.id(R.id.result4).text(getResult4(childInfo));
            aq.id(R.id.result5).text(getResult5(childInfo));

            // Each odds value goes through formatSp, so the getSp methods must return "-" or a
            // numeric string.
            aq.id(R.id.sp1).text(formatSp(getSp1(childInfo)));
            aq.id(R.id.sp2).text(formatSp(getSp2(childInfo)));
            aq.id(R.id.sp3).text(formatSp(getSp3(childInfo)));
            aq.id(R.id.sp4).text(formatSp(getSp4(childInfo)));
            aq.id(R.id.sp5).text(formatSp(getSp5(childInfo)));
            return convertView;
        }

        /**
         * Adds a plus sign only for positive values: 3 gives "+3", 0 gives "0" and -2 gives "-2".
         */
        public String getConcedeString(int concede) {
            return concede > 0 ? "+" + concede : concede + "";
        }

        @Nullable
        protected int getTextResultColor(AthleticLotteryResultInfo childInfo) {
            String result = getResult1(childInfo);
            int color_res = getResources().getColor(android.R.color.black);
            if (result.contains(getString(R.string.win))) {
                color_res = getResources().getColor(R.color.winColor);
            } else if (result.contains(getString(R.string.lose))) {
                color_res = getResources().getColor(R.color.loseColor);
            } else if (result.contains(getString(R.string.draw))) {
                color_res = getResources().getColor(R.color.drawColor);
            }
            return color_res;
        }

        /**
         * Maps "-", zero and negative values to "--" and formats the rest in the default locale
         * with at most two decimals, e.g. "1.856" becomes "1.86" and "2.5" stays "2.5". Any other
         * non-numeric string makes Double.parseDouble throw NumberFormatException.
         */
        private String formatSp(String str) {
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            String sub = "--";
            if ("-".equals(str)) {
                sub = "--";
            } else {
                if (Double.parseDouble(str) <= 0) {
                    sub = "--";
                } else {
                    sub = nf.format(Double.parseDouble(str));
                }
            }
            return sub;
        }

        public abstract String getFullResult(int[] result);

        protected abstract String getHomeAway(AthleticLotteryResultInfo resultInfo);

        protected abstract String getBF(AthleticLotteryResultInfo resultInfo);

        protected abstract String getResult1(AthleticLotteryResultInfo resultInfo);

        protected abstract String getResult2(AthleticLotteryResultInfo resultInfo);

        protected abstract String getResult3(AthleticLotteryResultInfo resultInfo);

        protected abstract String getResult4(AthleticLotteryResultInfo resultInfo);

        protected abstract String getResult5(AthleticLotteryResultInfo resultInfo);

        protected abstract String getResult6(AthleticLotteryResultInfo resultInfo);

        protected abstract String getSp1(AthleticLotteryResultInfo resultInfo);

        protected abstract String getSp2(AthleticLotteryResultInfo resultInfo);

        protected abstract String getSp3(AthleticLotteryResultInfo resultInfo);

        protected abstract String getSp4(AthleticLotteryResultInfo resultInfo);

        protected abstract String getSp5(AthleticLotteryResultInfo resultInfo);

        /**
         * Layout inflated for child rows by getChildView; it must hold the header, tvIssue,
         * tvHomeAway, tvResult, result1 to result5 and sp1 to sp5 ids that are bound there.
         */
        protected abstract int getLayout();

        @Override
        public View getPinnedHeader() {
            // Uses the same layout as the group rows so updatePinnedHeader can fill the same date
            // and imageView ids; the AbsListView params give the header full width and content
            // height.
            ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(
                    R.layout.list_pinned_item_athletic_lottery, null);
            headerView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            return headerView;
        }

        @Override
        public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
            // Mirrors getGroupView for the first visible group, but reads the expanded state from
            // mListView because no isExpanded flag is passed in.
            AQuery aq = new AQuery(headerView);
            aq.id(R.id.date).text(getGroup(firstVisibleGroupPos));
            if (mListView.isGroupExpanded(firstVisibleGroupPos)) {
                aq.id(R.id.imageView).image(R.drawable.down_arrow);
            } else {
                aq.id(R.id.imageView).image(R.drawable.athletic_lottery_pinned_up_arrow);
            }
        }
    }

    /***
     * League, last three digits of the issue and the last 11 characters of the match time, one per line.
     */
    protected String getIssuesText(AthleticLotteryResultInfo resultInfo) {
        // The issue needs at least 3 characters and the match time at least 11, otherwise
        // substring throws StringIndexOutOfBoundsException.
        String issue = resultInfo.getIssue();
        String date = resultInfo.getMatch();
        return resultInfo.getLeague() + "\n"
                + issue.substring(issue.length() - 3) + "\n"
                + date.substring(date.length() - 11);
    }

    /**
     * Fetches two days in sequence: the second request starts only inside the first request's
     * success branch, and only the second success attaches the adapter, so if either request fails
     * nothing is attached to the list.
     */
    protected void getData(final MyExpandableListAdapter adapter, Date date) {

        Date curDate, prevDate;
        if (date == null) {
            curDate = new Date(System.currentTimeMillis());
        } else {
            curDate = date;
        }

        // One day is 86,400,000 ms, which fits in int arithmetic, as does the two-day 172,800,000
        // used below.
        if (date == null) {
            prevDate = new Date(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000);
        } else {
            prevDate = new Date(date.getTime() - 1 * 24 * 60 * 60 * 1000);
        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Before the subclass's result hour, and only when no date was chosen, both days move back
        // by one: at 09:00 with getResultTime() returning 11, the screen shows yesterday and the
        // day before instead of today and yesterday.
        if (hour < getResultTime() && date == null) {
            curDate = new Date(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000);
            prevDate = new Date(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000);
        }
        // Each yyyy-MM-dd string is appended to its request URL and also starts that day's group
        // label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String curDateStr = sdf.format(curDate);
        final String prevDateStr = sdf.format(prevDate);

        final ProgressDialog progressDialog = ProgressDialog.show(AthleticLotteryResultActivity.this, "", getString(R.string.HoldOn));

        // Date.getDay gives 0 for Sunday through 6 for Saturday; the value is passed to
        // Common.toChineseString to build the label.
        final int day = curDate.getDay();
        final int day2 = prevDate.getDay();
        mAq.progress(progressDialog).ajax("http://data-center.example/api/" + getURL() + curDateStr, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, final String object, AjaxStatus status) {
                super.callback(url, object, status);
                // checkNetwork shows a toast and returns false for a null body or an error, which
                // ends the chain here.
                if (checkNetwork(object, status)) {
                    AthleticLotteryResultInfo[] array = getInfoArray(object);
                    List<AthleticLotteryResultInfo> l = new ArrayList<>();
                    for (AthleticLotteryResultInfo i : array) {
                        l.add(i);
                    }
                    // An empty first day adds no group and does not clear the adapter, so the
                    // earlier day then becomes group 0.
                    if (l.size() > 0) {
                        String s = curDateStr + "  " + getString(R.string.week) + Common.toChineseString(day, AthleticLotteryResultActivity.this);
                        // Reversed so the response's last entry is shown first.
                        Collections.reverse(l);
                        adapter.setData(s, l);
                    }
                    mAq.progress(progressDialog).ajax("http://data-center.example/api/" + getURL() + prevDateStr, String.class,
                            new AjaxCallback<String>() {
                                @Override
                                public void callback(String url, final String object, AjaxStatus status) {
                                    super.callback(url, object, status);
                                    if (checkNetwork(object, status)) {
                                        AthleticLotteryResultInfo[] array = getInfoArray(object);
                                        // Arrays.asList wraps the array, so the reverse below
                                        // works on it in place; unlike the first day, an empty
                                        // result here still adds a group.
                                        List<AthleticLotteryResultInfo> l = Arrays.<AthleticLotteryResultInfo>asList(array);
                                        String s = prevDateStr + "  " + getString(R.string.week) + Common.toChineseString(day2, AthleticLotteryResultActivity.this);
                                        Collections.reverse(l);
                                        adapter.addData(s, l);
                                        // The adapter is attached only now, after both days are
                                        // loaded, and group 0 is expanded so the pinned header has
                                        // a group to show.
                                        mListView.setAdapter(adapter);
                                        mListView.setOnHeaderUpdateListener(adapter);
                                        mListView.expandGroup(0);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Hour of day from 0 to 23, compared with HOUR_OF_DAY in getData; while the current hour is
     * below it, the default view starts from yesterday.
     */
    protected abstract int getResultTime();

    /**
     * Turns one response body into results; getData iterates over the returned array, so it must
     * not be null.
     */
    protected abstract AthleticLotteryResultInfo[] getInfoArray(String response);

    /**
     * Path segment placed between the API base and the yyyy-MM-dd date.
     */
    protected abstract String getURL();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_right1:
                // Inflated anew on each tap, so the picker always starts from the current day's
                // range and selection.
                final CalendarPickerView dialogView = (CalendarPickerView) getLayoutInflater().inflate(R.layout.calendar_picker_dialog, null, false);
                dialogView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
                    @Override
                    public void onInvalidDateSelected(Date date) {
                    }
                });
                // The selectable range runs from 10 days back to tomorrow.
                // Adding to DAY_OF_WEEK moves the date by whole days.
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DAY_OF_WEEK, 1);
                Calendar tenDaysAgo = Calendar.getInstance();
                tenDaysAgo.add(Calendar.DAY_OF_WEEK, -10);
                // Today is preselected; init receives the ten-days-ago and tomorrow bounds
                // computed above.
                dialogView.init(tenDaysAgo.getTime(), tomorrow.getTime())
                        .withSelectedDate(new Date());
                // Choosing a date calls this activity's onDateSelected, which closes the dialog.
                dialogView.setOnDateSelectedListener(this);

                theDialog = new AlertDialog.Builder(this)
                        .setView(dialogView)
                        .create();
                // fixDialogDimens runs from the show listener, once the dialog window exists.
                theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        dialogView.fixDialogDimens();
                    }
                });
                theDialog.show();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_actions, menu);
        return true;
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    @Override
    public void onDateSelected(Date date) {
        // Only closes the dialog; theDialog is set before the picker is shown, and this listener
        // is registered only there.
        theDialog.dismiss();
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returning null makes BaseActivity's action bar tap do nothing on this screen.
        return null;
    }
}
