/*
 * Screen for changing the logged-in user's password through three text fields and a commit button.
 * On commit it checks that the new password matches its confirmation and that a user is logged in.
 * It then sends the user id, token, old password and new password in a PUT request. A non-null
 * reply switches the app to the logged-out state and closes the host activity. A progress dialog
 * covers the whole attempt and is dismissed on each early exit or in the callback.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.LogoutState;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.MyAjaxCallback;
import cn.pririrex.www.utils.MyAquery;

import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordFragment extends BaseFragment implements View.OnClickListener{
    private Button mCommitBtn;
    private EditText mNewPasswordEdit,mConfirmPasswordEdit,mCurPassword;
    private MyAquery myAquery;
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_modify_password);
        bindViews();
        myAquery = new MyAquery(getActivity());
    }

    private void bindViews() {
        mCurPassword = (EditText) findViewById(R.id.curPassword);
        mNewPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);
        mConfirmPasswordEdit = (EditText) findViewById(R.id.confirmPasswordEdit);
        mCommitBtn = (Button) findViewById(R.id.commitBtn);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires AccountManageActivity as the host; any other host throws
        // ClassCastException here.
        AccountManageActivity manageActivity = (AccountManageActivity) getActivity();
        manageActivity.setTitle(getString(R.string.ChangePwd));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commitBtn:
                // Values are trimmed, so surrounding spaces never reach the server; two empty
                // fields count as matching.
                String curPassword = mCurPassword.getText().toString().trim();
                String newPassword = mNewPasswordEdit.getText().toString().trim();
                String confirmPaswword = mConfirmPasswordEdit.getText().toString().trim();
                // The dialog is shown before validation and the user cannot cancel it, so each
                // early break below must dismiss it.
                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.HoldOnChanging));
                progressDialog.setCancelable(false);
                if(!confirmPaswword.equals(newPassword)) {
                    ToastUtils.show(getActivity(), getString(R.string.PwdNotConsistent));
                    progressDialog.dismiss();
                    break;
                }

                // Without a login state there is no uid or token to send, so the request is
                // skipped without any message.
                if(!StateManager.getDefaultInstance().isLogin()){
                    progressDialog.dismiss();
                    break;
                }
                // A true isLogin is taken to mean the current state is a LoginState.
                LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
                JSONObject jsonObject  = new JSONObject();
                try {
                    jsonObject.put("uid",loginState.get_id());
                    jsonObject.put("utk", loginState.getToken());
                    jsonObject.put("oldPassword",curPassword);
                    jsonObject.put("newPassword",newPassword);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                myAquery.put("https://data-center.lottery.example/api/users", jsonObject, JSONObject.class, new MyAjaxCallback<JSONObject>(getActivity()) {
                    @Override
                    public void callback(String url, JSONObject object, AjaxStatus status) {
                        super.callback(url, object, status);
                        progressDialog.dismiss();
                        // mNetworkOk is read after the parent callback has handled this response;
                        // when it is false nothing is shown here.
                        if(mNetworkOk) {
                            // Any non-null body counts as success.
                            if (object != null) {
                                StateManager.getDefaultInstance().post(new LogoutState());//登出
                                ToastUtils.show(getActivity(), getString(R.string.ChangePwdSuccessful));
                                getActivity().finish();
                            }else{
                                ToastUtils.show(getActivity(), getString(R.string.ChangePwdFailed));
                            }
                        }
                    }
                });
                break;
        }

    }

}
