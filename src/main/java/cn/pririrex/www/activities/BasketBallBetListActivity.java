/*
 * Basketball variant of the soccer bet list. It reuses SoccerBetListActivity's screen, mAq,
 * mListView and expandListView, but shows the jclq header, points getData at the basketball issues
 * endpoint and builds BasketBallBetListAdapter. getData reads the response's "days" array into
 * SoccerBetOddsInfo records, toggles the no-match hint and expands the list. bundleBotEmptyHandler
 * builds the same list from a "bet_plan" and "bet_odds" pair taken from a Bundle. getCurrentIntent
 * targets SendBasketBallPlanActivity.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.BasketBallBetListAdapter;
import cn.pririrex.www.entities.SoccerBetOddsInfo;
import cn.pririrex.www.entities.SoccerBetPlanInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketBallBetListActivity extends SoccerBetListActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the base class's set-up, including mAq, already exists.
        mAq.id(R.id.jclq_header).visibility(View.VISIBLE);
    }

    @Override
    protected String getUrl() {
        return "http://df.sportsapp.example/api/jclq/issues";
    }

    @Override
    protected void getData() {
        setProgressBar();
        mAq.ajax(getUrl(), JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);

                // On failure, the empty view appears if no adapter has been set yet. Otherwise the
                // existing list stays and a toast reports the error.
                if (object == null || !status.getMessage().equals("OK")) {
                    if (mListView.getAdapter() == null) {
                        showEmptyView();
                        return;
                    } else {
                        ToastUtils.show(BasketBallBetListActivity.this, R.string.networkError);
                        return;
                    }
                }

                Gson gson = new Gson();

                try {
                    // getJSONArray throws JSONException when "days" is missing or is not an array.
                    // That exception is only logged below, leaving the screen unchanged.
                    JSONArray days = object.getJSONArray("days");

                    if (days != null) {
                        // An empty array shows the no-match hint and leaves any earlier adapter in
                        // place.
                        if (days.length() == 0) {
                            mAq.id(R.id.noMatchHint).visibility(View.VISIBLE);
                            return;
                        }
                        mAq.id(R.id.noMatchHint).visibility(View.GONE);

                        SoccerBetOddsInfo[] dateInfos = gson.fromJson(days.toString(), SoccerBetOddsInfo[].class);
                        // The array is copied into an ArrayList because Arrays.asList returns a
                        // fixed-size list.
                        BasketBallBetListAdapter adapter = new BasketBallBetListAdapter(new ArrayList<SoccerBetOddsInfo>(Arrays.asList(dateInfos)), BasketBallBetListActivity.this);
                        mListView.setAdapter(adapter);
                        expandListView(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void bundleBotEmptyHandler(Bundle bundle) {
        SoccerBetPlanInfo soccerBetPlanInfo = bundle.getParcelable("bet_plan");
        ArrayList<SoccerBetOddsInfo> arrayList = bundle.getParcelableArrayList("bet_odds");

        // Both the plan and the odds list are required; if either key is missing, the list is left
        // unchanged.
        if (soccerBetPlanInfo != null && arrayList != null) {
            BasketBallBetListAdapter adapter= new BasketBallBetListAdapter(arrayList, this, soccerBetPlanInfo);
            mListView.setAdapter(adapter);
            expandListView(adapter);
        }

    }

    /**
     * Builds a JSONObject from a fixed sample holding two days of one issue each. It returns null
     * if parsing fails.
     */
    protected JSONObject getTestObject() {
        JSONObject jsonObject = null;

        String text = "{\"days\":[{\"day\":1444060800000,\"displayDay\":\"2015-10-06 星期二\",\"issues\":[{\"matchTime\":1444176000000,\"issue\"\n" +
                ":\"201510062301\",\"sfOdds\":[1.73,1.75],\"rfsfOdds\":[1.7,1.8],\"sfcOdds\":[5.75,6.25,13,30,70,90,3.9,3.45,4.3,8,15\n" +
                ",17],\"dxfOdds\":[1.75,1.75],\"dxf\":146.5,\"concede\":-6.5,\"homeTeam\":\"天猫天猫天猫\",\"guestTeam\":\"狂热天猫天猫\",\"league\":\"美职女篮\",\"displayIssue\":\"周二 301\",\"endTime\":1444175700000,\"displayMatchTime\":\"10-07 08:00\"}]},{\"day\":1444320000000\n" +
                ",\"displayDay\":\"2015-10-09 星期五\",\"issues\":[{\"matchTime\":1444435200000,\"issue\":\"201510095301\",\"sfOdds\":\n" +
                "[0,0],\"rfsfOdds\":[1.75,1.75],\"sfcOdds\":[4.15,4.25,8.15,16.5,35,46,3.9,3.95,7.15,13,27,38],\"dxfOdds\":\n" +
                "[1.75,1.75],\"dxf\":146.5,\"concede\":-1.5,\"homeTeam\":\"狂热\",\"guestTeam\":\"天猫\",\"league\":\"美职女篮\",\"displayIssue\"\n" +
                ":\"周五 301\",\"endTime\":1444434900000,\"displayMatchTime\":\"10-10 08:00\"}]}]}";

        try {
            jsonObject = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected Intent getCurrentIntent() {
        // The Intent carries no extras here; it only names the target activity.
        return new Intent(this, SendBasketBallPlanActivity.class);
    }

    @Override
    protected String getActiongBarTitle() {
        return "竞彩篮球";
    }
}
