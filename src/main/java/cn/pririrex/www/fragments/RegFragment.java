/*
 * Registers a phone-number account in two stages, both driven by the same next-step button. In the
 * first stage it validates the phone and password and asks the server whether the number is
 * already taken. If the number is free, it requests an SMS code and switches the form into code
 * entry. In the second stage it creates the user with the phone, password and 6-character code,
 * then logs in with the same credentials, broadcasts the resulting LoginState and closes the host
 * activity. Whether the verification field is visible is the only thing onClick checks to tell the
 * two stages apart.
 */
package cn.pririrex.www.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.SubscribesCounts;
import cn.pririrex.www.event.LoginSuccessEvent;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.utils.MyAjaxCallback;
import cn.pririrex.www.utils.MyAquery;
import cn.pririrex.www.views.TimeCountButton;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class RegFragment extends BaseFragment implements View.OnClickListener {

    private EditText mPhoneNumEditText;
    private EditText mPasswordEditText;
    /**
     * Its visibility doubles as the stage flag: hidden means the code has not been requested yet,
     * visible means the next click submits the registration.
     */
    private EditText mVerificationEdit;
    private TimeCountButton mGetVerifiyCodeBtn;
    private Button mNextStepBtn;


    /**
     * Created in onCreate with the host activity, so it exists only from onCreate on. It carries
     * the existence check, the SMS request and the account creation.
     */
    private MyAquery myAquery;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in a field initializer because getActivity() returns the host
        // only once the fragment is attached.
        myAquery = new MyAquery(getActivity());
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_reg);
        bindViews();

        // Records an analytics event each time the registration view is built.
        MobclickAgent.onEvent(getActivity(), "onRegPageClicked");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be LoginActivity; any other host makes this throw
        // ClassCastException on every resume.
        LoginActivity loginActivity = (LoginActivity) getActivity();
        loginActivity.setTitle(getString(R.string.Register));
    }


    private void bindViews() {
        mPhoneNumEditText = (EditText) findViewById(R.id.phoneNumEdit);
        mPasswordEditText = (EditText) findViewById(R.id.passwordEdit);
        mVerificationEdit = (EditText) findViewById(R.id.verificationCodeEdit);
        mGetVerifiyCodeBtn = (TimeCountButton) findViewById(R.id.getVerifiCodeBtn);
        mNextStepBtn = (Button) findViewById(R.id.nextStepBtn);

        // A single listener serves both buttons; onClick dispatches on the view id.
        mNextStepBtn.setOnClickListener(this);
        mGetVerifiyCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextStepBtn:
                // The dialog is opened before any validation, so the branches below close it
                // themselves when they bail out or when their request answers.
                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.HoldOn));
                progressDialog.show();

                // Both values are read again on the second click; the password field is only made
                // INVISIBLE in stage one, so it still holds the text typed earlier.
                final String phoneNum = mPhoneNumEditText.getText().toString().trim();
                final String password = mPasswordEditText.getText().toString().trim();


                //获取验证码之前
                if (mVerificationEdit.getVisibility() != View.VISIBLE) {
                    // When the check fails, the dialog is closed and break leaves the switch, so
                    // no request is sent.
                    if (!LandFragement.checkLandInfo(phoneNum, password, getActivity())) {
                        progressDialog.dismiss();
                        break;
                    }

                    // The body is built now but posted only inside the existence-check callback; a
                    // JSONException from put is just printed.
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("mobile", phoneNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // 检查用户是否存在　　使用get方法来查
                    myAquery.ajax("http://data-center.example/api/users/mobile/" + phoneNum, JSONObject.class, new MyAjaxCallback<JSONObject>(getActivity()) {
                        @Override
                        public void callback(String url, JSONObject json, AjaxStatus status) {
                            super.callback(url, json, status);

                            // mNetworkOk is read only after super.callback has run; when it is
                            // false, the dialog closes and the SMS step is skipped.
                            if (!mNetworkOk) {
                                progressDialog.dismiss();
                                return;
                            }
                            try {
                                // Only the string "true" under "exists" stops the flow. A null
                                // body counts as "not registered" and goes on to the SMS request.
                                if (json != null && json.getString("exists").equals("true")) {
                                    progressDialog.dismiss();
                                    ToastUtils.show(getActivity(), getString(R.string.PhoneAlreadyExist));
                                    return;
                                }
                                // A plain AjaxCallback is used here, so there is no network flag
                                // to check and the dialog is closed unconditionally. If the body
                                // is null or status is not "ok", the form simply stays in stage
                                // one.
                                myAquery.post("http://data-center.example/api/sms/register", jo, JSONObject.class, new AjaxCallback<JSONObject>() {
                                    @Override
                                    public void callback(String url, JSONObject json, AjaxStatus status) {
                                        super.callback(url, json, status);

                                        progressDialog.dismiss();
                                        if (json != null) {
                                            try {
                                                if (json.getString("status").equals("ok")) {

                                                    // The phone field is locked and reset to the trimmed
                                                    // number, so the second stage submits the same
                                                    // number the code was sent to.
                                                    mPhoneNumEditText.setEnabled(false);
                                                    mPhoneNumEditText.setText(phoneNum);

                                                    // 密码隐藏掉
                                                    mPasswordEditText.setVisibility(View.INVISIBLE);

                                                    // Showing the code field is what routes the next
                                                    // click into the else branch below.
                                                    mVerificationEdit.setVisibility(View.VISIBLE);
                                                    mGetVerifiyCodeBtn.setVisibility(View.VISIBLE);

                                                    mNextStepBtn.setText(getString(R.string.RegisterFinish));
                                                    mGetVerifiyCodeBtn.startCount();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // 获取验证码之后
                } else {
                    String verifiCode = mVerificationEdit.getText().toString().trim();
                    // The code must be exactly 6 characters after trimming; any other length
                    // closes the dialog and prompts for the code without contacting the server.
                    if (verifiCode.length() == 6) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("mobile", phoneNum);
                            jo.put("password", password);
                            jo.put("messageCode", verifiCode);
                            jo.put("pf", "android");
                            // The channel id goes under "fr". The optional "in" value is added
                            // only when the host activity's intent carries a "reg_params" extra.
                            jo.put("fr", Common.getChannelID(getActivity()));

                            String reg_params = getActivity().getIntent().getStringExtra("reg_params");
                            if (reg_params != null) {
                                jo.put("in", reg_params);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The dialog is closed before the network flag is checked, so it
                        // disappears on every answer to this request.
                        myAquery.post("https://data-center.example/api/users", jo, String.class, new MyAjaxCallback<String>(getActivity()) {
                            @Override
                            public void callback(String url, String json, AjaxStatus status) {
                                super.callback(url, json, status);
                                progressDialog.dismiss();
                                if (mNetworkOk) {

                                    // Any non-null body is treated as a created account and parsed
                                    // as LoginState; a null body is reported as a wrong captcha.
                                    if (json != null) {
                                        Gson gson = new Gson();
                                        final LoginState loginState = gson.fromJson(json, LoginState.class);
                                        // 发送状态
                                        StateManager.getDefaultInstance().post(loginState);


                                        // 进行登录
                                        // The answer may come after the user has gone back from this form; the screen is closed all the same.
                                        final Activity activity = getActivity();
                                        // The second request logs in with the same phone and
                                        // password, building the body with
                                        // LandFragement.getLandJsonObj.
                                        aQuery.post("https://data-center.example/api/login", LandFragement
                                                .getLandJsonObj(phoneNum, password), String.class, new AjaxCallback<String>() {
                                            @Override
                                            public void callback(String url, String json, AjaxStatus status) {
                                                super.callback(url, json, status);
                                                if (json != null) {
                                                    Gson gson = new Gson();
                                                    LoginState loginState = gson.fromJson(json, LoginState.class);

                                                    // 发送状态
                                                    StateManager.getDefaultInstance().post(loginState);

                                                    // The subscription counters are set from the sizes
                                                    // of the game and site lists in the login answer.
                                                    SubscribesCounts.GAME_COUNT = loginState.getGames().getList().size();
                                                    SubscribesCounts.WEBSITE_COUNT = loginState.getSites().getList().size();

                                                    LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                                                    loginSuccessEvent.setLoginState(loginState);
                                                    EventBus.getDefault().post(loginSuccessEvent);
                                                }

                                                // The toast and finish run even when the login body
                                                // is null, so after a successful creation the screen
                                                // closes whatever the login returns. The captured
                                                // activity is used because the fragment may already
                                                // be detached.
                                                String ts = activity.getString(R.string.RegisterSuccess);
                                                ToastUtils.show(activity, ts);
                                                activity.finish();
                                            }
                                        });

                                    } else {
                                        ToastUtils.show(getActivity(), getString(R.string.CaptchaNotCorrect));// 错误
                                    }
                                }
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.show(getActivity(), getString(R.string.InputCaptcha));
                    }
                }
                break;

            case R.id.getVerifiCodeBtn:
                // Hands the trimmed phone number to the countdown button, which handles requesting
                // a fresh code.
                mGetVerifiyCodeBtn.getMessageCode(mPhoneNumEditText.getText().toString().trim());
                break;
        }
    }
}
