/*
 * Shows a read-only about page. On creation it enables the up arrow and requests a JSON object
 * from the about endpoint, then renders that object's "content" field as HTML in the content text
 * view. The up arrow closes the screen, and the screen supplies no recycler view.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MenuItem;

import cn.trinea.android.common.util.JSONUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import org.json.JSONObject;

public class AboutDetailActivity extends BaseActivity {
    private AQuery mAq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_detail);
        mAq = new AQuery(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getData();
    }

    /**
     * The request is asynchronous, so the callback runs after onCreate has returned. A null object
     * leaves the text view as the layout set it. A missing "content" key falls back to an empty
     * string, so the view shows nothing.
     */
    public void getData(){
        String url="http://data-center.app.example/api/about";
        mAq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object!=null){
                    mAq.id(R.id.tvAboutContent).text(Html.fromHtml(JSONUtils.getString(object, "content", "")));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isHandle = true;
                break;
            default:
                isHandle = super.onOptionsItemSelected(item);
        }
        return isHandle;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
