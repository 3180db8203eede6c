// Stand-in for com.umeng.message.PushAgent (push service, not served): there is no push service
// here, so enabling push and reporting an app start do nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable() {
    }

    public void onAppStart() {
    }
}
