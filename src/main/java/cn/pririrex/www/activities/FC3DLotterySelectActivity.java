/*
 * Lets the user pick digits 0–9 for a three-position draw in one of three play modes, zx, z3 or
 * z6, and validates the picks into an FC3DInfo before handing it to a send screen. A TextView in
 * the action bar opens a popup with radio buttons. Choosing a mode stores it in the type field,
 * updates the title and calls initViews to rebuild the three ViewPager pages. Each page is one
 * number-grid layout whose limits and cross-grid listeners depend on the mode. sendPlan and
 * isSavePlan both run sendPlanCheck, which walks the pager's children and reads each grid
 * adapter's selection.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.FC3DInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as the popup RadioGroup's listener, so mode changes arrive in onCheckedChanged.
 */
public class FC3DLotterySelectActivity extends NumberLotterySelectActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Current play mode, one of "zx", "z3" or "z6". initViews, sendPlanCheck and showPopupMenu all
     * branch on it, and only onCheckedChanged changes it.
     */
    private String type = "zx";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain TextView replaces the action bar title, so tapping the title opens the mode
        // menu.
        TextView v = new TextView(this);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
        // The title is the prefix from getTypeText plus the mode label, matching the default "zx"
        // mode.
        v.setText(getTypeText() + "直选");
        v.setTextColor(getResources().getColor(android.R.color.white));
        v.setBackgroundResource(R.drawable.fc3d_text_bg);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        v.setMaxLines(1);
        // Fixed 100dp wide with one line, so a long label is cut rather than growing the bar.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Common.dip2px(this, 100), ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
        getSupportActionBar().setCustomView(v, layoutParams);
        // The built-in title is blanked and the custom view is enabled, so only the TextView
        // shows.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    public String getUrl() {
        // Path handed to the parent class for this lottery's issues.
        return "fc3d/issues";
    }

    @Override
    public String[] getBlueBall() {
        // No second ball set for this game; the empty array stands for "none".
        return new String[]{};
    }

    @Override
    public String[] getRedBall() {
        // All ten single digits are offered on each grid.
        return new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    }

    @Override
    public String getType() {
        return "fc3d";
    }

    @Override
    protected void initViews() {
        // Clears the adapter and old page views first, because onCheckedChanged calls this again
        // on every mode change.
        mViewPager.setAdapter(null);
        mViewPager.removeAllViews();
        View v1 = getLayoutInflater().inflate(R.layout.layout_3d_select_number, null);
        View v2 = getLayoutInflater().inflate(R.layout.layout_3d_select_number, null);
        View v3 = getLayoutInflater().inflate(R.layout.layout_3d_select_number, null);
        List<View> vList = new ArrayList<>();
        vList.add(v1);
        vList.add(v2);
        vList.add(v3);
        // Keeps all three pages, with one spare, attached as children. sendPlanCheck and
        // getZuThreeAndZuSix iterate mViewPager's children and would miss pages the pager had
        // released.
        mViewPager.setOffscreenPageLimit(vList.size() + 1);
        mViewPager.setAdapter(new NumberLotterySelectActivity.SelectNumViewPagerAdapter(vList));
        mIndicator.setViewPager(mViewPager);
        mIndicator.setCurrentItem(0);
        // btn_ready and btn_clear are looked up through the activity's mAq, not a page, and wired
        // to this activity.
        mAq.id(R.id.btn_ready).clicked(this);
        mAq.id(R.id.btn_clear).clicked(this);
        setTabIndicatorBg();
        // The loop treats i as the page index: 0, 1 and 2 for the three views added above.
        for (int i = 0; i < vList.size(); i++) {
            View v = vList.get(i);
            AQuery aq = new AQuery(v);
            // Every page always shows and configures its bai grid. The shi and ge grids are only
            // set up through setShigeGridAdapter.
            GridView baiGrid = aq.find(R.id.bai).id(R.id.numberGrid).getGridView();
            v.findViewById(R.id.bai).setVisibility(View.VISIBLE);
            TextView titleTV = (TextView) v.findViewById(R.id.titleText);
            // Defaults used by any case below that does not override them: at most 6 and at least
            // 1 pick.
            int max = 6;
            int min = 1;
            // In zx mode, pages 0 and 2 show all three position grids. Page 0 needs at least 1 per
            // grid with 6 max. Page 2 allows 0–2 per grid.
            if (type.equals("zx")) {
                switch (i) {
                    case 0:
                        //直选
                        setShigeGridAdapter(v, aq, max, min);
                        titleTV.setText("每区最少选择1个");
                        break;
                    // Page 1 keeps only the bai grid, allowing 0–7 picks.
                    case 1:
                        max = 7;
                        min = 0;
                        titleTV.setText("最多选择7个");
                        break;
                    // Page 2 sets max 2 and min 0 before setShigeGridAdapter, so the shi and ge
                    // grids get the same 2/0 limits.
                    case 2:
                        //直选
                        max = 2;
                        min = 0;
                        setShigeGridAdapter(v, aq, max, min);
                        titleTV.setText("每区最多选择2个");
                        break;
                }
            } else if (type.equals("z3")) {
                switch (i) {
                    case 0:
                        min = 2;
                        titleTV.setText("最少选择2个");
                        break;
                    case 1:
                        max = 5;
                        min = 0;
                        titleTV.setText("最多选择5个");
                        break;
                    case 2:
                        max = 2;
                        min = 0;
                        titleTV.setText("最多选择2个");
                        break;
                }
            } else if (type.equals("z6")) {
                switch (i) {
                    case 0:
                        min = 3;
                        titleTV.setText("最少选择3个");
                        break;
                    case 1:
                        max = 5;
                        min = 0;
                        titleTV.setText("最多选择5个");
                        break;
                    case 2:
                        max = 2;
                        min = 0;
                        titleTV.setText("最多选择2个");
                        break;
                }
            }
            // Limits are stored as tags on the grid before the adapter that receives the grid is
            // built. getZuThreeAndZuSix later reads tag_min back for its message.
            baiGrid.setTag(R.id.tag_max, max);
            baiGrid.setTag(R.id.tag_min, min);
            // Every grid's adapter must exist before the wiring below, which casts grid adapters
            // to NumGridAdapter.
            baiGrid.setAdapter(new NumberLotterySelectActivity.NumGridAdapter(R.color.red, baiGrid));
        }
        // In zx mode, each position grid of page 0 is linked with all three grids of page 2 in
        // both directions. Within page 0 and within page 2, each grid is also linked to its two
        // neighbours. Page 2's bai grid only joins the setNumSelectedListener calls.
        if (type.equals("zx")) {
            AQuery aq1 = new AQuery(v1);
            GridView baiGrid1 = aq1.find(R.id.bai).id(R.id.numberGrid).getGridView();
            GridView shiGrid1 = aq1.find(R.id.shi).id(R.id.numberGrid).getGridView();
            GridView geGrid1 = aq1.find(R.id.ge).id(R.id.numberGrid).getGridView();
            AQuery aq2 = new AQuery(v2);
            GridView baiGrid2 = aq2.find(R.id.bai).id(R.id.numberGrid).getGridView();
            AQuery aq3 = new AQuery(v3);
            GridView baiGrid3 = aq3.find(R.id.bai).id(R.id.numberGrid).getGridView();
            GridView shiGrid3 = aq3.find(R.id.shi).id(R.id.numberGrid).getGridView();
            GridView geGrid3 = aq3.find(R.id.ge).id(R.id.numberGrid).getGridView();
            //设置监听
            setNumSelectedListener(baiGrid1, baiGrid2, baiGrid3);
            setNumSelectedListener(shiGrid1, baiGrid2, shiGrid3);
            setNumSelectedListener(geGrid1, baiGrid2, geGrid3);

            //设置第一个对第三个的监听
            setIsNumberSelectedListener(baiGrid1, baiGrid3, shiGrid3, geGrid3);
            setIsNumberSelectedListener(shiGrid1, baiGrid3, shiGrid3, geGrid3);
            setIsNumberSelectedListener(geGrid1, baiGrid3, shiGrid3, geGrid3);
            //设置第三个的监听
            setIsNumberSelectedListener(baiGrid3, baiGrid1, shiGrid1, geGrid1);
            setIsNumberSelectedListener(shiGrid3, baiGrid1, shiGrid1, geGrid1);
            setIsNumberSelectedListener(geGrid3, baiGrid1, shiGrid1, geGrid1);

            //第一个接受其它的监听
            setIsNumberSelectedListener(baiGrid1, shiGrid1, geGrid1, null);
            setIsNumberSelectedListener(shiGrid1, baiGrid1, geGrid1, null);
            setIsNumberSelectedListener(geGrid1, baiGrid1, shiGrid1, null);
            //第三个接受其他的监听
            setIsNumberSelectedListener(baiGrid3, shiGrid3, geGrid3, null);
            setIsNumberSelectedListener(shiGrid3, baiGrid3, geGrid3, null);
            setIsNumberSelectedListener(geGrid3, baiGrid3, shiGrid3, null);

        } else {
            // z3 and z6 link only the bai grids. Page 0 and page 2 are linked both ways by the
            // two-grid overload.
            AQuery aq1 = new AQuery(v1);
            GridView baiGrid1 = aq1.find(R.id.bai).id(R.id.numberGrid).getGridView();
            AQuery aq2 = new AQuery(v2);
            GridView baiGrid2 = aq2.find(R.id.bai).id(R.id.numberGrid).getGridView();
            AQuery aq3 = new AQuery(v3);
            GridView baiGrid3 = aq3.find(R.id.bai).id(R.id.numberGrid).getGridView();
            //设置监听
            setNumSelectedListener(baiGrid1, baiGrid2, baiGrid3);
            // Page 1's grid takes no part in this two-way link.
            setIsNumberSelectedListener(baiGrid1, baiGrid3);
        }
    }

    private void setShigeGridAdapter(View v, AQuery aq, int max, int min) {
        // Gives the shi and ge grids of the same page the same max and min, then their own
        // adapters.
        GridView shiGrid = aq.find(R.id.shi).id(R.id.numberGrid).getGridView();
        shiGrid.setTag(R.id.tag_max, max);
        shiGrid.setTag(R.id.tag_min, min);
        GridView geGrid = aq.find(R.id.ge).id(R.id.numberGrid).getGridView();
        geGrid.setTag(R.id.tag_max, max);
        geGrid.setTag(R.id.tag_min, min);
        shiGrid.setAdapter(new NumberLotterySelectActivity.NumGridAdapter(R.color.red, shiGrid));
        geGrid.setAdapter(new NumberLotterySelectActivity.NumGridAdapter(R.color.red, geGrid));

        // Position labels and the dividers, and making shi and ge visible, only happen for pages
        // passed here, which is zx pages 0 and 2.
        aq.find(R.id.bai).id(R.id.tv).text("百位");
        aq.find(R.id.shi).id(R.id.tv).text("十位");
        aq.find(R.id.ge).id(R.id.tv).text("个位");

        v.findViewById(R.id.divider1).setVisibility(View.VISIBLE);
        v.findViewById(R.id.divider2).setVisibility(View.VISIBLE);
        v.findViewById(R.id.shi).setVisibility(View.VISIBLE);
        v.findViewById(R.id.ge).setVisibility(View.VISIBLE);
    }

    /**
     * Registers the adapters of the other grids as listeners on the first grid's adapter. The link
     * is one-way; the third and fourth grids are optional, but only the fourth is checked for null.
     */
    private void setIsNumberSelectedListener(GridView grid, GridView other1, GridView other2, GridView other3) {
        // Needs grid's adapter to already be a NumGridAdapter, and each other grid's adapter to
        // implement IsNumberSelectedListener. Otherwise the casts throw.
        NumGridAdapter adapter1 = (NumGridAdapter) grid.getAdapter();

        //设置第一个对第二个的监听
        adapter1.addIsNumberSelectedListener((IsNumberSelectedListener) other1.getAdapter());
        adapter1.addIsNumberSelectedListener((IsNumberSelectedListener) other2.getAdapter());
        // With other3 null, only two listeners are added.
        if (other3 != null)
            adapter1.addIsNumberSelectedListener((IsNumberSelectedListener) other3.getAdapter());
    }

    private void setIsNumberSelectedListener(GridView grid1, GridView grid2) {
        // Unlike the four-grid overload, this registers each adapter on the other, so one call
        // makes a two-way link.
        NumGridAdapter adapter1 = (NumGridAdapter) grid1.getAdapter();

        //设置第一个对第二个的监听
        adapter1.addIsNumberSelectedListener((IsNumberSelectedListener) grid2.getAdapter());
        //设置第三个的监听
        NumGridAdapter adapter2 = (NumGridAdapter) grid2.getAdapter();
        // Second half of the pair: grid2's adapter now also notifies grid1's.
        adapter2.addIsNumberSelectedListener((IsNumberSelectedListener) grid1.getAdapter());
    }

    /**
     * 发送计划
     */
    @Override
    protected void sendPlan() {
        // Without the parent's countdown timer there is no issue to attach, so nothing happens.
        if (mCountDownTimer != null) {
            //检查发布
            FC3DInfo info = new FC3DInfo();
            // The issue number is stored as a string alongside its display form.
            info.setIssue("" + mCountDownTimer.issue);
            info.setDisplayIssue(mCountDownTimer.displayIssue);
            if (sendPlanCheck(info, true)) {
                Intent intent = null;
                // The send screen is picked from getType(). In this class that is "fc3d", which
                // leads to Send3DActivity.
                if ("fc3d".equals(getType())) {
                    intent = new Intent(FC3DLotterySelectActivity.this, Send3DActivity.class);
                } else if ("pl3".equals(getType())) {
                    intent = new Intent(FC3DLotterySelectActivity.this, SendPl3Acticity.class);
                }
                // Request code 100 identifies this launch when its result comes back.
                startActivityForResult(intent.putExtra("lottery_info", info), 100);
            }
        }
    }


    private boolean sendPlanCheck(FC3DInfo info, boolean isToast) {
        // Fills info with the mode's picks and returns false on the first failed rule. When
        // isToast is true, it also shows a message for that rule.
        switch (type) {
            case "zx":
                //直选 jh,sh,dh
                FC3DInfo.ZhiXuan zhiXuan = info.new ZhiXuan();
                for (int i = 0; i < mViewPager.getChildCount(); i++) {
                    AQuery aQuery = new AQuery(mViewPager.getChildAt(i));
                    GridView baiGrid = aQuery.find(R.id.bai).id(R.id.numberGrid).getGridView();
                    switch (i) {
                        case 0:
                            FC3DInfo.ZhiXuanUnit jhUnit = getZhiXuanUnit(info, aQuery, baiGrid);
                            // Page 0 must have a value in its position grids. Otherwise the pager
                            // jumps back to page 0.
                            if (!jhUnit.isJHValue()) {
                                //如果这一区没有选号
                                if (isToast)
                                    ToastUtils.show(FC3DLotterySelectActivity.this, "每区最少选择1个");
                                mViewPager.setCurrentItem(0);
                                return false;
                            } else {
                                zhiXuan.setJh(jhUnit);
                            }
                            break;
                        case 1:
                            //单独定位号
                            FC3DInfo.Numbers sh = info.new Numbers();
                            String[] shSelected = getSelectedNumbers(baiGrid);
                            // Page 1's picks are only stored when at least one digit was chosen,
                            // so getSh() stays null when empty.
                            if (shSelected.length > 0) {
                                Arrays.sort(shSelected);
                                sh.setNumbers(shSelected);
                                zhiXuan.setSh(sh);
                            }

                            break;
                        case 2:
                            FC3DInfo.ZhiXuanUnit dhUnit = getZhiXuanUnit(info, aQuery, baiGrid);
                            // Rejects when page 1 is empty, page 2's unit has no value and page
                            // 0's unit is empty. zhiXuan.getJh() is set here because page 0 either
                            // stored it or already returned false.
                            if (zhiXuan.getSh() == null && !dhUnit.isDHValue() && zhiXuan.getJh().isJHValueEmpty()) {
                                if (isToast)
                                    ToastUtils.show(FC3DLotterySelectActivity.this, "亲，还没有选号哦");
                                return false;
                            }
                            zhiXuan.setDh(dhUnit);
                            break;
                    }
                }

                // Only reached when all pages passed, so info never holds a partial zx selection.
                info.setZx(zhiXuan);
                break;
            case "z3":
                FC3DInfo.ZuThreeAndZuSix zuThree = getZuThreeAndZuSix(info, isToast);
                // A null from the helper means a rule failed, and any message was already shown
                // there.
                if (zuThree == null)
                    return false;
                info.setZ3(zuThree);
                break;
            case "z6":
                FC3DInfo.ZuThreeAndZuSix zuSix = getZuThreeAndZuSix(info, isToast);
                if (zuSix == null)
                    return false;
                info.setZ6(zuSix);
                break;
        }
        return true;
    }

    @Override
    protected boolean isSavePlan() {
        // Run with a throwaway FC3DInfo and no messages, only to learn whether a valid selection
        // exists. If it does, a confirm dialog is shown. If not, the user moves to
        // SendCirclesActivity and this screen finishes.
        if (sendPlanCheck(new FC3DInfo(), false)) {
            ExitDialog(getString(R.string.planHint), getString(R.string.planHintTwo), getString(R.string.confirm), getString(R.string.cancel));
        } else {
            // Passes the saved circle_type preference, default 0, and a fixed screen type of 1.
            Intent intent = new Intent(this, SendCirclesActivity.class);
            intent.putExtra("circle_type", PreferencesUtils.getInt(this, "circle_type", 0));
            intent.putExtra("send_circle_activity_type",1);
            startActivity(intent);
            finish();
        }
        // Returns true in both branches.
        return true;
    }

    private FC3DInfo.ZuThreeAndZuSix getZuThreeAndZuSix(FC3DInfo info, boolean isToast) {
        FC3DInfo.ZuThreeAndZuSix zu = info.new ZuThreeAndZuSix();
        // Same page walk as the zx branch of sendPlanCheck, but each page has only its bai grid.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            AQuery aQuery = new AQuery(mViewPager.getChildAt(i));
            GridView baiGrid = aQuery.find(R.id.bai).id(R.id.numberGrid).getGridView();
            FC3DInfo.Numbers numbers = info.new Numbers();
            String[] selected = getSelectedNumbers(baiGrid);
            // selected is null when the grid's adapter reports fewer picks than its minimum.
            // Sorting is skipped then, and a null array is stored.
            if (selected != null)
                Arrays.sort(selected);
            numbers.setNumbers(selected);
            switch (i) {
                case 0:
                    // On page 0, being below the minimum only fails when something was picked. For
                    // example, in z3 with min 2, one pick fails but zero picks passes through.
                    if (selected != null) {
                        zu.setJh(numbers);
                    } else {
                        //选号少于最少个数
                        NumberLotterySelectActivity.NumGridAdapter iadapter = (NumGridAdapter) baiGrid.getAdapter();
                        int s = iadapter.getSelectedNumbers().size();
                        // The message reads the grid's tag_min, so it names 2 or 3 depending on
                        // the mode.
                        if (s > 0) {
                            if (isToast)
                                ToastUtils.show(FC3DLotterySelectActivity.this, "荐号最少选择" + baiGrid.getTag(R.id.tag_min) + "个");
                            mViewPager.setCurrentItem(0);
                            return null;
                        }
                    }
                    break;
                case 1:
                    // Page 1 is stored only when non-empty, so zu.getSh() stays null otherwise.
                    if (selected.length > 0) {
                        zu.setSh(numbers);
                    }
                    break;
                case 2:
                    // Fails only when pages 0 and 1 stored nothing and page 2 has no picks.
                    // Otherwise page 2's numbers are always stored, even if empty.
                    if (zu.getJh() == null && zu.getSh() == null && selected.length <= 0) {
                        if (isToast)
                            ToastUtils.show(FC3DLotterySelectActivity.this, "亲，还没有选号哦");
                        return null;
                    } else {
                        zu.setDh(numbers);
                    }
                    break;
            }
        }
        return zu;
    }

    private FC3DInfo.ZhiXuanUnit getZhiXuanUnit(FC3DInfo info, AQuery aQuery, GridView baiGrid) {
        // Collects the three position grids of one page into a unit. Each position may be null
        // when that grid is below its minimum.
        FC3DInfo.ZhiXuanUnit jhUnit = info.new ZhiXuanUnit();
        GridView shiGrid = aQuery.find(R.id.shi).id(R.id.numberGrid).getGridView();
        GridView geGrid = aQuery.find(R.id.ge).id(R.id.numberGrid).getGridView();
        jhUnit.setShi(getSelectedNumbers(shiGrid));
        jhUnit.setBai(getSelectedNumbers(baiGrid));
        jhUnit.setGe(getSelectedNumbers(geGrid));
        return jhUnit;
    }


    private String[] getSelectedNumbers(GridView gv) {
        NumberLotterySelectActivity.NumGridAdapter iadapter = (NumGridAdapter) gv.getAdapter();
        // Sized to the current selection so toArray fills it in place.
        String[] dhSelected = new String[(iadapter.getSelectedNumbers().size())];
        // Below the minimum, null is returned instead of an array. Callers tell "too few" from
        // "none" this way only when min is above 0.
        if (!iadapter.isGreaterMin()) {
            dhSelected = null;
        } else {
            // Result is sorted ascending as strings. Every value is one digit, so this equals
            // numeric order.
            dhSelected = iadapter.getSelectedNumbers().toArray(dhSelected);
            if (dhSelected != null)
                Arrays.sort(dhSelected);
        }
        return dhSelected;
    }

    private void showPopupMenu() {
        // Builds the mode menu each time it is opened.
        FrameLayout v = (FrameLayout) View.inflate(this, R.layout.layout_3d_popup_menu, null);
        AQuery aq = new AQuery(v);
        // The popup spans the full width. Passing true makes it focusable, so a back press or an
        // outside touch can dismiss it.
        final PopupWindow mPopupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        // Alpha 125 of 255 makes the black background about half transparent.
        cd.setAlpha(125);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setAnimationStyle(R.style.alphaAnimation);
        final Rect mScreenRect = new Rect();
        FC3DLotterySelectActivity.this.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(mScreenRect);
        // Shows the popup just under the status bar plus action bar, so it drops down from the
        // title.
        int posY = Common.getStatusBarHeight(this) + getSupportActionBar().getHeight();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.umeng_socialize_fade_in);
        // The activity's mask view fades in behind the popup, and the dismiss listener fades it
        // back out.
        findViewById(R.id.mask).startAnimation(animation);
        findViewById(R.id.mask).setVisibility(View.VISIBLE);
        mPopupWindow.showAtLocation(findViewById(R.id.root), Gravity.TOP, 0, posY);
        int checkedId = 0;
        // Maps the mode to a radio index. An unknown mode gives -1, and then nothing is
        // pre-checked.
        switch (type) {
            case "zx":
                checkedId = 0;
                break;
            case "z3":
                checkedId = 1;
                break;
            case "z6":
                checkedId = 2;
                break;
            default:
                checkedId = -1;
                break;
        }
        // The button is checked before the change listener is attached. This keeps the pre-check
        // from firing onCheckedChanged and rebuilding the pages.
        switch (checkedId) {
            case 0:
                aq.id(R.id.radioButton).checked(true);
                break;
            case 1:
                aq.id(R.id.radioButton2).checked(true);
                break;
            case 2:
                aq.id(R.id.radioButton3).checked(true);
                break;
        }
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        // The popup is kept on the RadioGroup so onCheckedChanged can dismiss it from the group it
        // receives.
        radioGroup.setTag(mPopupWindow);
        // Each dismissal, by selection, outside touch or the popup's own mask, fades the activity
        // mask out.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Animation animation = AnimationUtils.loadAnimation(FC3DLotterySelectActivity.this, R.anim.umeng_socialize_fade_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The mask is hidden only once the fade-out ends, so the animation stays
                        // visible.
                        findViewById(R.id.mask).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                findViewById(R.id.mask).startAnimation(animation);
            }
        });
        // This mask belongs to the popup's layout and dismisses the popup when clicked.
        aq.id(R.id.mask).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The action bar's custom view is the TextView set in onCreate.
        TextView tv = (TextView) getSupportActionBar().getCustomView();
        switch (checkedId) {
            case R.id.radioButton:
                type = "zx";
                tv.setText(getTypeText() + "直选");
                break;
            case R.id.radioButton2:
                tv.setText(getTypeText() + "组三");
                type = "z3";
                break;
            case R.id.radioButton3:
                tv.setText(getTypeText() + "组六");
                type = "z6";
                break;
        }
        // Rebuilds all pages for the new mode, which discards every earlier selection.
        initViews();
        // Any other checked id leaves type and title unchanged, but the pages are still rebuilt
        // and the popup dismissed.
        PopupWindow window = (PopupWindow) group.getTag();
        window.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected String getTypeText() {
        // Title prefix placed before the mode label in onCreate and onCheckedChanged.
        return "3D";
    }
}
