/*
 * Lets the user share an article to the circle feed with optional text. findViews inflates the
 * ShareArticle stub, reads a CircleFriendShareInfo from the "circleFriendShareInfo" extra, shows
 * its title and description, and logs an analytics event. getSendParams adds the article id to the
 * body, and ajaxCallback judges the reply by its HTTP code alone.
 */
package cn.pririrex.www.activities;

import android.view.ViewStub;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.CircleFriendShareInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSharesActivity extends SendCircleBaseActivity {
    private final static int CIRCLE_TYPE = 2;
    private  String mArticleId;
    private String mTitle;
    private String mDescription;
    private AjaxCallback ajaxCallback = new AjaxCallback<JSONObject>(){
        @Override
        public void callback(String url, JSONObject json, AjaxStatus status) {
            super.callback(url, json, status);
            loadingDialog.dismiss();
            // Only codes 200 and 201 count as success; the reply body is ignored. Any other code
            // shows the failure toast and leaves the screen open for a retry.
            if(status.getCode()== 200 || status.getCode()==201){
                ToastUtils.show(SendSharesActivity.this,"分享成功！");
                finish();
            }
            else{
                ToastUtils.show(SendSharesActivity.this,"分享失败，请重试！");
            }
        }
    };
    @Override
    protected void findViews() {
        ViewStub vs = (ViewStub) findViewById(R.id.ShareArticle);
        vs.inflate();
        super.findViews();
        // The extra must be present. Its fields are copied into members so getSendParams can read
        // the article id later.
        CircleFriendShareInfo mInfo = (CircleFriendShareInfo) getIntent().getExtras().getSerializable("circleFriendShareInfo");
        mArticleId = mInfo.getmArticleId();
        mTitle = mInfo.getmTitle();
        mDescription = mInfo.getmDescription();
        mAq.id(R.id.tvTitle).text(mTitle);
        mAq.id(R.id.tvDescription).text(mDescription);
        MobclickAgent.onEvent(this, "onShareArticleClicked");
    }
    @Override
    protected void executeSelectHandler(boolean boolStatus) {
    }
    @Override
    protected int getSendType() {
        return CIRCLE_TYPE;
    }
    @Override
    protected AjaxCallback getAjaxCallback() {
        return ajaxCallback;
    }

    @Override
    protected JSONObject getSendParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("utk", utk);
            // Empty text falls back to the ShareNews string. The method returns null only if a put
            // throws JSONException.
            jsonObject.put("content", (mContent.getText().toString()==null) || (mContent.getText().toString().length() == 0) ? getString(R.string.ShareNews) : mContent.getText().toString());
            jsonObject.put("typeId", typeId);
            jsonObject.put("articleId", mArticleId);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.SendToCircles);
    }
}
