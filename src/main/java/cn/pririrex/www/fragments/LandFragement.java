/*
 * Builds the login form and sends each button through onClick. Register and find-password replace
 * this fragment inside the login layout. Login trims both fields and checks them with
 * checkLandInfo. It then shows a progress dialog and posts getLandJsonObj's body to the login
 * endpoint. A good answer becomes a LoginState. It is handed to StateManager and its game and site
 * list sizes are copied into SubscribesCounts. The flag, phone and password are saved to
 * preferences, a LoginSuccessEvent is posted on EventBus, and the host activity is finished. The
 * two static helpers take no fragment state, so they can be called from elsewhere.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.SubscribesCounts;
import cn.pririrex.www.event.LoginSuccessEvent;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.utils.MyAjaxCallback;
import cn.pririrex.www.utils.MyAquery;

import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面：手机号和密码登录，成功后保存自动登录的信息；可进入注册和找回密码。
 */
public class LandFragement extends BaseFragment implements View.OnClickListener {

    private EditText mPhoneNumEditText;
    private EditText mPasswordEditText;

    private MyAquery myAquery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so it exists before any button can
        // be tapped.
        myAquery = new MyAquery(getActivity());
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_land);
        mPhoneNumEditText = (EditText) findViewById(R.id.phoneNumEdit);
        mPasswordEditText = (EditText) findViewById(R.id.passwordEdit);
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.regBtn).setOnClickListener(this);
        findViewById(R.id.findPwdBtn).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is LoginActivity. The title is reset on every resume,
        // including a return here through the back stack.
        LoginActivity loginActivity = (LoginActivity) getActivity();
        loginActivity.setTitle(getString(R.string.Login));
    }

    /**
     * 登录请求的参数
     */
    public static JSONObject getLandJsonObj(String phoneNum, String password) {
        // Only fixed keys are put, so the catch only logs. The object comes back holding whatever
        // was put before any exception.
        JSONObject jo = new JSONObject();
        try {
            jo.put("mobile", phoneNum);
            jo.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * 检查手机号和密码，不对时提示
     */
    public static boolean checkLandInfo(String phoneNum, String password, Context context) {
        // The phone is checked first. A bad phone returns before the password is looked at, so at
        // most one toast is shown.
        if (!Common.isMobileNum(phoneNum)) {
            ToastUtils.show(context, context.getString(R.string.PhoneNotCorrect));
            return false;
        }
        // Length is measured after the caller's trim: "12345" fails and "123456" passes.
        if (password.length() < 6) {
            ToastUtils.show(context, context.getString(R.string.PwdTooShort));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regBtn:
                // replaceFragment adds to the back stack, so Back returns to this form.
                replaceFragment(R.id.login_layout_id, new RegFragment());
                break;
            case R.id.findPwdBtn:
                replaceFragment(R.id.login_layout_id, new FindPassWordFragement());
                break;
            case R.id.loginBtn:
                // Both values are trimmed. The password that is checked, sent and saved is the
                // trimmed one.
                final String phoneNum = mPhoneNumEditText.getText().toString().trim();
                final String password = mPasswordEditText.getText().toString().trim();
                if (!checkLandInfo(phoneNum, password, getActivity())) {
                    break;
                }
                // Shown before the request. The callback dismisses it first, before any check, so
                // it closes on failure too.
                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.HoldOn));
                myAquery.post("https://data-center.example/api/login", getLandJsonObj(phoneNum, password), String.class, new MyAjaxCallback<String>(getActivity()) {
                    @Override
                    public void callback(String url, String json, AjaxStatus status) {
                        // super.callback runs before mNetworkOk is read. Both that flag and
                        // checkNetwork must pass to go on; on either failure the screen stays
                        // open.
                        super.callback(url, json, status);
                        progressDialog.dismiss();
                        if (!mNetworkOk || !checkNetwork(json, status)) {
                            return;
                        }
                        LoginState loginState = new Gson().fromJson(json, LoginState.class);
                        // 发送状态
                        StateManager.getDefaultInstance().post(loginState);
                        // The counts are the sizes of the games and sites lists in this answer.
                        // They replace the previous values.
                        SubscribesCounts.GAME_COUNT = loginState.getGames().getList().size();
                        SubscribesCounts.WEBSITE_COUNT = loginState.getSites().getList().size();
                        // 保存自动登录的信息
                        PreferencesUtils.putBoolean(getActivity(), "isLogin", true);
                        PreferencesUtils.putString(getActivity(), "phoneNum", phoneNum);
                        PreferencesUtils.putString(getActivity(), "pass", password);

                        LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                        loginSuccessEvent.setLoginState(loginState);
                        // Posted after the preferences are written, then finish closes the whole
                        // login activity, not just this fragment.
                        EventBus.getDefault().post(loginSuccessEvent);
                        getActivity().finish();
                    }
                });
                break;
        }
    }
}
