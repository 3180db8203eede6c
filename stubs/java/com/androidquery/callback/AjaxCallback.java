// Replaces com.androidquery.callback.AjaxCallback of android-query 0.25.9 (served, older than the
// code): the same constructor over AbstractAjaxCallback, plus cookies(Map), a cookie per entry.
package com.androidquery.callback;

import java.util.Map;

public class AjaxCallback<T> extends AbstractAjaxCallback<T, AjaxCallback<T>> {

    public AjaxCallback() {
    }

    public AjaxCallback<T> cookies(Map<String, String> cookies) {
        if (cookies != null) {
            for (Map.Entry<String, String> cookie : cookies.entrySet()) cookie(cookie.getKey(), cookie.getValue());
        }
        return this;
    }
}
