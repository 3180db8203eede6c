package cn.pririrex.www.utils;

import android.content.Context;

import cn.trinea.android.common.util.ToastUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

/**
 * Sets mNetworkOk to whether the server answered at all (an error answer counts as answered) and
 * toasts a network failure. Subclasses call super.callback first, then read mNetworkOk.
 */
public class MyAjaxCallback<T> extends AjaxCallback<T> {

    protected boolean mNetworkOk;
    private Context mContext;

    public MyAjaxCallback(Context context) {
        mContext = context;
    }

    @Override
    public void callback(String url, T object, AjaxStatus status) {
        super.callback(url, object, status);
        mNetworkOk = status.getCode() != AjaxStatus.NETWORK_ERROR;
        if (!mNetworkOk && mContext != null) {
            ToastUtils.show(mContext, R.string.networkError);
        }
    }
}
