/*
 * Base screen for composing and sending a community post. It inflates the shared send layout,
 * restores a saved draft, tracks the chosen circle in typeId through the radio group and posts
 * JSON built by subclass hooks. onCreate calls findViews, which subclasses extend. The send action
 * refuses while typeId is 0; otherwise it shows the loading dialog and posts getSendParams with
 * cookies to the callback from getAjaxCallback. Back and home both go through closeActivity, which
 * captures the draft that onDestroy writes to preferences, except when getSendType returns 2.
 */
package cn.pririrex.www.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.PreferencesNames;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.utils.Common;

import com.androidquery.callback.AjaxCallback;
import com.app.vipc.R;

import java.util.Map;

import org.json.JSONObject;

public abstract class SendCircleBaseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    protected RadioGroup radioGroup;
    protected EditText mContent;
    /**
     * Selected circle id: 0 means none chosen and blocks sending, and the radio handlers set 1 to
     * 5.
     */
    protected int typeId;
    /**
     * Draft text captured by closeActivity and saved in onDestroy; it stays empty unless
     * closeActivity ran.
     */
    protected String mTempContent = "";
    protected Dialog loadingDialog;

    protected LoginState loginState;
    /**登录之后获得uid和utk*/
    protected String uid;
    protected String utk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_main);
        // findViews must follow setContentView, since it looks its views up in that layout.
        findViews();
    }


    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    protected void findViews() {
        getSupportActionBar().setTitle(getActionBarTitle());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close);
        mContent = (EditText) findViewById(R.id.etComments);
        // Keep parent views from intercepting touches on the input field
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false still lets the EditText handle the touch itself.
                return false;
            }
        });

        // Send type 2 neither restores nor saves a draft; for other types a non-empty TEMP_CONTENT
        // is loaded into the input.
        if(getSendType() != 2) {
            if (PreferencesUtils.getString(this, PreferencesNames.TEMP_CONTENT, "").length() > 0) {
                mContent.setText(PreferencesUtils.getString(this, PreferencesNames.TEMP_CONTENT));
            }
        }

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        // One loading dialog is built up front, dimming what is behind it by 0.8. It is shown
        // before each send and dismissed in onDestroy.
        loadingDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams infoLp = loadingDialog.getWindow().getAttributes();
        infoLp.dimAmount = 0.8f;
        infoLp.alpha = 0.95f;
        loadingDialog.getWindow().setAttributes(infoLp);
        loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.setContentView(R.layout.dialog_loading);

        // When no user is logged in, loginState, uid and utk stay null.
        if(StateManager.getDefaultInstance().isLogin())
        {
            loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
            uid = loginState.get_id();
            utk = loginState.getToken();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The keyboard is hidden before the matching handler runs; ids not listed do nothing.
        Common.showIM(false, mContent);
        switch (checkedId) {
            case R.id.radioButtonOne:
                RadioOneButtonClicked();
                break;
            case R.id.radioButtonTwo:
                RadioTwoButtonClicked();
                break;
            case R.id.radioButtonThree:
                RadioThreeButtonClicked();
                break;
            case R.id.radioButtonFour:
                RadioFourButtonClicked();
                break;
            case R.id.radioButtonFive:
                RadioFiveButtonClicked();
                break;
        }

    }

    protected void RadioOneButtonClicked(){
        typeId = 1;
        mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.beauty));
        // Buttons one to four pass true to executeSelectHandler and button five passes false;
        // subclasses decide what the flag changes.
        executeSelectHandler(true);
    }

    protected void RadioTwoButtonClicked() {
        typeId = 2;
        mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.soccer));
        executeSelectHandler(true);
    }


    protected void RadioThreeButtonClicked() {
        typeId = 3;
        mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.basketball));
        executeSelectHandler(true);
    }

    protected void RadioFourButtonClicked() {
        typeId = 4;
        mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.lottery));
        executeSelectHandler(true);
    }

    protected void RadioFiveButtonClicked() {
        typeId = 5;
        mAq.id(R.id.tvToCircle).textColor(getResources().getColor(R.color.textGrayThree)).text(getString(R.string.gossip));
        executeSelectHandler(false);
    }

    protected abstract void executeSelectHandler(boolean visibility);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actions, menu);
        // Items are addressed by position, so this depends on menu_actions order: the first is
        // hidden and the second becomes the send action handled as action_right2.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setIcon(R.drawable.send);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bool = true;
        Common.showIM(false, mContent);
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                break;
            case R.id.action_right2:
                // Sending needs a circle; with typeId 0 only a toast appears.
                if (typeId == 0) {
                    ToastUtils.show(SendCircleBaseActivity.this, getString(R.string.SelectToShare));

                } else {
                    loadingDialog.show();
                    sendCircle();
                }
                break;
            default:
                bool = super.onOptionsItemSelected(item);
                break;
        }
        return bool;
    }

    //关闭activity
    protected void closeActivity(){
        // The trimmed text is kept for onDestroy, so closing with only spaces saves an empty
        // draft. The check below uses the untrimmed length and still asks for confirmation in that
        // case.
        if(getSendType() != 2) {
            mTempContent = mContent.getText().toString().trim();
        }
        if (mContent.getText().toString().length() > 0) {
            CircleCommonMethod.ExitDialog(getString(R.string.CancelEditting),
                    getString(R.string.CancelEdittingConfirm),
                    getString(R.string.quit),
                    getString(R.string.cancel),
                    SendCircleBaseActivity.this,
                    null);
        } else {
            setResult(1);
            finish();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();

        // mTempContent is written even if closeActivity never ran, and its empty default then
        // replaces any stored draft.
        if(getSendType() != 2) {
            PreferencesUtils.putString(this, PreferencesNames.TEMP_CONTENT, mTempContent);
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                // super is not called for back, so the framework's own back handling does not
                // start for this press and closeActivity alone decides whether to finish.
                bool = false;
                break;
            default:
                bool = super.onKeyDown(keyCode, event);
                break;
        }

        return bool;
    }

    private void sendCircle() {
        JSONObject json = getSendParams();
        // A null from getSendParams means nothing is posted.
        if (json != null) {
            String url = "https://o.example/api/community/posts";
            AjaxCallback cb = getAjaxCallback();
            // Cookies from CircleCommonMethod.getCookies go on the callback before the POST, and
            // the JSONObject response is delivered to the subclass's callback.
            Map<String, String> cookies = CircleCommonMethod.getCookies(this);
            cb.cookies(cookies);
            mAq.post(url, json, JSONObject.class, cb);
        }
    }

    protected abstract JSONObject getSendParams();

    protected abstract AjaxCallback getAjaxCallback();

    protected abstract int getSendType();

    protected abstract String getActionBarTitle();




}
