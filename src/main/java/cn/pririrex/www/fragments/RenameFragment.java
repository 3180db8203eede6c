/*
 * Lets the signed-in user change their nickname. bindViews pre-fills the field from the LoginState
 * that StateManager holds. The commit button sends a PUT containing the user id, the token and the
 * trimmed nickname. On success, the nickname returned by the server is copied into the current
 * LoginState, that state is posted again, and the host activity is finished. On failure, a message
 * taken from the error body, or a default text, is shown in the ErrorHint view. Both bindViews and
 * onClick require StateManager's current state to be a LoginState.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.JSONUtils;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.MyAjaxCallback;
import cn.pririrex.www.utils.MyAquery;

import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RenameFragment extends BaseFragment implements View.OnClickListener {

    private EditText mRenameEdit;
    private Button mCommitBtn;

    private MyAquery myAquery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myAquery = new MyAquery(getActivity());
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_rename);
        bindViews();
    }

    private void bindViews() {
        // The cast throws ClassCastException if the current state is not a LoginState, for example
        // before anyone has logged in.
        LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
        mRenameEdit = (EditText) findViewById(R.id.renameEdit);
        mRenameEdit.setText(loginState.getNickname());

        mCommitBtn = (Button) findViewById(R.id.commitBtn);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be AccountManageActivity or the cast throws on every resume.
        AccountManageActivity manageActivity = (AccountManageActivity) getActivity();
        manageActivity.setTitle(getString(R.string.ChangeNickname));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commitBtn:
                final ProgressDialog progressDialog = ProgressDialog.show(
                        getActivity(), "", getString(R.string.HoldOnChanging));
                // The dialog cannot be dismissed by the user, so it stays up until the callback
                // closes it as its first step.
                progressDialog.setCancelable(false);

                final LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
                String nickname = mRenameEdit.getText().toString().trim();
                JSONObject jo = new JSONObject();
                try {
                    jo.put("uid", loginState.get_id());
                    jo.put("utk", loginState.getToken());
                    jo.put("nickname", nickname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The update goes out as an HTTP PUT; uid and utk identify the user and the
                // nickname field carries the new value.
                myAquery.put("https://data-center.example/api/users", jo, JSONObject.class, new MyAjaxCallback<JSONObject>(getActivity()) {
                            @Override
                            public void callback(String url, JSONObject json, AjaxStatus status) {
                                super.callback(url, json, status);
                                progressDialog.dismiss();
                                if (mNetworkOk) {
                                    // Success needs both a body and a status below 400: a 200 with
                                    // JSON updates the state, while a 401 falls into the error
                                    // branch.
                                    if (json != null && status.getCode() < 400) {
                                        // The current state is read again here instead of reusing
                                        // the one captured at click time, so the change lands on
                                        // whatever state is current when the answer arrives.
                                        LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
                                        String nickname = null;
                                        try {
                                            // The server's value is stored, not the typed text; if
                                            // the "nickname" key is missing, null is stored.
                                            nickname = json.getString("nickname");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        loginState.setNickname(nickname);
                                        StateManager.getDefaultInstance().post(loginState);
                                        // The success hint is shown and the activity is finished
                                        // right away, so the hint is visible only briefly, if at
                                        // all.
                                        myAquery.id(R.id.ErrorHint).visibility(View.VISIBLE).text(R.string.ChangeNicknameSuccess);
                                        getActivity().finish();
                                    } else {
                                        String Message = "修改失败";
                                        try {
                                            // The error body is parsed as JSON and its "message"
                                            // field is used. If the body is not JSON, the default
                                            // text stays.
                                            JSONObject je = new JSONObject(status.getError());
                                            Message = JSONUtils.getString(je, "message", "修改失败");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        myAquery.id(R.id.ErrorHint).visibility(View.VISIBLE).text(Message);
                                    }
                                }
                            }


                        }

                );
                break;
        }
    }
}
