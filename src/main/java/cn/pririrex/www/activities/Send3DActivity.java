/*
 * Composes a shared 福彩3D plan: findViews inflates the stub, then lets the base class find its
 * views, resolves the target circle into typeId, and rebuilds the FC3DInfo passed in as
 * "lottery_info" for display. getSendParams turns the text and that plan into the request body,
 * and ajaxCallback handles the server's reply. Back, the home button and the close button each
 * open a confirmation dialog before leaving.
 */
package cn.pririrex.www.activities;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.entities.FC3DInfo;
import cn.pririrex.www.entities.PreferencesNames;
import cn.pririrex.www.event.SendCircleSuccessEvent;
import cn.pririrex.www.utils.CircleCommonMethod;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.utils.CommonLotteryMethods;
import cn.pririrex.www.utils.FuCaiViewHolder;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class Send3DActivity extends SendCircleBaseActivity implements
		View.OnClickListener {
	/**
	 * Value returned by getSendType for this screen.
	 */
	private static final int CIRCLE_TYPE = 6;
	private FC3DInfo betInfo;

	@Override
	protected void findViews() {
		// The stub must be inflated before super.findViews so the views it adds exist when the
		// base class looks them up.
		ViewStub viewStub = (ViewStub) findViewById(R.id.send3d);
		viewStub.inflate();

		super.findViews();

		executeRadioButtons();

		FC3DInfo fc3DInfo = (FC3DInfo) getIntent().getExtras().getSerializable(
				"lottery_info");
		betInfo = CommonLotteryMethods.rebuild3DInfo(fc3DInfo);

		mAq.id(R.id.closeButton).visibility(View.VISIBLE).clicked(Send3DActivity.this);
		mAq.id(R.id.edit).visibility(View.VISIBLE);
		// Tapping the root keeps the trimmed text in mTempContent and closes with RESULT_CANCELED.
		mAq.id(R.id.send3DRoot).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    mTempContent = mContent.getText().toString().trim();
				setResult(RESULT_CANCELED);
				finish();			
			}
		});
		// These shared holder fields are set to this screen's views before executeData fills the
		// plan display.
		FuCaiViewHolder.type = mAq.id(R.id.matchCount).getTextView();
		FuCaiViewHolder.ISSUE = mAq.id(R.id.planType).getTextView();
		CommonLotteryMethods.executeData(mAq, betInfo, null, getTypeName());
	}

	@Override
	protected void executeSelectHandler(boolean isShow) {

	}

	@Override
	protected int getSendType() {
		return CIRCLE_TYPE;
	}

	private AjaxCallback ajaxCallback = new AjaxCallback<JSONObject>() {

		@Override
		public void callback(String url, JSONObject object, AjaxStatus status) {
			super.callback(url, object, status);
			loadingDialog.dismiss();
			String replyStatus = JSONUtils.getString(object, "status", "");
			if (replyStatus.equals("ok")) {
				mTempContent = "";
				ToastUtils.show(Send3DActivity.this, "发表成功！");
				EventBus.getDefault().post(new SendCircleSuccessEvent());
				setResult(1);
				finish();
			} else if (replyStatus.equals("overdue")) {
				overdueHint("");
			} else {
				ToastUtils.show(Send3DActivity.this, "发送失败，请重试！");
			}
		}

	};

	@Override
	protected AjaxCallback getAjaxCallback() {
		return ajaxCallback;
	}

	@Override
	protected JSONObject getSendParams() {

		JSONObject object = new JSONObject();
		Gson gson = new Gson();

		try {
			object.put("uid", uid);
			object.put("utk", utk);
			// Empty text falls back to the action bar title, so content is never empty.
			object.put("content", (mContent.getText().toString() != null && mContent
							.getText().toString().length() != 0) ? mContent
							.getText().toString() : getActionBarTitle());
			object.put("typeId", typeId);
			// The plan is serialised with Gson, then displayIssue is removed and "type" set to
			// getType() ("fc3d") before it is sent as "solution". On JSONException the method
			// returns null.
			String planString = gson.toJson(betInfo);
			JSONObject planObject = new JSONObject(planString);
			planObject.remove("displayIssue");
			planObject.put("type", getType());
			object.put("solution", planObject);
			return object;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.share3dPlan);
	}

	/**
	 * Hides buttons three to five, clears radioButtonTwo's drawables before setting
	 * selector_number on its left, and relabels it as lottery.
	 */
	protected void executeRadioButtons() {
		mAq.id(R.id.radioButtonThree).visibility(View.INVISIBLE);
		mAq.id(R.id.radioButtonFour).visibility(View.INVISIBLE);
		mAq.id(R.id.radioButtonFive).visibility(View.INVISIBLE);
		((RadioButton) mAq.id(R.id.radioButtonTwo).getView())
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((RadioButton) mAq.id(R.id.radioButtonTwo).getView())
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.selector_number, 0, 0, 0);
		mAq.id(R.id.radioButtonTwo).text(getString(R.string.lottery));

		// typeId comes from "circle_type", falling back to TEMP_TYPE when that is 0.
		typeId = PreferencesUtils.getInt(this, "circle_type", 0);
		if (typeId == 0) {
			typeId = PreferencesUtils.getInt(this, PreferencesNames.TEMP_TYPE,
					0);
		}

		// 0 or any value other than 1 and 4 ends as 4 with the lottery button checked; 1 keeps the
		// beauty circle, and the lottery button is shown only when TEMP_TYPE is above 0.
		switch (typeId) {
		case 0:
			mAq.id(R.id.radioButtonTwo).checked(true);

			mAq.id(R.id.tvToCircle).textColor(
					getResources().getColor(R.color.textGrayThree)).text(
					getString(R.string.lottery));
			typeId = 4;
			break;
		case 1:
			if (PreferencesUtils.getInt(this, PreferencesNames.TEMP_TYPE, 0) > 0) {
				mAq.id(R.id.radioButtonTwo).visibility(View.VISIBLE);
			} else {
				mAq.id(R.id.radioButtonTwo).visibility(View.INVISIBLE);
			}
			mAq.id(R.id.radioButtonOne).checked(true);
			mAq.id(R.id.tvToCircle).textColor(
					getResources().getColor(R.color.textGrayThree)).text(
					getString(R.string.beauty));
			break;
		case 4:
			if (PreferencesUtils.getInt(this, PreferencesNames.TEMP_TYPE, 0) > 0) {
				mAq.id(R.id.radioButtonOne).visibility(View.VISIBLE);
			} else {
				mAq.id(R.id.radioButtonOne).visibility(View.GONE);
			}

			mAq.id(R.id.radioButtonTwo).checked(true);
			mAq.id(R.id.tvToCircle).textColor(
					getResources().getColor(R.color.textGrayThree)).text(
					getString(R.string.lottery));
			break;
		default:
			mAq.id(R.id.radioButtonTwo).checked(true);
			mAq.id(R.id.tvToCircle).textColor(
					getResources().getColor(R.color.textGrayThree)).text(
					getString(R.string.lottery));
			typeId = 4;
			break;
		}

	}

	@Override
	protected void RadioTwoButtonClicked() {

		// Picking the lottery button always targets circle 4, matching the default chosen in
		// executeRadioButtons.
		typeId = 4;
		mAq.id(R.id.tvToCircle).textColor(
				getResources().getColor(R.color.textGrayThree)).text(
				getString(R.string.lottery));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CircleCommonMethod.ExitDialog(
					getString(R.string.CancelEditting),
					getString(R.string.CancelEdittingConfirm),
					getString(R.string.quit), getString(R.string.cancel),
					Send3DActivity.this, null);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			CircleCommonMethod.ExitDialog(
					getString(R.string.CancelEditting),
					getString(R.string.CancelEdittingConfirm),
					getString(R.string.quit), getString(R.string.cancel),
					Send3DActivity.this, null);
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		Common.showIM(false, mContent);
		switch (v.getId()) {
		case R.id.closeButton:
			CircleCommonMethod.ExitDialog(getString(R.string.dropPlanHint),
					getString(R.string.dropPlanHintTwo),
					getString(R.string.confirm), getString(R.string.cancel),
					Send3DActivity.this, SendCirclesActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * The message is getOverdueHint() + issueHint + the second hint string; the callback passes
	 * "", so only the two fixed parts show. The dialog targets FC3DLotterySelectActivity.
	 */
	protected void overdueHint(String issueHint) {
		CircleCommonMethod.ExitDialog(
				getString(R.string.fc3dOverdue),
				getOverdueHint() + issueHint + getString(R.string.fc3dOverdueHintTwo),
				getString(R.string.confirm),
				getString(R.string.cancel),
				Send3DActivity.this, FC3DLotterySelectActivity.class);
	}

	protected String getType() {
		return "fc3d";
	}

	protected String getOverdueHint() {
		return getString(R.string.fc3dOverdueHintOne);
	}

	protected String getTypeName() {
		return "福彩3D";
	}
}
