package cn.pririrex.www.utils;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;

/**
 * An AjaxCallback whose request carries the session cookies uid and utk.
 */
public class AjaxCallbackWithCookies<T> extends AjaxCallback<T> {

    public AjaxCallbackWithCookies(Context context) {
        cookies(CircleCommonMethod.getCookies(context));
    }
}
