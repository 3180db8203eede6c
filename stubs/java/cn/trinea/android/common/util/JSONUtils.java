// Stand-in for cn.trinea.android.common.util.JSONUtils (not served): reads a value of a JSON
// object (or of a JSON string) by key, giving the default when the object, key or value is missing.
package cn.trinea.android.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static String getString(JSONObject object, String key, String defaultValue) {
        // A key whose value is JSON null gives the default here; the library's JSONUtils, which
        // makes no isNull check, returns the text "null".
        if (object == null || key == null || object.isNull(key)) return defaultValue;
        try {
            return object.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static String getString(String json, String key, String defaultValue) {
        try {
            return getString(new JSONObject(json), key, defaultValue);
        } catch (JSONException | NullPointerException e) {
            return defaultValue;
        }
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        if (object == null || key == null || object.isNull(key)) return defaultValue;
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defaultValue) {
        if (object == null || key == null) return defaultValue;
        JSONObject value = object.optJSONObject(key);
        return value == null ? defaultValue : value;
    }

    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray defaultValue) {
        if (object == null || key == null) return defaultValue;
        JSONArray value = object.optJSONArray(key);
        return value == null ? defaultValue : value;
    }

    public static String[] getStringArray(JSONObject object, String key, String[] defaultValue) {
        JSONArray array = getJSONArray(object, key, null);
        if (array == null) return defaultValue;
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) values[i] = array.optString(i);
        return values;
    }
}
