// Replaces com.androidquery.AQuery of android-query 0.25.9 (served, older than the code): the same
// constructors over AbstractAQuery, plus post/put of a JSONObject as an application/json body and
// textColorId (a colour resource).
package com.androidquery;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.androidquery.callback.AjaxCallback;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class AQuery extends AbstractAQuery<AQuery> {

    private static final String JSON_TYPE = "application/json";

    public AQuery(Activity act) {
        super(act);
    }

    public AQuery(View root) {
        super(root);
    }

    public AQuery(Context context) {
        super(context);
    }

    public AQuery(Activity act, View root) {
        super(act, root);
    }

    public <K> AQuery post(String url, JSONObject jo, Class<K> type, AjaxCallback<K> callback) {
        callback.url(url).type(type).method(METHOD_POST).header("Content-Type", JSON_TYPE).param(POST_ENTITY, entity(jo));
        return ajax(callback);
    }

    public <K> AQuery put(String url, JSONObject jo, Class<K> type, AjaxCallback<K> callback) {
        return put(url, JSON_TYPE, entity(jo), type, callback);
    }

    public AQuery textColorId(int colorId) {
        return textColor(getContext().getResources().getColor(colorId));
    }

    private static StringEntity entity(JSONObject jo) {
        try {
            // UTF-8 is a charset every Java runtime supports, so the encoding exception cannot
            // arise here and is rethrown unchecked.
            return new StringEntity(jo.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
