/*
 * Requests an SMS verification code for a phone number and then turns the button into a 60-second
 * countdown. getMessageCode posts the number as JSON, and its callback starts the shared timer.
 * While the timer runs it disables clicks and shows the seconds left; when it finishes it restores
 * a resend label.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.utils.MyAjaxCallback;
import cn.pririrex.www.utils.MyAquery;

import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeCountButton extends Button {

	/**
	 * The timer runs 60000 ms in 1000 ms ticks, and this one instance is reused by every
	 * startCount call.
	 */
	private TimeCount time = new TimeCount(60000, 1000);
	private MyAquery myAquery;
	private Context mContext;

	public TimeCountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		myAquery = new MyAquery(context);
		mContext = context;
	}

	public void startCount() {
		time.start();
	}

	/**
	 * 获取验证码
	 */
	public void getMessageCode(String phoneNum) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", phoneNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The body is {"mobile": phoneNum}; if the put fails, an empty object is posted.
		myAquery.post("http://data-center.example/api/sms/password", jsonObject, JSONObject.class,
				new MyAjaxCallback<JSONObject>(getContext()) {
					@Override
					public void callback(String url, JSONObject jsonResponse,
							AjaxStatus status) {
						super.callback(url, jsonResponse, status);

						// The countdown starts as soon as the base callback reports the network as
						// ok, before the reply is inspected, so a null or non-ok reply still locks
						// the button.
						if (mNetworkOk) {
							startCount();
							if (jsonResponse == null)
								return;
							// getString throws when "status" is absent, and the catch below
							// absorbs it; the toast appears only for "ok".
							try {
								if (jsonResponse.getString("status").equals(
										"ok")) {
									ToastUtils.show(
											TimeCountButton.this.getContext(),
											mContext.getString(R.string.IdentifyCodeSended));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The button becomes clickable again only here, at the end of the countdown.
			setText(mContext.getString(R.string.ResendIdentifyCode));
			setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			setClickable(false);
			// Integer division drops the remainder, e.g. 59400 ms shows as 59 followed by the
			// seconds suffix.
			setText(millisUntilFinished / 1000 + mContext.getString(R.string.Second));
		}
	}
}
