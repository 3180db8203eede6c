/*
 * Collects a suggestion and a contact number, validates them when the submit button is tapped, and
 * posts them as JSON to a feedback endpoint together with device and session details. onCreate
 * inflates the layout and calls init and then exec. init binds the views and creates the AQuery
 * instance that sendMsg later posts with. exec pre-fills the contact field with the phone's own
 * line number and wires the submit listener, which calls sendMsg only after every check passes.
 * The screen closes only when the server's reply carries a non-empty "_id".
 */
package cn.pririrex.www.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.state.BaseState;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题建议Activity
 */
public class FeedBackActivity extends BaseActivity {
    private EditText mSuggestion;
    private EditText mContact;
    private Button mSubmit;
    /**
     * Created in init and used by sendMsg for the POST, so sendMsg must not run before init.
     */
    private AQuery mAquery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        init();
        // exec() must run after init(), because it uses mContact and mSubmit, which init()
        // assigns.
        exec();

    }

    protected void init() {
        mSuggestion = (EditText) findViewById(R.id.etSuggestion);
        mContact = (EditText) findViewById(R.id.etContact);
        mSubmit = (Button) findViewById(R.id.btSubmit);
        mAquery=new AQuery(this);
    }

    protected void exec() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // On devices that report no line number, the contact field starts blank and the user must
        // type one.
        String phoneId = tm.getLine1Number();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示左上角图标
        mContact.setText(phoneId);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String suggestion = mSuggestion.getText().toString();
                String contact = mContact.getText().toString();
                // Both fields must be non-empty before the length rules are checked.
                if (suggestion.length() == 0 || contact.length() == 0) {
                    Toast.makeText(FeedBackActivity.this, getString(R.string.feedbackNotBlankHint), Toast.LENGTH_SHORT).show();
                } else {
                    // A suggestion needs at least 10 characters; for example, an 8-character text
                    // gets the FeedbackLengthHint toast and nothing is sent.
                    if (suggestion.length() < 10) {
                        Toast.makeText(FeedBackActivity.this, getString(R.string.FeedbackLengthHint), Toast.LENGTH_SHORT).show();

                    } else {
                        if (!contact.equals("")) {
                            // Only contact lengths of exactly 11 or 14 characters reach sendMsg;
                            // 12 or 13 characters show MobileNotRight.
                            if (contact.length() == 11 || contact.length() == 14) {
                                sendMsg();
                            } else {
                                ToastUtils.show(FeedBackActivity.this, getString(R.string.MobileNotRight));
                            }
                        } else {
                            ToastUtils.show(FeedBackActivity.this, getString(R.string.ContactIsEmpty));
                        }

                    }
                }

            }
        });
    }

    /**
     * Reads both fields again at send time, so the posted values are whatever the views hold when
     * this runs.
     */
    public void sendMsg() {
        JSONObject params = new JSONObject();
        // Device details go into a nested "data" object, while mobile, content and the session ids
        // sit at the top level of the body.
        JSONObject data = new JSONObject();
        try {
            data.put("type", "android");
            data.put("sys_version", android.os.Build.VERSION.RELEASE);
            data.put("soft_version", Common.getVersionName(FeedBackActivity.this));
            data.put("channel", Common.getChannelID(FeedBackActivity.this));
            data.put("imei", Common.getIMEI(FeedBackActivity.this));
            data.put("model", android.os.Build.MODEL);
            params.put("mobile", mContact.getText().toString());
            params.put("content", mSuggestion.getText().toString());
            params.put("data", data);
            // "vid" is sent for every state, but "uid" and "utk" are added only when the current
            // state is a LoginState.
            BaseState state = StateManager.getDefaultInstance().getCurState();
            params.put("vid", state.getVId());
            if (state instanceof LoginState) {
                params.put("uid", ((LoginState) state).get_id());
                params.put("utk", ((LoginState) state).getToken());
            }
        } catch (JSONException e) {
            // After a JSONException the request is still posted, carrying only the fields put
            // before the failure.
            e.printStackTrace();
        }
        String url = "https://data-center.lottery-data.example/api/suggests";
        mAquery.post(url
                , params,
                JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject object, AjaxStatus status) {
                        super.callback(url, object, status);
                        // A reply counts as success only when it carries a non-empty "_id". Any
                        // other reply shows SendFailureHint and leaves the entered text on screen
                        // for another try.
                        String id = JSONUtils.getString(object, "_id", null);
                        if (id != null && id.length() != 0) {
                            Toast.makeText(FeedBackActivity.this, getString(R.string.Thanks), Toast.LENGTH_SHORT).show();
                            FeedBackActivity.this.finish();
                        } else {
                            Toast.makeText(FeedBackActivity.this, getString(R.string.SendFailureHint), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;

        int itemId = item.getItemId();
        switch (itemId) {
            // The action bar's up arrow, enabled in exec, closes this screen.
            case android.R.id.home:
                finish();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // This screen has no list, so it returns no RecyclerView.
        return null;
    }
}
