/*
 * Shows a person's fans list using the same paging hooks as the interests screen, with URLs under
 * fans/first and fans/next/<last uid>. When viewers open their own list (otherId equals uid),
 * loginit also posts their uid and utk as JSON to an interests check endpoint. In the same case,
 * onDestroy clears the new-fans state in MessageCenterManager. The title shows either the viewer's
 * own fans or "Ta的粉丝".
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.adapters.MyFansAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.manager.MessageCenterManager;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFansActivity extends BaseAttentionFansActivity {

    /**
     * Set in loginit. The URL builder, the title, the check request and onDestroy all compare it
     * with uid.
     */
    private String otherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "onFansClicked");
    }

    @Override
    public void showFirstPageNoDataView() {
        // A null list with the NoData mode makes the adapter show the empty state.
        MyFansAdapter noAttention = new MyFansAdapter(null, BaseAttentionFansActivity.FansOrAttentionType.NoData);
        mUltimateRecyclerView.setAdapter(noAttention);
    }

    @Override
    protected String generateURL(boolean getNextPageData) {
        String url;
        if (getNextPageData == false){
            // Both branches use the same template; only the id placed into :uid differs.
            if (otherId.equals(uid)){
                url = "http://o.app-host.example/api/community/users/:uid/fans/first";
                url=getUrl(url,":uid",uid);
            }else{
                url = "http://o.app-host.example/api/community/users/:uid/fans/first";
                url=getUrl(url,":uid",otherId);
            }
        }else{
            if (otherId.equals(uid)){
                url = "http://o.app-host.example/api/community/users/:uid/fans/next/";
                url=getUrl(url,":uid",uid);
                // The uid of the last loaded fan is the paging cursor, for example
                // .../fans/next/42 when that uid is 42. This requires mlist to be non-empty.
                url += mlist.get(mlist.size() - 1).getUid();
            }else{
                url = "http://o.app-host.example/api/community/users/:uid/fans/next/";
                url=getUrl(url,":uid",otherId);
                url += mlist.get(mlist.size() - 1).getUid();
            }
        }
        return url;
    }

    @Override
    protected void loginit() {
        super.loginit();
        Bundle bundle = getIntent().getExtras();
        otherId = bundle.getString("OtherID");
        // otherId must be read first, because checkFansList and actionBarTitle both compare it
        // with uid.
        checkFansList();
        actionBarTitle();
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List flist) {
        return new MyFansAdapter(flist, FansOrAttentionType.FANS);
    }

    private void actionBarTitle() {
        if(otherId.equals(uid)){
            getSupportActionBar().setTitle(getResources().getString(R.string.myFans));
        }else{
            getSupportActionBar().setTitle("Ta的粉丝");
        }
    }

    private void checkFansList() {
        // The check request is sent only when viewers open their own list.
        if(otherId.equals(uid)) {
            String checkUrl = "https://o.app-host.example/api/community/users/interests/check";
            JSONObject uesrMsgJson = new JSONObject();
            try {
                uesrMsgJson.put("uid", uid);
                uesrMsgJson.put("utk", utk);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request body is the JSON object holding uid and utk. The callback only passes
            // the result to the default handling and does not read the response here.
            mAq.post(checkUrl, uesrMsgJson, JSONObject.class, new AjaxCallback<JSONObject>() {

                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    super.callback(url, object, status);
                }
            });
        }

    }

    @Override
    public void onNextPageDataLoaded(List list) {
        // The cast holds because the list's adapter comes from generateAdapter.
        MyFansAdapter adapter = (MyFansAdapter)mUltimateRecyclerView.getAdapter();
        adapter.addData(list);
    }

    @Override
    protected void onDestroy() {
        // The new-fans state is cleared when the viewer's own fan list closes.
        if (otherId.equals(uid)) {
            MessageCenterManager.getInstance(this).clearNewFans();
        }
        super.onDestroy();
    }
}
