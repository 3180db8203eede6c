/*
 * Runs a two-step password reset inside the login screen. In the first step the phone number is
 * checked locally, then looked up on the server, and only then is an SMS code requested. A good
 * answer locks the phone field, reveals the password fields and starts the code button's
 * countdown. In the second step the same button sends phone, new password and code in one PUT, and
 * a good answer pops this fragment off the back stack. One progress dialog runs through the nested
 * callbacks and is dismissed on each exit path.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.utils.MyAjaxCallback;
import cn.pririrex.www.utils.MyAquery;
import cn.pririrex.www.views.TimeCountButton;

import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordFragement extends BaseFragment implements View.OnClickListener {

    private TimeCountButton mGetVerifiCodeBtn;
    private EditText mPhoneNumEdit;
    private EditText mPasswordEdit;
    private EditText mConfirmPasswordEdit;
    private EditText mVerificationCodeEdit;
    private Button mNextStepBtn;
    private RelativeLayout mPasswordLayout;

    /**
     * Created in onCreate, before onCreateView, so it is ready when the buttons are bound.
     */
    private MyAquery myAquery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myAquery = new MyAquery(getActivity());
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_find_password);
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires this fragment to be hosted by LoginActivity.
        LoginActivity loginActivity = (LoginActivity) getActivity();
        loginActivity.setTitle(getString(R.string.getPwdBack));
    }

    private void bindViews() {
        mPhoneNumEdit = (EditText) findViewById(R.id.phoneNumEdit);
        mPasswordEdit = (EditText) findViewById(R.id.passwordEdit);
        mConfirmPasswordEdit = (EditText) findViewById(R.id.confirmPasswordEdit);
        mVerificationCodeEdit = (EditText) findViewById(R.id.verificationCodeEdit);
        mGetVerifiCodeBtn = (TimeCountButton) findViewById(R.id.getVerifiCodeBtn);
        mGetVerifiCodeBtn.setOnClickListener(this);
        mNextStepBtn = (Button) findViewById(R.id.nextStepBtn);
        mNextStepBtn.setOnClickListener(this);
        mPasswordLayout = (RelativeLayout) findViewById(R.id.passwordLayout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getVerifiCodeBtn:
                // Passes the trimmed phone text to the button, which handles the code request on
                // its own.
                mGetVerifiCodeBtn.getMessageCode(mPhoneNumEdit.getText().toString().trim());
                break;
            case R.id.nextStepBtn: {
                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                        "", getString(R.string.HoldOn));
                progressDialog.show();
                // Read once here and used by both steps; in the second step the field is disabled,
                // so it still holds the number that got the code.
                final String phone = mPhoneNumEdit.getText().toString().trim();
                // Second step: the code was sent, so submit the new password
                if (mPasswordLayout.getVisibility() == View.VISIBLE) {
                    String password = mPasswordEdit.getText().toString().trim();
                    String confirm = mConfirmPasswordEdit.getText().toString().trim();
                    String verifiycode = mVerificationCodeEdit.getText().toString().trim();
                    // Compares the trimmed texts exactly; on a mismatch the user is told and
                    // nothing is sent.
                    if (!password.equals(confirm)) {
                        ToastUtils.show(getActivity(), getString(R.string.PwdNotConsistent));
                        progressDialog.dismiss();
                        return;
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("mobile", phone);
                        jsonObject.put("password", password);
                        jsonObject.put("messageCode", verifiycode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    myAquery.put("https://data-center.app.example/api/users/password",
                            jsonObject, JSONObject.class,
                            new MyAjaxCallback<JSONObject>(getActivity()) {
                                @Override
                                public void callback(String url, JSONObject object, AjaxStatus status) {
                                    super.callback(url, object, status);
                                    progressDialog.dismiss();
                                    // Requires the inherited mNetworkOk flag and a body; a status
                                    // other than "ok" leaves the form as it is with no message.
                                    if (mNetworkOk && object != null) {
                                        try {
                                            if (object.getString("status").equals("ok")) {
                                                getFragmentManager().popBackStack();
                                                ToastUtils.show(getActivity(),
                                                        getString(R.string.PwdResetSuccessful));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                    // Stops here so the first-step lookup and SMS request are not run again.
                    return;
                }

                // Only the first step validates the number, before any request is made.
                if (!Common.isMobileNum(phone)) {
                    ToastUtils.show(getActivity(), getString(R.string.PhoneNotCorrect));
                    progressDialog.dismiss();
                    return;
                }

                // Final so the SMS request inside the lookup callback can send it.
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobile", phone);
                } catch(JSONException e) {
                    e.printStackTrace();
                }

                myAquery.ajax("http://data-center.app.example/api/users/mobile/" + phone, JSONObject.class,
                        new MyAjaxCallback<JSONObject>(getActivity()) {
                            @Override
                            public void callback(String url, JSONObject object, AjaxStatus status) {
                                super.callback(url, object, status);
                                // On a network failure the dialog is closed and the SMS request is
                                // skipped.
                                if (!mNetworkOk) {
                                    progressDialog.dismiss();
                                    return;
                                }
                                try {
                                    if (object != null) {
                                        // An unknown number stops the flow with a message; a null
                                        // body skips this check and goes on to request the code.
                                        if(object.getString("exists").equals("false")) {
                                            progressDialog.dismiss();
                                            ToastUtils.show(getActivity(), getString(R.string.PhoneNotExist));
                                            return;
                                        }
                                    }

                                    myAquery.post("http://data-center.app.example/api/sms/password",
                                            jsonObject, JSONObject.class,
                                            new MyAjaxCallback<JSONObject>(getActivity()) {
                                                @Override
                                                public void callback(String url, JSONObject object, AjaxStatus status) {
                                                    super.callback(url, object, status);
                                                    progressDialog.dismiss();
                                                    if (mNetworkOk && object != null) {
                                                        try {
                                                            if (object.getString("status").equals("ok")) {
                                                                // From here on the fragment is in its second step,
                                                                // since the next tap finds the password layout
                                                                // visible.
                                                                mPhoneNumEdit.setEnabled(false);
                                                                mPasswordLayout.setVisibility(View.VISIBLE);
                                                                mGetVerifiCodeBtn.startCount();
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
            }
                break;
            default:
                break;
        }
    }
}
