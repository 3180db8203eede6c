package cn.pririrex.www.utils;

import android.app.Activity;
import android.content.Context;

import com.androidquery.AQuery;

/**
 * The AQuery that account screens send their requests with, bound to an Activity or, for
 * requests that outlive a screen, to a Context.
 */
public class MyAquery extends AQuery {

    public MyAquery(Activity activity) {
        super(activity);
    }

    public MyAquery(Context context) {
        super(context);
    }
}
