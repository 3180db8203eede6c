/*
 * Specialises the football plan-sharing screen for basketball. It relabels the plan type and maps
 * the plan's three bet groups (sf, rfsf, dxf) onto six option buttons. It also builds the issue
 * JSON for each plan. The parent drives the flow and calls these hooks to fetch bet arrays, fill
 * odds text, highlight the picked options for each index j and serialise issues.
 * executeCircleEntranceType restores the chosen circle from preferences into typeId, and
 * RadioTwoButtonClicked also writes that field, which this class uses but does not declare.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.pririrex.www.entities.BasketballIssueInfo;
import cn.pririrex.www.entities.PreferencesNames;
import cn.pririrex.www.entities.SoccerBetOddsItemInfo;
import cn.pririrex.www.entities.SoccerBetPlanItemInfo;
import cn.pririrex.www.utils.CircleCommonMethod;

import com.app.vipc.R;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendBasketBallPlanActivity extends SendFootballPlanActivity {

    private static final int TYPE = 7;

    @Override
    protected void findViews() {
        // super.findViews runs first so the shared widgets are bound before the plan-type label is
        // changed.
        super.findViews();
        mAq.id(R.id.planType).text(R.string.basketball);
    }

    @Override
    protected int getLayoutResId() {
        return R.id.ShareBasketPlanPlan;
    }

    @Override
    protected int getSendType() {
        return TYPE;
    }

    /**
     * Plain win/lose picks come from sf and handicap picks from rfsf; showSelections and
     * generateIssueObject read the same arrays directly.
     */
    @Override
    protected String[] getBetArray(SoccerBetPlanItemInfo planItemInfo) {
        return planItemInfo.getSf();
    }

    @Override
    protected String[] getRqBetArray(SoccerBetPlanItemInfo planItemInfo) {
        return planItemInfo.getRfsf();
    }

    @Override
    protected void setWinAndLoseData(SoccerBetOddsItemInfo infoData) {
        // The number passed with each label equals the character count of the label before the
        // odds, e.g. 2 for "主胜".
        mAq.id(R.id.win).text(CircleCommonMethod.generateSpannableString("主胜" + getWinOdds(infoData), this, false, 2));
        mAq.id(R.id.lose).text(CircleCommonMethod.generateSpannableString("主负" + getLoseOdds(infoData), this, false, 2));
        mAq.id(R.id.JCWin).text(CircleCommonMethod.generateSpannableString("主胜" + getRqWinOdds(infoData), this, false, 2));
        mAq.id(R.id.JCLose).text(CircleCommonMethod.generateSpannableString("主负" + getRqLoseOdds(infoData), this, false, 2));
        // Here the number is the base length plus 3 for "大分 " (two characters and a space), i.e.
        // the length of the first line; with a base of "215.5" it is 8, the index of the newline.
        // Index 0 of the dxf odds is the large option and 1 the small one.
        mAq.id(R.id.dxfLarge).text(CircleCommonMethod.generateSpannableString("大分 " + infoData.getDxfBase() + "\n" + infoData.getDxfOdds()[0],
                getApplicationContext(), false, infoData.getDxfBase().length() + 3));
        mAq.id(R.id.dxfSmall).text(CircleCommonMethod.generateSpannableString("小分 " + infoData.getDxfBase() + "\n" + infoData.getDxfOdds()[1],
                getApplicationContext(), false, infoData.getDxfBase().length() + 3));
        // Buttons and odds are matched by position, so both arrays must keep the same length and
        // order.
        CircleCommonMethod.setSelectionBackgroundColor(mAq, new int[]{R.id.win, R.id.lose, R.id.JCWin, R.id.JCLose,
                        R.id.dxfLarge, R.id.dxfSmall},
                new double[]{getWinOdds(infoData), getLoseOdds(infoData), getRqWinOdds(infoData), getRqLoseOdds(infoData),
                        infoData.getDxfOdds()[0], infoData.getDxfOdds()[1]});
    }

    @Override
    protected double getWinOdds(SoccerBetOddsItemInfo infoData) {
        // These getters read home lose from index 0 and home win from index 1, and the rfsf
        // getters below use the same layout.
        return infoData.getSfOdds()[1];
    }

    @Override
    protected double getLoseOdds(SoccerBetOddsItemInfo infoData) {
        return infoData.getSfOdds()[0];
    }

    @Override
    protected double getRqWinOdds(SoccerBetOddsItemInfo infoData) {
        return infoData.getRfsfOdds()[1];
    }

    @Override
    protected double getRqLoseOdds(SoccerBetOddsItemInfo infoData) {
        return infoData.getRfsfOdds()[0];
    }

    @Override
    protected int getLoopTimes() {
        // showSelections indexes sf, rfsf and dxf with j, so those arrays need an entry at every
        // index it is called with.
        return 2;
    }

    @Override
    protected void showSelections(SoccerBetOddsItemInfo infoData, SoccerBetPlanItemInfo planItemInfo, int j) {
        // Code "1" marks home win (or large) and "2" home lose (or small); any other value, such
        // as an empty slot, leaves the button as setWinAndLoseData drew it. Entries must be
        // non-null, since a switch on a null String throws NullPointerException.
        switch (planItemInfo.getSf()[j]) {
            case "1":
                mAq.id(R.id.win).backgroundColor(getResources().getColor(R.color.textRedTwo));
                // Selected buttons are redrawn with flag true and offset 0, instead of the label
                // length used for unselected ones.
                mAq.id(R.id.win).text(CircleCommonMethod.generateSpannableString("主胜" + getWinOdds(infoData),this,true,0));
                break;
            case "2":
                mAq.id(R.id.lose).backgroundColor(getResources().getColor(R.color.textRedTwo));
                mAq.id(R.id.lose).text(CircleCommonMethod.generateSpannableString("主负" + getLoseOdds(infoData),this,true,0));
                break;
        }
        switch (planItemInfo.getRfsf()[j]) {
            case "1":
                mAq.id(R.id.JCWin).backgroundColor(getResources().getColor(R.color.textRedTwo));
                mAq.id(R.id.JCWin).text(CircleCommonMethod.generateSpannableString("主胜" + getRqWinOdds(infoData),this,true,0));
                break;
            case "2":
                mAq.id(R.id.JCLose).backgroundColor(getResources().getColor(R.color.textRedTwo));
                mAq.id(R.id.JCLose).text(CircleCommonMethod.generateSpannableString("主负" + getRqLoseOdds(infoData),this,true,0));
                break;
        }
        switch (planItemInfo.getDxf()[j]) {
            case "1":
                mAq.id(R.id.dxfLarge).backgroundColor(getResources().getColor(R.color.textRedTwo));
                // The large/small text is rebuilt in full so the selected style replaces the one
                // set in setWinAndLoseData.
                mAq.id(R.id.dxfLarge).text(CircleCommonMethod.generateSpannableString("大分 " + infoData.getDxfBase() + "\n" + infoData.getDxfOdds()[0],
                        getApplicationContext(),true,0));
                break;
            case "2":
                mAq.id(R.id.dxfSmall).backgroundColor(getResources().getColor(R.color.textRedTwo));
                mAq.id(R.id.dxfSmall).text(CircleCommonMethod.generateSpannableString("小分 " + infoData.getDxfBase() + "\n" + infoData.getDxfOdds()[1],
                        getApplicationContext(), true, 0));
                break;
        }
    }

    @Override
    protected boolean getIsFootBall() {
        return false;
    }

    @Override
    protected void executeCircleEntranceType() {
        ((RadioButton)mAq.id(R.id.radioButtonTwo).getView()).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        ((RadioButton)mAq.id(R.id.radioButtonTwo).getView()).setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_basketball,0,0,0);
        mAq.id(R.id.radioButtonTwo).text(getString(R.string.basketball));
        // The saved circle_type wins; TEMP_TYPE is consulted only when circle_type reads 0, which
        // is also what a missing key gives.
        typeId = PreferencesUtils.getInt(this,"circle_type",0);
        if(typeId == 0){
            typeId = PreferencesUtils.getInt(this,PreferencesNames.TEMP_TYPE,0);
        }
        // 0 means nothing saved, so basketball is checked and typeId becomes 3; 1 checks the
        // beauty button and 3 checks basketball. A positive TEMP_TYPE keeps the other button
        // visible. Otherwise case 1 makes it INVISIBLE, keeping its space, and case 3 makes it
        // GONE. Any other value touches no widget and stays in typeId as read.
        switch(typeId){
            case 0:
                mAq.id(R.id.radioButtonTwo).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.basketball));
                typeId = 3;
                break;
            case 1:
                if(PreferencesUtils.getInt(this,PreferencesNames.TEMP_TYPE,0) > 0) {
                    mAq.id(R.id.radioButtonTwo).visibility(View.VISIBLE);
                } else{
                    mAq.id(R.id.radioButtonTwo).visibility(View.INVISIBLE);
                }
                mAq.id(R.id.radioButtonOne).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.beauty));
                break;
            case 3:
                if(PreferencesUtils.getInt(this,PreferencesNames.TEMP_TYPE,0) > 0) {
                    mAq.id(R.id.radioButtonOne).visibility(View.VISIBLE);
                } else{
                    mAq.id(R.id.radioButtonOne).visibility(View.GONE);
                }
                mAq.id(R.id.radioButtonTwo).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.basketball));
                break;
        }
    }

    @Override
    protected void RadioTwoButtonClicked() {
        // Unlike the base handler this stores 3, the basketball circle, and does not call
        // executeSelectHandler.
        typeId = 3;
        mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.basketball));
    }

    @Override
    protected Intent getIntentToBetList() {
        return new Intent(this,BasketBallBetListActivity.class);
    }

    @Override
    protected void generateIssueObject(Gson gson, JSONArray jsonArray, SoccerBetPlanItemInfo planItemInfo) throws JSONException {
        BasketballIssueInfo issueInfo = new BasketballIssueInfo();
        // Each bet array is compacted by deleteEmptyElement before serialisation; an array with no
        // picks becomes null.
        issueInfo.setSf(deleteEmptyElement(planItemInfo.getSf()));
        issueInfo.setRfsf(deleteEmptyElement(planItemInfo.getRfsf()));
        issueInfo.setIssue(planItemInfo.getIssue());
        issueInfo.setDxf(deleteEmptyElement(planItemInfo.getDxf()));
        // The Gson output is parsed back into a JSONObject so it can be appended to the caller's
        // jsonArray.
        JSONObject jsonIssue = new JSONObject(gson.toJson(issueInfo));
        jsonArray.put(jsonIssue);
    }

    @Override
    protected String getActionBarTitle() {
        return "分享竞篮方案";
    }

    @Override
    protected int getOverdueHint() {
        return R.string.jclqOverdueHint;
    }

    @Override
    protected String getIssueType() {
        return "jclq";
    }

    /**
     * Counts non-empty entries. With one, element holds its index, so {"", "2"} gives {"2"}. With
     * two, positions 0 and 1 are copied, so {"1", "2"} gives {"1", "2"}. With none, or a
     * zero-length array, the result is null, and a null plan throws.
     */
    private String[] deleteEmptyElement(String[] plan){
        int j = 0;
        int element = 0;
        for(int i = 0; i < plan.length; i++){
            if(plan[i] != null && !plan[i].equals("")){
                j++;
                element = i;
            }
        }
        String[] resultPlan = null;
        if(j > 0){
            resultPlan = new String[j];
            switch(j){
                case 1:
                    resultPlan[0] = plan[element];
                    break;
                case 2:
                    resultPlan[0] = plan[0];
                    resultPlan[1] = plan[1];
                    break;
            }
        }

        return resultPlan;
    }

}
