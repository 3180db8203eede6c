/*
 * Displays a lottery number plan received through the "lottery_info" intent extra and posts it,
 * with the user's text, as a circle entry. findViews inflates the page stub, restores the circle
 * type into typeId from preferences and fills up to three ball rows (jh, sh, dh) from the plan's
 * red and blue lists. The request body and response handler are supplied to SendCircleBaseActivity
 * through getSendParams and getAjaxCallback, and typeId is read from its current value when the
 * body is built. Back, home and close each open a confirmation dialog instead of leaving directly.
 */
package cn.pririrex.www.activities;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.NumberLotteryInfo;
import cn.pririrex.www.entities.PreferencesNames;
import cn.pririrex.www.event.SendCircleSuccessEvent;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.utils.Common;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 发布双色球方案界面，父类为:SendCircleBaseActivity
 */
public class SendSsqActivity extends SendCircleBaseActivity implements View.OnClickListener{

    /**
     * Read from the launch intent in findViews; the title, the ball rows, the request body and the
     * overdue dialog all read it afterwards.
     */
    private NumberLotteryInfo numberLotteryInfo;
    /**
     * Circle type id for lottery posts: it is returned by getSendType and written into typeId
     * whenever the lottery option is chosen or the stored type is 0 or unknown.
     */
    private static final int CIRCLE_TYPE=4;
    /**
     * One shared handler for every send from this screen. It branches on the reply's "status":
     * "ok" ends the screen as a success, "overdue" shows the expired-issue dialog, and any other
     * value, including a missing one read as "", shows the retry toast.
     */
    private AjaxCallback ajaxCallback=new AjaxCallback<JSONObject>(){
        @Override
        public void callback(String url, JSONObject object, AjaxStatus status) {
            super.callback(url, object, status);
            // The loading dialog is dismissed before any branch, so it closes on success and on
            // failure alike.
            loadingDialog.dismiss();
            String replyStatus= JSONUtils.getString(object,"status","");
            if(replyStatus.equals("ok")){
                // The draft is cleared only on success, so a failed or overdue send keeps the
                // typed text in mTempContent.
                mTempContent="";
                ToastUtils.show(SendSsqActivity.this, "发表成功！");
                // SendCircleSuccessEvent is posted before finishing, and result code 1 is set, so
                // both bus subscribers and the calling activity are told of the post.
                EventBus.getDefault().post(new SendCircleSuccessEvent());
                setResult(1);
                finish();
            }else if(replyStatus.equals("overdue")){
                overdueHint(numberLotteryInfo.getIssue());
            }else{
                ToastUtils.show(SendSsqActivity.this, "发送失败，请重试！");

            }
        }
    };
    @Override
    protected void findViews(){
        // The stub is inflated before super.findViews() and the lookups below run, so the views of
        // the inflated layout already exist when they are searched for.
        ViewStub viewStub=(ViewStub)findViewById(R.id.sendSsq);
        viewStub.inflate();
        super.findViews();
        executeRadioButtons();
        // The intent must carry extras holding a NumberLotteryInfo under "lottery_info";
        // getExtras() is dereferenced directly here.
        numberLotteryInfo=(NumberLotteryInfo)getIntent().getExtras().getSerializable("lottery_info");

        mAq.id(R.id.closeButton).visibility(View.VISIBLE).clicked(this);
        mAq.id(R.id.matchCount).visibility(View.GONE);
        mAq.id(R.id.edit).visibility(View.VISIBLE);
        // A tap on the page root keeps the trimmed text in mTempContent as a draft and then closes
        // with RESULT_CANCELED.
        mAq.id(R.id.sendSsqRoot).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTempContent= mContent.getText().toString().trim();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        //set plantype
        mAq.id(R.id.planType).text(generateTypeName(numberLotteryInfo.getType()) + numberLotteryInfo.getIssue() + getString(R.string.cycle));
        //complete jh sh dh Views
        executeData(numberLotteryInfo.getJh(), R.id.JianHao,R.drawable.ssq_tuijian,getString(R.string.jianhao));
        // Each row has its own stub, tag drawable and label; a row is inflated only when its map
        // has at least one red or blue number.
        executeData(numberLotteryInfo.getSh(), R.id.ShaHao,R.drawable.ssq_sha,getString(R.string.shahao));
        executeData(numberLotteryInfo.getDh(), R.id.DanHao,R.drawable.ssq_dan,getString(R.string.danhao));

    }

    @Override
    protected void executeSelectHandler(boolean isShow) {

    }
    @Override
    protected int getSendType() {
        return  CIRCLE_TYPE;
    }

    /**
     * The message is hint one, then the expired issue, then hint two; SSQActivity.class is passed
     * to CircleCommonMethod.ExitDialog together with these texts.
     */
    protected void overdueHint(String issueHint){
        CircleCommonMethod.ExitDialog(getString(R.string.ssqOverdue),getString(R.string.ssqOverdueHintOne)+issueHint+getString(R.string.ssqOverdueHintTwo), getString(R.string.confirm),getString(R.string.cancel),SendSsqActivity.this,SSQActivity.class);
    }
    @Override
    protected AjaxCallback getAjaxCallback() {
        return ajaxCallback;
    }

    @Override
    protected JSONObject getSendParams() {
        return generateSendParams();
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.shareSsqPlan);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.closeButton:
                //closeActivity Button
                Common.showIM(false, mContent);
                // SendCirclesActivity.class is passed as the dialog's target class, whereas the
                // back key and home dialogs pass null.
                CircleCommonMethod.ExitDialog(getString(R.string.dropPlanHint),getString(R.string.dropPlanHintTwo), getString(R.string.confirm),getString(R.string.cancel),this,SendCirclesActivity.class);
                break;
        }

    }
    //隐藏不需要的RadioButton
    protected void executeRadioButtons() {
        // INVISIBLE keeps the space these buttons take up in the layout, unlike GONE.
        mAq.id(R.id.radioButtonThree).visibility(View.INVISIBLE);
        mAq.id(R.id.radioButtonFour).visibility(View.INVISIBLE);
        mAq.id(R.id.radioButtonFive).visibility(View.INVISIBLE);
        ((RadioButton)mAq.id(R.id.radioButtonTwo).getView()).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((RadioButton)mAq.id(R.id.radioButtonTwo).getView()).setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_number, 0, 0, 0);
        // radioButtonTwo is turned into the lottery option by clearing its drawables, setting
        // selector_number on the left and setting the lottery label.
        mAq.id(R.id.radioButtonTwo).text(getString(R.string.lottery));
        //restore the circle type from preferences
        typeId= PreferencesUtils.getInt(this, "circle_type",0);
        if(typeId==0){
            typeId=PreferencesUtils.getInt(this, PreferencesNames.TEMP_TYPE,0) ;
        }
        switch(typeId){
            // With no stored type, the lottery option is checked and typeId becomes CIRCLE_TYPE
            // (4), so the request never carries 0 from this path.
            case 0:
                mAq.id(R.id.radioButtonTwo).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.lottery));
                typeId=CIRCLE_TYPE;
                return;
            // typeId stays 1 here. Option two is visible only when TEMP_TYPE is above 0, so it is
            // INVISIBLE when TEMP_TYPE is 0.
            case 1:
                mAq.id(R.id.radioButtonTwo).visibility(PreferencesUtils.getInt(this, PreferencesNames.TEMP_TYPE,0) >0?View.VISIBLE:View.INVISIBLE);
                mAq.id(R.id.radioButtonOne).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.beauty));
                return;
            case CIRCLE_TYPE:
                // Option one is hidden with GONE rather than INVISIBLE when TEMP_TYPE is 0, so it
                // takes no space in the layout.
                mAq.id(R.id.radioButtonOne).visibility(PreferencesUtils.getInt(this, PreferencesNames.TEMP_TYPE,0) >0?View.VISIBLE:View.GONE);
                mAq.id(R.id.radioButtonTwo).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.lottery));
                return;
            // Any other stored value is replaced with CIRCLE_TYPE, just as the 0 case is.
            default:
                mAq.id(R.id.radioButtonTwo).checked(true);
                mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.lottery));
                typeId=CIRCLE_TYPE;
                return;
        }
    }
    @Override
    protected void RadioTwoButtonClicked(){
        typeId=CIRCLE_TYPE;
        mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.lottery));
    }
    //complete the SendParams
    protected JSONObject generatePlanObject(){
        // Builds {type, issue, jh, sh, dh}, where each number entry has the form {red:[...],
        // blue:[...]}. If a put fails, the error is printed and the plan is returned without the
        // remaining keys.
        JSONObject plan=new JSONObject();
        try {
            plan.put("type",numberLotteryInfo.getType());
            plan.put("issue",numberLotteryInfo.getIssue());
            plan.put("jh",getNumberObject(numberLotteryInfo.getJh()));
            plan.put("sh",getNumberObject(numberLotteryInfo.getSh()));
            plan.put("dh",getNumberObject(numberLotteryInfo.getDh()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return plan;
    }
    /**
     * datas must not be null, since values() is called on it. A missing or empty list yields an
     * empty array, so both keys are always present. For example, {"red":["03","09"]} gives
     * {"red":["03","09"],"blue":[]}.
     */
    protected JSONObject getNumberObject(HashMap<String,ArrayList<String>> datas){
        JSONObject jsonObject=new JSONObject();
        JSONArray jsonArrayRed=new JSONArray();
        JSONArray jsonArrayBlue=new JSONArray();
        // An empty map skips both loops, and the object is still returned with two empty arrays.
        if(datas.values().size()>0){
            int lengthBlue=0;
            int lengthRed=0;
            if(datas.get("blue")!=null){
                 lengthBlue=datas.get("blue").size();
            }
            if(datas.get("red")!=null){
                  lengthRed=datas.get("red").size();
            }
            if(lengthRed>0){
                for(int i=0;i<lengthRed;i++){
                    try {
                        jsonArrayRed.put(i,datas.get("red").get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(lengthBlue>0){
                for(int n=0;n<lengthBlue;n++){
                    try {
                        jsonArrayBlue.put(n,datas.get("blue").get(n));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            jsonObject.put("red",jsonArrayRed);
            jsonObject.put("blue",jsonArrayBlue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * The body carries uid, utk, content, typeId and the plan under "solution". If any put throws,
     * null is returned instead of a partial object.
     */
    protected JSONObject generateSendParams(){
        JSONObject planObject= generatePlanObject();
        JSONObject object=new JSONObject();
        try {
            object.put("uid",uid);
            object.put("utk",utk);
            String content=executeContent();
            object.put("content", content);
            // typeId is whatever executeRadioButtons or RadioTwoButtonClicked last set: 1 or 4
            // from this class.
            object.put("typeId", typeId);
            object.put("solution", planObject);
        } catch (JSONException e) {
            e.printStackTrace();
            object=null;
        }
        return object;
    }
    //发表框内容
    protected String executeContent(){
        // An empty box falls back to the share-plan title as the content. The text is not trimmed
        // here, so spaces alone are sent as typed.
        return !(mContent.getText().toString()==null || mContent.getText().toString().length()==0)?mContent.getText().toString():getString(R.string.shareSsqPlan);
    }
    protected String generateTypeName(String type){
        // Only "ssq" and "dlt" map to a name; any other type, including null, returns null.
        return "ssq".equals(type)?getString(R.string.ssq):"dlt".equals(type)?getString(R.string.dlt):null;
    }
    //填充圆形球
    protected void executeData(HashMap<String,ArrayList<String>> datas,int viewStubId,int tagResId,String TagName){
        // datas must not be null. When both lists are empty, the stub is never inflated and the
        // row stays out of the layout.
        if((datas.get("red")!=null || datas.get("blue")!=null)){
            int redNum=0;
            int blueNum=0;
            if(datas.get("blue")!=null){
                blueNum= datas.get("blue").size();
            }
            if(datas.get("red")!=null){
                redNum= datas.get("red").size();
            }
            if((redNum+blueNum)>0){
                //complete the tag
                ViewStub TagViewStub=(ViewStub)findViewById(viewStubId);
                View TagView= TagViewStub.inflate();
                TextView shahaoTag=(TextView)TagView.findViewById(R.id.typeTag);
                shahaoTag.setText(TagName);
                shahaoTag.setBackgroundDrawable(getResources().getDrawable(tagResId));
                //complete the circle balls
                FlowLayout flowLayout=(FlowLayout)TagView.findViewById(R.id.numberLayout);
                // Children of the FlowLayout are filled in order: the first redNum get red balls,
                // the next blueNum get blue balls and the rest are hidden. For example, with 2
                // red, 1 blue and 7 slots, m=0 and m=1 show red.get(0) and red.get(1), m=2 shows
                // blue.get(0), and m=3 to m=6 are hidden. Numbers beyond the slot count are not
                // shown.
                for(int m=0;m<flowLayout.getChildCount();m++){
                    // viewHolder is reused as scratch space for each slot; it keeps only the slot
                    // currently being filled.
                    viewHolder.views=flowLayout.getChildAt(m);
                    if(m<redNum){
                        // A slot that is still a ViewStub is inflated into a TextView; a slot that
                        // is already a view is made visible again.
                        if(viewHolder.views instanceof ViewStub ){
                            viewHolder.ball=(TextView) ((ViewStub)viewHolder.views).inflate();
                        }else{
                            viewHolder.ball=(TextView) viewHolder.views;
                            viewHolder.ball.setVisibility(View.VISIBLE);
                        }
                        viewHolder.ball.setBackgroundResource(R.drawable.circle_red_ball);
                        viewHolder.ball.setText(datas.get("red").get(m));
                    }else if(redNum<=m && m<(blueNum+redNum)){
                        if(viewHolder.views instanceof ViewStub){
                            viewHolder.ball=(TextView)((ViewStub)viewHolder.views).inflate();
                        }else{
                            viewHolder.ball=(TextView) viewHolder.views;
                            viewHolder.ball.setVisibility(View.VISIBLE);
                        }
                        viewHolder.ball.setText(datas.get("blue").get(m-redNum));
                        viewHolder.ball.setBackgroundResource(R.drawable.circle_blue_ball);
                    }else {
                        // Unused slots that are still stubs are left as they are, since an
                        // uninflated stub takes no space.
                        if(!(viewHolder.views instanceof ViewStub)){
                            viewHolder.views.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The event is consumed even when there are no extras and no dialog is shown, so
                // home never reaches the default handling.
                if(getIntent().getExtras()!=null){
                    CircleCommonMethod.ExitDialog(getString(R.string.CancelEditting),getString(R.string.CancelEdittingConfirm), getString(R.string.quit), getString(R.string.cancel),this,null);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always swallowed here; leaving is possible only through the dialog, and only
        // when the intent has extras.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(getIntent().getExtras()!=null){
                CircleCommonMethod.ExitDialog(getString(R.string.CancelEditting),getString(R.string.CancelEdittingConfirm), getString(R.string.quit), getString(R.string.cancel),this,null);
            }
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
