/*
 * Lists football matches in a pinned-header expandable list so the user can pick matches for a
 * plan, then forwards the selection to the screen returned by getCurrentIntent. The list comes
 * either from a "bet_plan"/"bet_odds" bundle passed in at launch or from a JSON request parsed
 * with Gson, and both paths end in expandListView. The clear button drops the adapter and reloads,
 * and the ready button sends the selection. onDestroy resets the TEMP_TYPE preference to 0, the
 * value SendSsqActivity reads to decide which radio options are visible.
 */
package cn.pririrex.www.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.SoccerBetListAdapter;
import cn.pririrex.www.entities.PreferencesNames;
import cn.pririrex.www.entities.SoccerBetOddsInfo;
import cn.pririrex.www.entities.SoccerBetPlanInfo;
import cn.pririrex.www.event.SendPlanSuccessEvent;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 竞彩足球列表
 */
public class SoccerBetListActivity extends BaseActivity implements View.OnClickListener{

    protected PinnedHeaderExpandableListView mListView;
    /**
     * Request code for the plan screen; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    public static final int REQUSET=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_soccer_bet_list_activity);
        getSupportActionBar().setTitle(getActiongBarTitle());
        mListView=(PinnedHeaderExpandableListView)findViewById(R.id.expandListView);
        mAq.id(R.id.btn_clear).clicked(this);
        mAq.id(R.id.btn_ready).clicked(this);

        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // Any extras at all route to the bundle path, so a launch bundle without the plan keys
        // shows nothing and sends no request.
        if(bundle!=null){
            //the list comes from the data put before
            bundleBotEmptyHandler(bundle);
        }else{
            //the list comes from the ajax request
            getData();
        }
    }

    protected void bundleBotEmptyHandler(Bundle bundle){
        // Both keys must be present. The earlier plan is passed to the adapter along with the odds
        // list; if either is missing the list stays empty.
        SoccerBetPlanInfo soccerBetPlanInfo=bundle.getParcelable("bet_plan");
        ArrayList<SoccerBetOddsInfo>  arrayList=bundle.getParcelableArrayList("bet_odds");
        if(soccerBetPlanInfo!=null && arrayList!=null){
            SoccerBetListAdapter adapter=new SoccerBetListAdapter(arrayList,this,soccerBetPlanInfo);
            mListView.setAdapter(adapter);
            expandListView(adapter);
        }
    }
    protected void getData(){
        // setProgressBar is called before the request is sent.
        setProgressBar();
        mAq.ajax(getUrl(),JSONObject.class,new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                // A response counts as successful only when the object is non-null and the status
                // message is "OK". Anything else goes to the failure branch below.
                if(object!=null && status.getMessage().equals("OK")){
                    Gson gson = new Gson();
                    try {
                        JSONArray jsonArray=object.getJSONArray("days");
                        if(jsonArray!=null){
                            // An empty "days" array shows the no-match hint and sets no adapter,
                            // so the ready button then reports that no match is selected.
                            if(jsonArray.length()==0){
                                mAq.id(R.id.noMatchHint).visibility(View.VISIBLE);
                            }else{
                                mAq.id(R.id.noMatchHint).visibility(View.GONE);
                                SoccerBetOddsInfo[] dateInfos=gson.fromJson(jsonArray.toString(),SoccerBetOddsInfo[].class);
                                // Arrays.asList returns a fixed-size list, so it is copied into an
                                // ArrayList before being handed to the adapter.
                                SoccerBetListAdapter adapter=new SoccerBetListAdapter(new ArrayList<SoccerBetOddsInfo>(Arrays.asList(dateInfos)),SoccerBetListActivity.this);
                                mListView.setAdapter(adapter);
                                expandListView(adapter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // A failure with no list yet shows the tap-to-retry view; a failure while a
                    // list is shown only shows a toast and keeps the current data.
                    if(mListView.getAdapter()==null){
                        showEmptyView();
                    }else{
                        ToastUtils.show(SoccerBetListActivity.this,R.string.networkError);
                    }
                }
            }
        });
    }
    protected String getUrl(){
        return "http://api.lottery-app.example/api/football/issues";
    }
    protected void showEmptyView(){
        View emptyView=findViewById(R.id.emptyView);
        // On the first call the stub is inflated; on later calls the existing view is shown again.
        if(emptyView instanceof ViewStub){
            emptyView=((ViewStub)emptyView).inflate();
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
        emptyView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View clickedView){
                // A tap starts a new request and hides the empty view until the next failure.
                getData();
                clickedView.setVisibility(View.GONE);
            }
        });

    }
    protected void expandListView(SoccerBetListAdapter adapter){
        // expandListView runs for both data sources, each time right after a new adapter is set.
        adapter.updateSelectedMatchText();
        mListView.setOnHeaderUpdateListener(adapter);
        // 默认展开列表
        int count = mListView.getCount();
        for (int i = 0; i < count; i++) {
            mListView.expandGroup(i);
        }
        mAq.id(R.id.bottomActionBar).visibility(View.VISIBLE);
        mAq.id(R.id.emptyView).visibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_clear:
               // The adapter is dropped first, so until the reload succeeds the ready button
               // reports that no match is selected. If the reload fails, the empty view appears
               // because no adapter is set.
               mListView.setAdapter((ExpandableListAdapter)null);
                getData();
                break;
            case R.id.btn_ready:
                toSendNewData(true);
                break;
        }
    }
    @Override
    protected void  onActivityResult(int requsetCode, int resultCode, Intent data ){
        super.onActivityResult(requsetCode, resultCode, data);
        if(requsetCode== REQUSET && resultCode== RESULT_OK){
            // SendPlanSuccessEvent is posted and this screen finishes only when the plan screen
            // returns RESULT_OK for REQUSET.
            EventBus.getDefault().post(new SendPlanSuccessEvent());
            finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                SoccerBetListAdapter listAdapter =(SoccerBetListAdapter)mListView.getExpandableListAdapter();
                // With at least one chosen issue, the save-or-discard dialog is shown and the
                // event is consumed. Otherwise SendCirclesActivity is opened with the stored
                // circle type and send_circle_activity_type 1.
                if(listAdapter!=null && listAdapter.getSoccerBetPlanInfo().getIssues().values().size()>0) {
                    ExitDialog(getString(R.string.planHint), getString(R.string.planHintTwo),getString(R.string.confirm),getString(R.string.cancel));
                    return true;
                }
                Intent intent=new Intent(this, SendCirclesActivity.class);
                intent.putExtra("circle_type",PreferencesUtils.getInt(this, "circle_type", 0));
                intent.putExtra("send_circle_activity_type",1);
                startActivity(intent);
                // falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    protected String getActiongBarTitle() {
        return "竞彩足球";
    }

    protected void ExitDialog(String titleText,String messageText,String positiveText,String negativeText){
        // A translucent, untitled dialog with dim amount 0.8 behind it and window alpha 0.95.
        final Dialog dialog=new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams layoutParams=dialog.getWindow().getAttributes();
        layoutParams.dimAmount=0.8f;
        layoutParams.alpha=0.95f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.view_dialog);
        TextView title=(TextView) dialog.findViewById(R.id.tvTitle);
        TextView message=(TextView) dialog.findViewById(R.id.tvMessage);
        Button positiveButton=(Button)dialog.findViewById(R.id.btPositiveButton);
        Button negativeButton=(Button)dialog.findViewById(R.id.btNegativeButton);
        title.setText(titleText);
        message.setText(messageText);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent=new Intent();
                // RESULT_OK is set before the send, so whatever started this screen receives it
                // when this screen finishes.
                setResult(RESULT_OK,intent);
                toSendNewData(true);

            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Discard still goes through toSendNewData; with isNew false, that method either
                // reuses the launch bundle or reopens SendCirclesActivity.
                toSendNewData(false);

            }
        });
        dialog.show();

    }
    /**
     * With no SoccerBetListAdapter set (still loading, or cleared) nothing is selected. When isNew
     * is true the current selection is sent. When it is false the launch bundle is sent again, or,
     * if there was none, SendCirclesActivity is reopened instead.
     */
    protected void toSendNewData(boolean isNew){
        SoccerBetListAdapter adapter=(SoccerBetListAdapter)mListView.getExpandableListAdapter();
        SoccerBetPlanInfo soccerBetPlanInfo=adapter==null?null:adapter.getSoccerBetPlanInfo();
        ArrayList<SoccerBetOddsInfo> arrayList=adapter==null?null:adapter.getData();
        Intent intent=getCurrentIntent();
        Bundle lastBundle=getIntent().getExtras();
        Bundle bundle=new Bundle();
        // A selection exists only when the plan's issues map is non-empty; otherwise only the
        // toast is shown and nothing is sent.
        if(soccerBetPlanInfo!=null && soccerBetPlanInfo.getIssues().values().size()!=0){
            if(isNew){
                bundle.putParcelable("bet_plan",soccerBetPlanInfo);
                bundle.putParcelableArrayList("bet_odds",arrayList);
            }else{
                if(lastBundle==null){
                    Intent intentTemp=new Intent(this,SendCirclesActivity.class);
                    intentTemp.putExtra("circle_type", PreferencesUtils.getInt(this, "circle_type", 0));
                    intentTemp.putExtra("send_circle_activity_type",1);
                    startActivity(intentTemp);
                    finish();
                    return;
                }
                bundle.putParcelable("bet_plan",lastBundle.getParcelable("bet_plan"));
                bundle.putParcelableArrayList("bet_odds",lastBundle.getParcelableArrayList("bet_odds"));
            }
            intent.putExtras(bundle);
            // The analytics event is recorded before the plan screen is started.
            MobclickAgent.onEvent(SoccerBetListActivity.this, "onSendFootBallPlanClicked");
            // This screen finishes right after starting the plan screen for result.
            startActivityForResult(intent,REQUSET);
            finish();
        }else{
            ToastUtils.show(this,getString(R.string.atLeastSelectMatch));
        }
    }
    protected Intent getCurrentIntent(){
        return new Intent(this,SendFootballPlanActivity.class);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting TEMP_TYPE to 0 makes SendSsqActivity hide its extra radio option unless the
        // preference is set again.
        PreferencesUtils.putInt(this, PreferencesNames.TEMP_TYPE,0);
    }
}
