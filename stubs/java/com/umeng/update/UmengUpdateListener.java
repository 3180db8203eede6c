// Stand-in for com.umeng.update.UmengUpdateListener (update service, not served): told the result
// of an update check: 0 an update, 1 none, 3 no answer.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
