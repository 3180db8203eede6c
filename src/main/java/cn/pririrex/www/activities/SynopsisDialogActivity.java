package cn.pririrex.www.activities;

import android.app.Activity;
import android.os.Bundle;

import cn.trinea.android.common.util.JSONUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dialog with the introduction of a game (MCHANNEL 0) or site (1): INTROOBJECT is its detail
 * JSON, or the text to show when the detail did not come.
 */
public class SynopsisDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synopsis_dialog);
        setTitle(getIntent().getIntExtra("MCHANNEL", 0) == 1 ? R.string.SiteSynopsis : R.string.GameSynopsis);
        String intro = getIntent().getStringExtra("INTROOBJECT");
        AQuery aq = new AQuery(this);
        try {
            JSONObject object = new JSONObject(intro);
            aq.id(R.id.tvSynopsisName).text(JSONUtils.getString(object, "name", ""));
            aq.id(R.id.tvSynopsisContent).text(JSONUtils.getString(object, "introduction", getString(R.string.Nodata)));
        } catch (JSONException e) {
            aq.id(R.id.tvSynopsisContent).text(intro);
        }
    }
}
