/*
 * Keeps three counts (new fans and two kinds of comments) that drive red dots, refreshes them from
 * the server while a user is logged in, and calls every registered listener after each change.
 * getInstance makes one shared instance, and autoCheckRedPoint starts a loop whose checkRedPoint
 * posts the user info and overwrites all three counts from the JSON reply. Listeners get no
 * arguments, so screens read the getters to decide which dots to show. The clear methods zero
 * counts locally and notify at once; the next successful check replaces them with the server's
 * values.
 */
package cn.pririrex.www.manager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import cn.trinea.android.common.util.JSONUtils;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.CircleCommonMethod;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * 消息中心的manager。
 * 新粉丝、评论中心第一列、评论中心第二列产生的红点在这里集中管理。
 * Activity只需要注册一个listener，数据变化时所有注册过的listener都会收到通知，
 * 如果当前Activity需要过滤不同类型的数据请自己判断。
 */
public class MessageCenterManager {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static MessageCenterManager manager = null;

	private int newFans = 0;
	private int mainComment = 0;
	private int communityComment = 0;
	/**
	 * One listener per screen key; registering the same key again replaces the earlier listener.
	 */
	private ArrayMap<Enum, RedPointListener> listeners = new ArrayMap<>();

	private Handler handler;
	private Runnable runnable;


	/**
	 * Used to build the AQuery for each server check.
	 */
	private Context context = null;

	private MessageCenterManager(Context context) {
		this.context = context;
	}

	/**
	 * Starts a check right away, then repeats it every 60000 ms (60 s). The Handler is bound to
	 * the looper of the thread that calls this method, so checks and listener updates run on that
	 * thread. A loop already running is replaced.
	 */
	public void autoCheckRedPoint() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				checkRedPoint();
				// The loop re-posts itself, so the next check is queued 60 s after this request is
				// sent, not after its reply arrives.
				handler.postDelayed(this, 60000);
				Log.i("dev", "refresh");
			}
		};
		handler.post(runnable);

	}

	/**
	 * Synchronized so two first calls cannot build two instances; only the context of the first
	 * call is kept, later ones are ignored.
	 */
	public static synchronized MessageCenterManager getInstance(Context context){
		if (manager == null) {
			manager = new MessageCenterManager(context);
		}
		return manager;
	}

	public int getNewFans() {
		return newFans;
	}

	public int getMainComment() {
		return mainComment;
	}

	public int getCommunityComment() {
		return communityComment;
	}

	public int getTotalComment() {
		return mainComment + communityComment;
	}

	public void addRedPointListener(Map map, RedPointListener listener) {
		listeners.put(map, listener);
		// A screen registered after counts have arrived shows its dots at once instead of waiting
		// for the next check.
		if (needNotify()) {
			listener.updateRedPoint();
		}
	}

	public boolean needNotify() {
		return newFans > 0 || mainComment > 0 || communityComment > 0;
	}

	/**
	 * 通知各个已经注册过的listener，让其更新自己的红点
	 */
	private void notifyListeners() {
		for (Enum key : listeners.keySet()) {
			RedPointListener listener = listeners.get(key);
			listener.updateRedPoint();
		}
	}

	private void checkRedPoint() {
		// When logged out no request is sent, so the counts keep their last values.
		if (StateManager.getDefaultInstance().isLogin()){
			String url = "https://o.host.example/api/community/myInfo";
			AQuery aQuery=new AQuery(context);
			aQuery.post(url, CircleCommonMethod.getUserInfo(), JSONObject.class, new AjaxCallback<JSONObject>(){
				@Override
				public void callback(String url, JSONObject object, AjaxStatus status) {
					super.callback(url, object, status);
					// A failed check keeps the counts and red points as they are.
					if (object == null) {
						return;
					}

					// A key missing from the reply reads as 0, which clears that dot.
					newFans = JSONUtils.getInt(object, "newFan", 0);
					mainComment = JSONUtils.getInt(object, "mainComment", 0);
					communityComment = JSONUtils.getInt(object, "communityComment", 0);
					notifyListeners();
				}
			});
		}
	}

	public void clearComment() {
		// Listeners are called even when counts drop to zero, so they can hide dots.
		mainComment = 0;
		communityComment = 0;
		notifyListeners();
	}

	public void clearMainComment() {
		mainComment = 0;
		notifyListeners();
	}

	public void clearCommunityComment() {
		communityComment = 0;
		notifyListeners();
	}

	public void clearNewFans() {
		newFans = 0;
		notifyListeners();
	}

	public void clearAll() {
		mainComment = 0;
		communityComment = 0;
		newFans = 0;
		notifyListeners();
	}



	/**
	 * For non-negative counts this is the negation of needNotify.
	 */
	public boolean isAllClear() {
		return newFans == 0 && mainComment == 0 && communityComment == 0;
	}

	public enum MessageType {
		NEW_FANS,
		MAIN_COMMENT,
		COMMUNITY_COMMENT
	}

	public enum Map {
		CIRCLE_ENTER,
		MAIN_ACTIVITY,
		PERSONAL_ACTIVITY,
		CIRCLE_ACTIVITY,
		CIRCLE_BASE_MAIN_ACTIVITY,
	}

	public interface RedPointListener {
		void updateRedPoint();
	}
}
