/*
 * Interprets one JSON command of the form {action, type, arguments:{item0}} that comes from web
 * content, and acts on it. Construct it with the command, a context, the web view and a flag, then
 * call startDecode once. The getters afterwards report what that single command set. Action "page"
 * starts an activity through mContext or loads a URL, "put" stores item0 into a field chosen by
 * type, and "get" records item0 as a JavaScript function name. Malformed JSON or a non-numeric
 * comment count is caught and printed, leaving the affected fields as they were.
 */
package cn.pririrex.www.webviewcomunicators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.trinea.android.common.util.JSONUtils;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CircleActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.activities.DiscoveryActivity;
import cn.pririrex.www.activities.FeedBackActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.MatchLiveActivity;
import cn.pririrex.www.activities.PersonalActivity;
import cn.pririrex.www.activities.PictureColumnActivity;
import cn.pririrex.www.activities.ResultLobbyActivity;
import cn.pririrex.www.entities.OriginalArticleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VIPCUrlDecoder {

	private String mJson;
	private Context mContext;
	/**
	 * The keys of this map are exactly the fourteen page types that executeActionPage switches on,
	 * each set to true.
	 */
	public static final String CONFIG = "{\n  \"article\": true,\n  \"login\": true,\n  \"signup\": true,\n  \"suggest\": true,\n  \"user\": true,\n  \"sites\": true,\n  \"site\": true,\n  \"games\": true,\n  \"game\": true,\n  \"results\": true,\n  \"column\": true,\n  \"community\": true,\n  \"lives\": true,\n  \"browser\": true\n}";
	private String mTopicId = null;
	private String mArticleId = null;
	private String mAction = null;
	private String mType = null;
	/**
	 * Stays 0 until a "put" of commentCount succeeds.
	 */
	private int mCommentCount;
	private String mTitle = null;
	private String mDescription = null;
	private String JSFunctionName;
	private WebView mWebView;
	/**
	 * For "browser" pages, 0 opens a separate browser activity, and any other value loads the URL
	 * into mWebView.
	 */
	private int webViewTypeFlag;
	private String url;

	public VIPCUrlDecoder(String json, Context context, WebView webView, int flag) {
		this.mJson = json;
		mContext = context;
		this.mWebView = webView;
		this.webViewTypeFlag = flag;
	}

	public void startDecode() {
		execute();
	}

	private void execute() {
		JSONObject baseObject;
		try {
			baseObject = new JSONObject(mJson);
			// A missing action or type defaults to "", which matches no branch, so nothing
			// happens; a missing arguments object is passed down as null.
			String action = JSONUtils.getString(baseObject, "action", "");
			String type = JSONUtils.getString(baseObject, "type", "");
			JSONObject argumentsObject = JSONUtils.getJSONObject(baseObject,
					"arguments", null);
			// These are recorded before dispatch, so getAction and getType report them even when
			// the type matches no case.
			mAction = action;
			mType = type;
			if (action.equals("page")) {
				executeActionPage(type, argumentsObject);
			} else if (action.equals("put")) {
				executeActionPut(type, argumentsObject);

			} else if (action.equals("get")) {
				executeActionGet(type, argumentsObject);
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}

	}

	private void executeActionPage(String type, JSONObject arguments) {
		// item0 is the only argument any page type reads, and it defaults to "".
		String item0 = JSONUtils.getString(arguments, "item0", "");
		Intent intent;
		Bundle bundle = new Bundle();
		switch (type) {
		case "login":
			// login and signup both open LoginActivity with item0 as reg_params, differing only in
			// this flag: false here, true for signup.
			bundle.putBoolean("toast_weclcome_reg", false);
			bundle.putString("reg_params", item0);
			intent = new Intent(mContext, LoginActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		case "signup":
			bundle.putBoolean("toast_weclcome_reg", true);
			bundle.putString("reg_params", item0);
			intent = new Intent(mContext, LoginActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		case "suggest":
			intent = new Intent(mContext, FeedBackActivity.class);
			mContext.startActivity(intent);
			break;
		case "user":
			intent = new Intent(mContext, PersonalActivity.class);
			mContext.startActivity(intent);
			break;
		case "site":
			intent = new Intent(mContext, DetailMainActivity.class);
			// site and game both open DetailMainActivity on channel item0; site selects page_index
			// 1 and game selects page_index 0.
			intent.putExtra("channel_id", item0);
			intent.putExtra("page_index", 1);
			mContext.startActivity(intent);
			break;
		case "game":
			intent = new Intent(mContext, DetailMainActivity.class);
			intent.putExtra("channel_id", item0);
			intent.putExtra("page_index", 0);
			mContext.startActivity(intent);
			break;
		case "article":
			// Also records item0 as the url, so getUrl returns the article address afterwards.
			setUrl(item0);
			bundle.putString("webview_params", item0);
			intent = new Intent(mContext, ArticleWebviewActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		case "browser":
			if (webViewTypeFlag == 0) {
				bundle.putString("webview_params", item0);
				intent = new Intent(mContext, BrowserWebviewActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} else {
				mWebView.loadUrl(item0);
			}
			break;
		case "column":
			// Builds the column entry with a fixed part label and item0 as its id, and hands it to
			// the activity as an extra.
			OriginalArticleInfo originalArticleInfo = new OriginalArticleInfo();
			originalArticleInfo
					.setPart("\u539f\u521b\u680f\u76ee");
			originalArticleInfo.set_id(item0);

			intent = new Intent(mContext, PictureColumnActivity.class);
			intent.putExtra("OriginalArticleInfo",
					originalArticleInfo);
			mContext.startActivity(intent);
			break;
		case "results":
			intent = new Intent(mContext, ResultLobbyActivity.class);
			Bundle bd = new Bundle();
			intent.putExtras(bd);
			mContext.startActivity(intent);
			break;
		case "games":
			/* 发现界面 */
			mContext.startActivity(new Intent(mContext, DiscoveryActivity.class));
			break;
		case "sites":
			/* 分析界面 */
			Intent it = new Intent(mContext, DiscoveryActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("game", false);
			it.putExtras(bundle1);
			mContext.startActivity(it);
			break;
		case "community":
			intent = new Intent(mContext, CircleActivity.class);
			mContext.startActivity(intent);
			break;
		case "lives":
			/* 直播页面 */
			if ("jczq".equals(item0)) {
				intent = new Intent(mContext, MatchLiveActivity.class);
				mContext.startActivity(intent);
			} else if ("jclq".equals(item0)) {
				intent = new Intent(mContext, MatchLiveActivity.class);
				intent.putExtra("defaultLive", 1);
				mContext.startActivity(intent);
			}

			break;
		default:
			break;

		}

	}

	private void executeActionPut(String type, JSONObject arguments) {
		String item0 = JSONUtils.getString(arguments, "item0", "");
		// Types not listed here are ignored; a later put of the same type overwrites the earlier
		// value.
		switch (type) {
		case "articleId":
			mArticleId = item0;
			break;
		case "topicId":
			mTopicId = item0;
			break;
		case "commentCount":
			// "12" gives 12, while "abc" throws NumberFormatException to execute and leaves
			// mCommentCount unchanged.
			mCommentCount = Integer.parseInt(item0);
			break;
		// articleTitle and title both write mTitle, just as articleAbout and about both write
		// mDescription.
		case "articleTitle":
			mTitle = item0;
			break;
		case "articleAbout":
			mDescription = item0;
			break;
		case "url":
			url = item0;
			break;
		case "title":
			mTitle = item0;
			break;
		case "about":
			mDescription = item0;
			break;
		}
	}

	private void executeActionGet(String type, JSONObject arguments) {
		// The type is ignored here; item0 becomes the JavaScript function name that
		// getJSFunctionName returns.
		String item = JSONUtils.getString(arguments, "item0", "");
		setJSFunctionName(item);
	}

	/**
	 * These getters return null, or 0 for the count, until the matching command has been decoded.
	 */
	public String getmTopicId() {
		return mTopicId;
	}

	public String getmArticleId() {
		return mArticleId;
	}

	public int getmCommentCount() {
		return mCommentCount;
	}

	public String getAction() {
		return mAction;
	}

	public String getType() {
		return mType;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getmDescription() {
		return mDescription;
	}

	public String getJSFunctionName() {
		return JSFunctionName;
	}

	public void setJSFunctionName(String jSFunctionName) {
		JSFunctionName = jSFunctionName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
