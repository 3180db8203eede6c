/*
 * Lets a logged-in user rate a website on three bars and post a text comment about it. exect reads
 * the site id and display name from the launching intent, titles the action bar and attaches one
 * listener per rating bar that swaps a caption string for each whole rating. Pressing the send
 * menu item runs sendComment, which reads the three ratings and the comment, wraps them with the
 * login credentials in a JSON body and issues a PUT; a non-null reply closes the screen. The
 * shared AQuery field is created in exect, so sendComment depends on onCreate having run first.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RatingBar;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.state.StateManager;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WebsitesCommentsActivity extends BaseActivity {

    /**
     * Created in exect and reused by the rating listeners and sendComment for view lookups and the
     * network call.
     */
    private AQuery mAq;
    /**
     * Sent as siteId inside the nested _id object of the request body.
     */
    private String mWebsiteId;
    /**
     * Only used as the action bar title.
     */
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_comments);
        findViews();
        exect();
    }

    /**
     * Does nothing; views are looked up through mAq at the point where they are used.
     */
    public void findViews() {
    }

    public void exect() {
        mAq = new AQuery(this);
        // Throws if the intent carries no extras, because getExtras() then returns null.
        mWebsiteId = getIntent().getExtras().getString("channel_id");
        mName = getIntent().getExtras().getString("real_name");
        getSupportActionBar().setTitle(mName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAq.id(R.id.rbWebsiteExpRatingbar).getRatingBar().setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float point, boolean b) {
                // The float rating is compared with whole numbers, so 0 and 1 share the first
                // caption, while a fractional rating such as 2.5 matches no branch and leaves the
                // caption as it was.
                if(point == 0 || point == 1){
                    mAq.id(R.id.tvExpText).text(R.string.WebsiteExpOne);
                }
                else if(point == 2){
                    mAq.id(R.id.tvExpText).text(R.string.WebsiteExpTwo);
                }
                else if(point == 3){
                    mAq.id(R.id.tvExpText).text(R.string.WebsiteExpThree);
                }
                else if(point == 4){
                    mAq.id(R.id.tvExpText).text(R.string.WebsiteExpFour);
                }
                else if(point == 5){
                    mAq.id(R.id.tvExpText).text(R.string.WebsiteExpFive);
                }
            }
        });
        // Same rating-to-caption mapping as the first bar, written into the data caption.
        mAq.id(R.id.rbDataAnaRatingbar).getRatingBar().setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float point, boolean b) {
                if(point == 0 || point == 1){
                    mAq.id(R.id.tvDataText).text(R.string.DataAnaOne);
                }
                else if(point == 2){
                    mAq.id(R.id.tvDataText).text(R.string.DataAnaTwo);
                }
                else if(point == 3){
                    mAq.id(R.id.tvDataText).text(R.string.DataAnaThree);
                }
                else if(point == 4){
                    mAq.id(R.id.tvDataText).text(R.string.DataAnaFour);
                }
                else if(point == 5){
                    mAq.id(R.id.tvDataText).text(R.string.DataAnaFive);
                }
            }
        });
        // Same mapping again, written into the withdraw caption.
        mAq.id(R.id.rbWithdrawRatingbar).getRatingBar().setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float point, boolean b) {
                if(point == 0 || point == 1){
                    mAq.id(R.id.tvWithdrawText).text(R.string.WithdrawOne);
                }
                else if(point == 2){
                    mAq.id(R.id.tvWithdrawText).text(R.string.WithdrawTwo);
                }
                else if(point == 3){
                    mAq.id(R.id.tvWithdrawText).text(R.string.WithdrawThree);
                }
                else if(point == 4){
                    mAq.id(R.id.tvWithdrawText).text(R.string.WithdrawFour);
                }
                else if(point == 5){
                    mAq.id(R.id.tvWithdrawText).text(R.string.WithdrawFive);
                }
            }
        });
    }

    public void sendComment(){
        // When no user is logged in the method returns without any feedback.
        if(StateManager.getDefaultInstance().isLogin()){
            LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();
            String comment = mAq.id(R.id.etComments).getEditText().getText().toString();
            // An empty comment only shows a toast, so ratings are sent only together with some
            // comment text.
            if(comment.length() == 0){
                ToastUtils.show(WebsitesCommentsActivity.this, getString(R.string.SendWebsiteCommentEmpty));
            }else{
                String url = "https://data-center.example/api/sites/scores/";
                float exp = mAq.id(R.id.rbWebsiteExpRatingbar).getRatingBar().getRating();
                float data = mAq.id(R.id.rbDataAnaRatingbar).getRatingBar().getRating();
                float withdraw = mAq.id(R.id.rbWithdrawRatingbar).getRatingBar().getRating();
                String token = loginState.getToken();
                String uid = loginState.get_id();
                // Example body: uid, utk, exp 4.0, ana 3.0, wid 5.0, the comment text, and _id
                // holding siteId and userId.
                JSONObject params = new JSONObject();
                JSONObject ids = new JSONObject();
                // If any put throws, the stack trace is printed and the request still goes out
                // with the fields added so far.
                try {
                    ids.put("siteId", mWebsiteId);
                    ids.put("userId", uid);
                    params.put("uid", uid);
                    params.put("utk", token);
                    params.put("exp", exp);
                    params.put("ana", data);
                    params.put("wid", withdraw);
                    params.put("comment", comment);
                    params.put("_id", ids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAq.put(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject object, AjaxStatus status) {
                        super.callback(url, object, status);
                        // AQuery hands a null object when the request fails or the reply cannot be
                        // read as JSON, so null is shown as a network error and the screen stays
                        // open.
                        if(object != null){
                            ToastUtils.show(WebsitesCommentsActivity.this, getString(R.string.SendWebsiteCommentSuccess));
                            finish();
                        }else{
                            ToastUtils.show(WebsitesCommentsActivity.this, getString(R.string.networkError));
                        }
                    }

                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send_action, menu);
        // Replaces the icon of the first item in the inflated send menu, so that menu must hold at
        // least one item.
        menu.getItem(0).setIcon(R.drawable.send);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.send:
                // There is no return after this call, so once sendComment has started the request,
                // control falls through to the superclass handler and its result is returned.
                sendComment();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        // This screen supplies no RecyclerView to the base class.
        return null;
    }
}
