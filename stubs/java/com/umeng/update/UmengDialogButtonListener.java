// Stand-in for com.umeng.update.UmengDialogButtonListener (update service, not served): told which
// button of the update dialog was pressed: 5 update now, 6 not now.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
