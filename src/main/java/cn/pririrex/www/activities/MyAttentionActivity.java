/*
 * Shows the list of users a given person follows, using the paging and adapter hooks of
 * BaseAttentionFansActivity. loginit reads "OtherID" and "type" from the extras and sets the
 * title. generateURL fills the :uid placeholder with the viewer's uid or with otherId; for later
 * pages it appends the uid of the last loaded entry. The type value is passed to every adapter
 * this screen builds.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyAttentionActivity extends BaseAttentionFansActivity {

    /**
     * The user whose interests this screen lists, set by loginit from "OtherID".
     */
    public String otherId;
    /**
     * Read from the "type" extra in loginit and passed unchanged to each MyAttentionAdapter.
     */
    public int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "onAttentionClicked");
    }

    @Override
    public void showFirstPageNoDataView() {
        // A null list together with the NoData mode makes the adapter show the empty state.
        MyAttentionAdapter noAttention = new MyAttentionAdapter(null, mType, FansOrAttentionType.NoData);
        mUltimateRecyclerView.setAdapter(noAttention);
    }

    @Override
    public RecyclerViewBaseAdapter generateAdapter(List alist) {
        return new MyAttentionAdapter(alist, mType,FansOrAttentionType.ATTENTION);
    }

    @Override
    public String generateURL(boolean getNextPageData){
        String url;
        if (getNextPageData == false){
            // Both branches use the same path template; only the id placed into :uid differs. When
            // otherId equals uid, the two branches give identical URLs.
            if (otherId.equals(uid)){
                url = "http://o.app-host.example/api/community/users/:uid/interests/first";
                url = getUrl(url,":uid",uid);

            }else{
                url = "http://o.app-host.example/api/community/users/:uid/interests/first";
                url = getUrl(url,":uid",otherId);
            }
        }else{
            if (otherId.equals(uid)){
                url = "http://o.app-host.example/api/community/users/:uid/interests/next/";
                url = getUrl(url,":uid",uid);
                // The last loaded entry's uid is the paging cursor. For example, a last uid of 42
                // gives .../interests/next/42. This requires mlist to be non-empty.
                url += mlist.get(mlist.size() - 1).getUid();
            }else{
                url = "http://o.app-host.example/api/community/users/:uid/interests/next/";
                url = getUrl(url,":uid",otherId);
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
        // Both values must be read before actionBarTitle, and before any URL is built, because
        // those compare otherId with uid.
        mType=bundle.getInt("type");
        actionBarTitle();
    }

    private void actionBarTitle() {
        if(otherId.equals(uid)){
            getSupportActionBar().setTitle(getResources().getString(R.string.myAttention));
        }else{
            getSupportActionBar().setTitle("Ta的关注");
        }
    }

    @Override
    public void onNextPageDataLoaded(List list) {
        // The cast holds because the list's adapter comes from generateAdapter.
        MyAttentionAdapter adapter = (MyAttentionAdapter)mUltimateRecyclerView.getAdapter();
        adapter.addData(list);
    }


}
