/*
 * Shows the first match of a football bet plan as a preview inside the post composer, then posts
 * the plan with the user's text. findViews inflates the stub, reads the odds list ("bet_odds") and
 * the plan ("bet_plan") from the intent extras, finds the odds entry for the plan's first item,
 * and paints the win/draw/lose cells through initPlanDisplay. getSendParams builds the request
 * body from the plan through getPlanObject, and ajaxCallback handles the "ok", "overdue" and other
 * replies. Protected hooks (stub id, loop count, odds getters, issue type, hint id, bet-list
 * intent) let subclasses reuse the same screen for other plan kinds.
 */
package cn.pririrex.www.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.FootballIssueInfo;
import cn.pririrex.www.entities.PreferencesNames;
import cn.pririrex.www.entities.SoccerBetOddsInfo;
import cn.pririrex.www.entities.SoccerBetOddsItemInfo;
import cn.pririrex.www.entities.SoccerBetPlanInfo;
import cn.pririrex.www.entities.SoccerBetPlanItemInfo;
import cn.pririrex.www.event.SendCircleSuccessEvent;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.utils.Common;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendFootballPlanActivity extends SendCircleBaseActivity {
    private final static int CIRCLE_TYPE = 3;
    /**
     * Odds groups from the "bet_odds" extra; they are searched for the match to display and passed
     * back unchanged when the user returns to the bet list.
     */
    protected ArrayList<SoccerBetOddsInfo> mSoccerBetOddsInfo;
    /**
     * Plan from the "bet_plan" extra; its issues map supplies the displayed item, the match count
     * and every entry of the "issues" array that is sent.
     */
    protected SoccerBetPlanInfo mSoccerBetPlanInfo;
    /**
     * Branches on the reply's "status" string. The loading dialog is dismissed first, so it closes
     * whatever the outcome.
     */
    private AjaxCallback ajaxCallback = new AjaxCallback<JSONObject>() {
        @Override
        public void callback(String url, JSONObject json, AjaxStatus status) {
            super.callback(url, json, status);
            loadingDialog.dismiss();
            // The "" default makes a missing status fall through to the failure toast instead of
            // failing on equals.
            String strStatus = JSONUtils.getString(json, "status", "");
            if(strStatus.equals("ok")){
                // The kept draft text is cleared only on success, so a failed send leaves it in
                // place.
                mTempContent="";
                ToastUtils.show(SendFootballPlanActivity.this,"发表成功！");
                // Posts a SendCircleSuccessEvent on the default EventBus, then returns RESULT_OK
                // to the caller before closing.
                EventBus.getDefault().post(new SendCircleSuccessEvent());
                Intent mIntent = new Intent();
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
            else if(strStatus.equals("overdue")){
                // List the last three digits of every expired issue in the hint
                String[] issues = JSONUtils.getStringArray(json, "issues", null);
                // Example: issues ["100201", "100205"] give " 201 205". Each issue needs at least
                // three characters for the substring call.
                String issuesString = "";
                for (String issue : issues) {
                    issuesString += " " + issue.substring(issue.length() - 3, issue.length());
                }
                // The message joins the getOverdueHint() text, the issue suffixes and
                // jcOverdueHintTwo; subclasses change only the first part.
                CircleCommonMethod.ExitDialog(getString(R.string.jcOverdue),
                        getString(getOverdueHint()) + issuesString + getString(R.string.jcOverdueHintTwo),
                        getString(R.string.quit),
                        getString(R.string.cancel),SendFootballPlanActivity.this, null);
            }
            else{
                // Any other status, including a missing one, only shows a toast and keeps the
                // screen open.
                ToastUtils.show(SendFootballPlanActivity.this,"发送失败，请重试！");
            }
        }
    };

    @Override
    protected void findViews() {
        // The stub id comes from getLayoutResId so subclasses can inflate another layout.
        // Inflation comes before the mAq lookups below so the ids inside the stub exist in the
        // view tree.
        ViewStub vs = (ViewStub) findViewById(getLayoutResId());
        vs.inflate();
        super.findViews();
        // Only radio buttons one and two stay in play; executeCircleEntranceType decides which of
        // them is checked or shown.
        mAq.id(R.id.radioButtonThree).visibility(View.INVISIBLE);
        mAq.id(R.id.radioButtonFour).visibility(View.INVISIBLE);
        mAq.id(R.id.radioButtonFive).visibility(View.INVISIBLE);
        // typeId must be settled here, since getJsonObject later sends it.
        executeCircleEntranceType();
        Intent mIntent = getIntent();
        // Both extras keys must be present; the plan and odds are read without checks.
        Bundle args = mIntent.getExtras();
        mSoccerBetOddsInfo = args.getParcelableArrayList("bet_odds");
        mSoccerBetPlanInfo = args.getParcelable("bet_plan");
        ArrayMap<String, SoccerBetPlanItemInfo> mTempSoccerBetPlanItemInfo = mSoccerBetPlanInfo.getIssues();
        // Takes the first value in the ArrayMap's iteration order. The plan must hold at least one
        // issue, or indexing [0] fails.
        SoccerBetPlanItemInfo mSoccerBetPlanItemInfo = (SoccerBetPlanItemInfo) (mTempSoccerBetPlanItemInfo.values()).toArray()[0];
        // Scans every odds group's items for the first whose numeric issue, as text, equals the
        // plan item's issue. The match is painted and both loops stop. If nothing matches, the
        // cells keep their layout defaults.
        for (int i = 0; i < mSoccerBetOddsInfo.size(); ++i) {
            boolean boolExit = false;
            SoccerBetOddsItemInfo[] tmpSoccerBetOddsItemInfo = mSoccerBetOddsInfo.get(i).getIssues();
            for (SoccerBetOddsItemInfo mEachSoccerBetOddsItemInfo : tmpSoccerBetOddsItemInfo) {
                // The comparison is on decimal text: 1002 matches "1002" but not "01002".
                if (mSoccerBetPlanItemInfo.getIssue().equals("" + mEachSoccerBetOddsItemInfo.getIssue())) {
                    initPlanDisplay(mSoccerBetPlanItemInfo, mEachSoccerBetOddsItemInfo);
                    boolExit = true;
                    break;
                }
            }
            // Stops the outer loop once a match is painted, so at most one match is shown.
            if (boolExit)
                break;
        }
        // Hides the keyboard before asking whether to drop the plan.
        mAq.id(R.id.closeButton).visibility(View.VISIBLE).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.showIM(false, mContent);
                CircleCommonMethod.ExitDialog(getString(R.string.dropPlanHint),
                        getString(R.string.dropPlanHintTwo),
                        getString(R.string.confirm),
                        getString(R.string.cancel), SendFootballPlanActivity.this, SendCirclesActivity.class);
            }
        });

        // Keeps non-blank text as the draft, reopens the bet list with the same two extras keys,
        // and finishes this screen.
        mAq.id(R.id.planRoot).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input leaves any earlier draft in mTempContent untouched.
                if (mContent.getText().toString().trim().length() > 0)
                    mTempContent = mContent.getText().toString().trim();
                Intent intent = getIntentToBetList();
                Bundle args = new Bundle();
                args.putParcelableArrayList("bet_odds", mSoccerBetOddsInfo);
                args.putParcelable("bet_plan", mSoccerBetPlanInfo);
                intent.putExtras(args);
                startActivity(intent);
                finish();
            }
        });
    }

    protected int getLayoutResId() {
        return R.id.ShareFootballPlan;
    }

    @Override
    protected void executeSelectHandler(boolean boolStatus) {
    }

    @Override
    protected int getSendType() {
        return CIRCLE_TYPE;
    }

    @Override
    protected AjaxCallback getAjaxCallback() {
        return ajaxCallback;
    }

    /**
     * The body reflects the plan and the text field at the time of the call.
     */
    @Override
    protected JSONObject getSendParams() {
        return getJsonObject(mSoccerBetPlanInfo);
    }

    @Override
    protected String getActionBarTitle() {
        return "分享竞足方案";
    }

    /**
     * Puts uid, utk and typeId from the base fields, the content text and a "solution" object from
     * getPlanObject. Returns null only if a put throws JSONException.
     */
    private JSONObject getJsonObject(SoccerBetPlanInfo params) {
        JSONObject soccerPlanObject = getPlanObject(params);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("utk", utk);
            // Empty text falls back to getActionBarTitle(). The untrimmed text is sent, whereas
            // the draft copy is trimmed.
            jsonObject.put("content", (mContent.getText().toString() == null) || (mContent.getText().toString().length() == 0) ? getActionBarTitle() : mContent.getText().toString());
            jsonObject.put("typeId", typeId);
            jsonObject.put("solution", soccerPlanObject);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected int getOverdueHint() {
        return R.string.jcOverdueHint;
    }

    /**
     * setWinAndLoseData first writes all six cells as unselected. showSelections then restyles the
     * picked ones for each index below getLoopTimes(). Team names, match info and the match count
     * follow.
     */
    protected void initPlanDisplay(SoccerBetPlanItemInfo mSoccerBetPlanItemInfo, SoccerBetOddsItemInfo mEachSoccerBetOddsItemInfo) {
        setWinAndLoseData(mEachSoccerBetOddsItemInfo);
        // The order matters: running setWinAndLoseData after this loop would overwrite the
        // highlighted cells.
        for (int j = 0; j < getLoopTimes(); ++j) {
            showSelections(mEachSoccerBetOddsItemInfo, mSoccerBetPlanItemInfo, j);
        }
        mAq.id(R.id.host).text(CircleCommonMethod.generateSoccerConcedeString(SendFootballPlanActivity.this, mEachSoccerBetOddsItemInfo.getHomeTeam(), mEachSoccerBetOddsItemInfo.getConcede(), getIsFootBall()));
        mAq.id(R.id.away).text(mEachSoccerBetOddsItemInfo.getGuestTeam());
        // The info block appears only for a positive issue. It shows the last three digits, the
        // league and the time on three lines; for example, issue 4002017 gives "017". The issue
        // needs at least three digits.
        if (mEachSoccerBetOddsItemInfo.getIssue() > 0) {
            String tempIssueId = "" + mEachSoccerBetOddsItemInfo.getIssue();
            mAq.id(R.id.matchInfo).text(tempIssueId.substring(tempIssueId.length() - 3, tempIssueId.length()) + "\n" + mEachSoccerBetOddsItemInfo.getLeague() + "\n" + mEachSoccerBetOddsItemInfo.getDisplayMatchTime());
        }
        // The count is taken from the whole plan's issues, even though only one match is
        // previewed.
        mAq.id(R.id.matchCount).text(mSoccerBetPlanInfo.getIssues().values().size() + getString(R.string.matchCount));
    }

    /**
     * Slot j of the spf and rqspf arrays holds "3", "1" or "0", which selects the win, draw or
     * lose cell to highlight in textRedTwo. Any other non-null value, such as "", leaves the cell
     * as setWinAndLoseData wrote it. Both arrays need at least getLoopTimes() entries.
     */
    protected void showSelections(SoccerBetOddsItemInfo mEachSoccerBetOddsItemInfo, SoccerBetPlanItemInfo mSoccerBetPlanItemInfo, int j) {
        switch (mSoccerBetPlanItemInfo.getSpf()[j]) {
            case "3":
                mAq.id(R.id.win).backgroundColor(getResources().getColor(R.color.textRedTwo));
                mAq.id(R.id.win).text(CircleCommonMethod.generateSpannableString("胜" + getWinOdds(mEachSoccerBetOddsItemInfo), SendFootballPlanActivity.this, true, 0));
                break;
            case "1":
                mAq.id(R.id.draw).backgroundColor(getResources().getColor(R.color.textRedTwo));
                // Draw odds are read directly from index 1 instead of through a hook, so
                // subclasses can swap only the win and lose odds.
                mAq.id(R.id.draw).text(CircleCommonMethod.generateSpannableString("平" + mEachSoccerBetOddsItemInfo.getSpfOdds()[1], SendFootballPlanActivity.this, true, 0));
                break;
            case "0":
                mAq.id(R.id.lose).backgroundColor(getResources().getColor(R.color.textRedTwo));
                mAq.id(R.id.lose).text(CircleCommonMethod.generateSpannableString("负" + getLoseOdds(mEachSoccerBetOddsItemInfo), SendFootballPlanActivity.this, true, 0));
                break;
        }
        switch (mSoccerBetPlanItemInfo.getRqspf()[j]) {
            case "3":
                mAq.id(R.id.JCWin).backgroundColor(getResources().getColor(R.color.textRedTwo));
                mAq.id(R.id.JCWin).text(CircleCommonMethod.generateSpannableString("胜" + getRqWinOdds(mEachSoccerBetOddsItemInfo), SendFootballPlanActivity.this, true, 0));
                break;
            case "1":
                mAq.id(R.id.JCDraw).backgroundColor(getResources().getColor(R.color.textRedTwo));
                mAq.id(R.id.JCDraw).text(CircleCommonMethod.generateSpannableString("平" + mEachSoccerBetOddsItemInfo.getRqspfOdds()[1], SendFootballPlanActivity.this, true, 0));
                break;
            case "0":
                mAq.id(R.id.JCLose).backgroundColor(getResources().getColor(R.color.textRedTwo));
                mAq.id(R.id.JCLose).text(CircleCommonMethod.generateSpannableString("负" + getRqLoseOdds(mEachSoccerBetOddsItemInfo), SendFootballPlanActivity.this, true, 0));
                break;
        }
    }

    /**
     * Three slots, one per outcome; showSelections indexes both selection arrays up to this count.
     */
    protected int getLoopTimes() {
        return 3;
    }

    /**
     * The spf odds array is ordered [win, draw, lose]; this reads index 0.
     */
    protected double getWinOdds(SoccerBetOddsItemInfo mEachSoccerBetOddsItemInfo) {
        return mEachSoccerBetOddsItemInfo.getSpfOdds()[0];
    }

    /**
     * The rqspf odds array uses the same [win, draw, lose] order.
     */
    protected double getRqWinOdds(SoccerBetOddsItemInfo mEachSoccerBetOddsItemInfo) {
        return mEachSoccerBetOddsItemInfo.getRqspfOdds()[0];
    }

    protected double getLoseOdds(SoccerBetOddsItemInfo mEachSoccerBetOddsItemInfo) {
        return mEachSoccerBetOddsItemInfo.getSpfOdds()[2];
    }

    protected double getRqLoseOdds(SoccerBetOddsItemInfo mEachSoccerBetOddsItemInfo) {
        return mEachSoccerBetOddsItemInfo.getRqspfOdds()[2];
    }

    /**
     * Passed to generateSoccerConcedeString together with the home team and concede value.
     */
    protected boolean getIsFootBall() {
        return true;
    }

    /**
     * Writes all six cells with the unselected span arguments (false, 1). It then hands the ids
     * and odds to setSelectionBackgroundColor.
     */
    protected void setWinAndLoseData(SoccerBetOddsItemInfo mEachSoccerBetOddsItemInfo) {
        mAq.id(R.id.win).text(CircleCommonMethod.generateSpannableString("胜" + mEachSoccerBetOddsItemInfo.getSpfOdds()[0], SendFootballPlanActivity.this, false, 1));
        mAq.id(R.id.lose).text(CircleCommonMethod.generateSpannableString("负" + mEachSoccerBetOddsItemInfo.getSpfOdds()[2], SendFootballPlanActivity.this, false, 1));
        mAq.id(R.id.JCWin).text(CircleCommonMethod.generateSpannableString("胜" + mEachSoccerBetOddsItemInfo.getRqspfOdds()[0], SendFootballPlanActivity.this, false, 1));
        mAq.id(R.id.JCLose).text(CircleCommonMethod.generateSpannableString("负" + mEachSoccerBetOddsItemInfo.getRqspfOdds()[2], SendFootballPlanActivity.this, false, 1));
        mAq.id(R.id.JCDraw).text(CircleCommonMethod.generateSpannableString("平" + mEachSoccerBetOddsItemInfo.getRqspfOdds()[1], SendFootballPlanActivity.this, false, 1));
        mAq.id(R.id.draw).text(CircleCommonMethod.generateSpannableString("平" + mEachSoccerBetOddsItemInfo.getSpfOdds()[1], SendFootballPlanActivity.this, false, 1));
        // mIds and mOdds are parallel: position i pairs a cell with its odds. For example,
        // R.id.draw sits at index 4 with spf[1].
        int[] mIds = new int[]{R.id.win, R.id.lose, R.id.JCWin, R.id.JCLose, R.id.draw, R.id.JCDraw};
        double[] mOdds = new double[]{mEachSoccerBetOddsItemInfo.getSpfOdds()[0], mEachSoccerBetOddsItemInfo.getSpfOdds()[2], mEachSoccerBetOddsItemInfo.getRqspfOdds()[0], mEachSoccerBetOddsItemInfo.getRqspfOdds()[2], mEachSoccerBetOddsItemInfo.getSpfOdds()[1], mEachSoccerBetOddsItemInfo.getRqspfOdds()[1]};
        CircleCommonMethod.setSelectionBackgroundColor(mAq, mIds, mOdds);
    }

    protected String[] getRqBetArray(SoccerBetPlanItemInfo mSoccerBetPlanItemInfo) {
        return mSoccerBetPlanItemInfo.getRqspf();
    }

    protected String[] getBetArray(SoccerBetPlanItemInfo mSoccerBetPlanItemInfo) {
        return mSoccerBetPlanItemInfo.getSpf();
    }

    /**
     * Builds "solution" from playCode, an "issues" array with one object per plan entry in map
     * order, and "type" from getIssueType(). One Gson instance serves the whole loop. On
     * JSONException the partly filled object is still returned.
     */
    private JSONObject getPlanObject(SoccerBetPlanInfo params) {
        JSONObject mJSONObject = new JSONObject();
        Gson mGson = new Gson();
        try {
            mJSONObject.put("playCode", params.getPlayCode());
            JSONArray mJsonArray = new JSONArray();
            for (SoccerBetPlanItemInfo mEveryPlanItem : params.getIssues().values()) {
                generateIssueObject(mGson, mJsonArray, mEveryPlanItem);
            }
            mJSONObject.put("issues", mJsonArray);
            mJSONObject.put("type", getIssueType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }

    protected String getIssueType() {
        return "football";
    }

    /**
     * Empty selections are stripped, the issue is serialized with Gson, and the result is parsed
     * back into an org.json object for the array. Gson omits null fields by default, so a
     * selection list that becomes null is left out.
     */
    protected void generateIssueObject(Gson mGson, JSONArray mJsonArray, SoccerBetPlanItemInfo mEveryPlanItem) throws JSONException {
        FootballIssueInfo mFootballIssueInfo = new FootballIssueInfo();
        mFootballIssueInfo.setSpf(deleteFootballEmptyElement(mEveryPlanItem.getSpf()));
        mFootballIssueInfo.setRqspf(deleteFootballEmptyElement(mEveryPlanItem.getRqspf()));
        mFootballIssueInfo.setIssue(mEveryPlanItem.getIssue());
        JSONObject mIssueObject = new JSONObject(mGson.toJson(mFootballIssueInfo));
        mJsonArray.put(mIssueObject);
    }

    // Drops null/empty selections; returns null when nothing is left
    private String[] deleteFootballEmptyElement(String[] mOriginalArrays) {
        String[] mReturnArray = null;
        List<String> mStringArrayList = new ArrayList<>();
        // Example: ["3", "", "0"] becomes ["3", "0"], and ["", "", ""] becomes null.
        for (String aMOriginalArrays : mOriginalArrays) {
            if (aMOriginalArrays != null && !aMOriginalArrays.equals(""))
                mStringArrayList.add(aMOriginalArrays);
        }
        if (mStringArrayList.size() > 0)
            mReturnArray = mStringArrayList.toArray(new String[mStringArrayList.size()]);
        return mReturnArray;
    }

    /**
     * typeId comes from the "circle_type" preference, then TEMP_TYPE, defaulting to 0. Both 0 and
     * unknown values become 2 with radio button two checked. A value of 1 checks button one.
     */
    protected void executeCircleEntranceType() {
        typeId = PreferencesUtils.getInt(this,"circle_type", 0);
        if(typeId == 0)
            typeId = PreferencesUtils.getInt(this, PreferencesNames.TEMP_TYPE, 0);
        switch (typeId) {
            case 0:
                mAq.id(R.id.radioButtonTwo).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.soccer));
                typeId = 2;
                break;
            case 1:
                // The other button shows only when TEMP_TYPE is positive. It is hidden here with
                // INVISIBLE, which keeps its space, while case 2 uses GONE.
                if (PreferencesUtils.getInt(this, PreferencesNames.TEMP_TYPE, 0) > 0) {
                    mAq.id(R.id.radioButtonTwo).visibility(View.VISIBLE);
                } else {
                    mAq.id(R.id.radioButtonTwo).visibility(View.INVISIBLE);
                }
                mAq.id(R.id.radioButtonOne).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.beauty));
                break;
            case 2:
                if (PreferencesUtils.getInt(this, PreferencesNames.TEMP_TYPE, 0) > 0) {
                    mAq.id(R.id.radioButtonOne).visibility(View.VISIBLE);
                } else {
                    mAq.id(R.id.radioButtonOne).visibility(View.GONE);
                }
                mAq.id(R.id.radioButtonTwo).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.soccer));
                break;
            default:
                mAq.id(R.id.radioButtonTwo).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.soccer));
                typeId = 2;
                break;
        }
    }

    /**
     * The keyboard is hidden for any menu item. Home opens the exit confirmation and consumes the
     * event; other items go to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean exitFlag = false;
        Common.showIM(false, mContent);
        switch (item.getItemId()) {
            case android.R.id.home:
                exitFlag = true;
                CircleCommonMethod.ExitDialog(getString(R.string.CancelEditting),
                        getString(R.string.CancelEdittingConfirm),getString(R.string.quit),
                        getString(R.string.cancel),this, null);
                break;
            default:
                break;
        }
        return exitFlag ? true : super.onOptionsItemSelected(item);
    }

    /**
     * Target of the planRoot tap; subclasses return their own list screen, which receives the
     * "bet_odds" and "bet_plan" extras.
     */
    protected Intent getIntentToBetList() {
        return new Intent(this, SoccerBetListActivity.class);
    }
}
