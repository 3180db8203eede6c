/*
 * Runs the account screen: logout, links to the rename and password fragments, and the avatar
 * change. The avatar path runs popUpMenu, then camera or gallery intents, then onActivityResult,
 * which chains crop intents by request code until a Bitmap reaches getPhotoToken. That compresses
 * it to JPEG, getTokenAndKeys fetches upload tokens, uploadAvatar sends the bytes through the
 * Qiniu UploadManager, and updateUserAvatar PUTs the returned key and republishes the login state.
 * The crop intents and decoders share two fixed files under IMGPATH, and bindViews must run first
 * because it creates aquery, the loading dialog and those directories.
 */
package cn.pririrex.www.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.LogoutState;
import cn.pririrex.www.event.AvatarUploadSuccessEvent;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.state.StateManager;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.utils.MyAjaxCallback;
import cn.pririrex.www.views.AvatarItemLayout;
import cn.pririrex.www.views.ItemLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManageFragment extends BaseFragment implements OnClickListener{
	 // 使用照相机拍照获取图片
	public static final int TAKE_A_PICTURE = 10;
	// 使用相册中的图片
	public static final int SELECT_A_PICTURE = 20; 
	/**
	 * Request codes 10 to 50 are matched in onActivityResult and must stay distinct. SET_PICTURE
	 * is the pre-API-19 camera crop, which returns the Bitmap inline.
	 */
	public static final int SET_PICTURE = 30;  
	/**
	 * Result of cropImageUriAfterKikat on API 19+, used for both camera and gallery images; the
	 * crop is read back from TMP_IMAGE_FILE_NAME.
	 */
	public static final int SET_ALBUM_PICTURE_KITKAT = 40;
	/**
	 * Result of the API 19+ document picker, whose URI is then sent on to cropImageUriAfterKikat.
	 */
	public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
	/**
	 * Evaluated once when the class loads. The trailing slash lets IMGPATH be formed by plain
	 * concatenation as <external storage>/vipc/temp/.
	 */
	public static final String ACCOUNT_DIR = Environment.getExternalStorageDirectory().getPath() + "/vipc/";
	public static final String ACCOUNT_MAINTRANCE_ICON_CACHE = "temp/"; 
	private static final String IMGPATH = ACCOUNT_DIR + ACCOUNT_MAINTRANCE_ICON_CACHE; 
	/**
	 * The camera writes its photo here, and both crop variants read it back from this file.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpeg"; 
	/**
	 * The crop output for the API 19+ crop and the legacy gallery crop; SELECT_A_PICTURE and
	 * SET_ALBUM_PICTURE_KITKAT decode from it.
	 */
	private static final String TMP_IMAGE_FILE_NAME = "tmp_faceImage.jpeg";
	
	private ItemLayout mNickName;
	private ItemLayout mModifyPassword;
	private AvatarItemLayout mAvatarSetting;
	private Button mLogoutBtn;
	/**
	 * Shown by getTokenAndKeys and dismissed on each failure branch, after the profile update, and
	 * in onDestroy.
	 */
	private Dialog loadingDialog;
	
	private AQuery aquery;
	private Uri imageUri;
	private String path = "";
	/**
	 * Picks the flow: API 19+ uses the document picker plus a separate crop that writes to a file,
	 * older releases use ACTION_GET_CONTENT with crop extras or a crop that returns the Bitmap
	 * inline.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;
	private String mAlbumPicturePath = null;
	
	private File imageFile = null;
	private File tmpImageFile = null;
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_account_manage, true);
		// Must follow setContentView, since bindViews looks up views in the inflated layout.
		bindViews();
	}

	private void bindViews() {
		
		// One AQuery bound to the activity serves both the token POST and the profile PUT.
		aquery = new AQuery(getActivity());

		mLogoutBtn = (Button)findViewById(R.id.logoutBtn);
		mLogoutBtn.setOnClickListener(this);
		
		mNickName = (ItemLayout) findViewById(R.id.nickName);
		mNickName.setOnClickListener(this);
		
		mModifyPassword = (ItemLayout) findViewById(R.id.modifyPassword);
		mModifyPassword.setOnClickListener(this);
		
		mAvatarSetting = (AvatarItemLayout) findViewById(R.id.tvAvatar);
		mAvatarSetting.setOnClickListener(this);
		mAvatarSetting.setImage();
		
		loadingDialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
		LayoutParams lp=loadingDialog.getWindow().getAttributes();
		lp.dimAmount=0.8f;
		lp.alpha = 0.95f;
		loadingDialog.getWindow().setAttributes(lp);
		loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		loadingDialog.setContentView(R.layout.dialog_loading);
		
        // mkdir creates a single level, so ACCOUNT_DIR must exist before its temp/ child; the
        // order of the two checks matters, and their return values are ignored.
        File directory = new File(ACCOUNT_DIR);  
        File imagepath = new File(IMGPATH);  
        if (!directory.exists()) { 
        	Log.i("dev", "directory.mkdir()");
        	directory.mkdir();  
        }  
        if (!imagepath.exists()) {  
        	Log.i("dev", "imagepath.mkdir()");
        	imagepath.mkdir();  
        }
        
		
		imageFile = new File(IMGPATH, IMAGE_FILE_NAME);
		tmpImageFile = new File(IMGPATH, TMP_IMAGE_FILE_NAME);

		try {
			// Both files are created only when neither exists. Any IO failure is swallowed, and
			// the camera or crop activity can still create the file itself.
			if (!(imageFile.exists()) && !(tmpImageFile.exists())) {
				imageFile.createNewFile();
				tmpImageFile.createNewFile();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The cast assumes the host is AccountManageActivity; any other host throws
		// ClassCastException on resume.
		AccountManageActivity manageActivity = (AccountManageActivity)getActivity();
		manageActivity.setTitle(getString(R.string.AccountManager));
	}
	
	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.tvAvatar:
			popUpMenu();
			break;
		case R.id.nickName:
			replaceFragment(R.id.accountManagerLayout, new RenameFragment());
			break;
		case R.id.modifyPassword:
			replaceFragment(R.id.accountManagerLayout, new ModifyPasswordFragment());
			break;
		case R.id.logoutBtn:
			// Logout posts LogoutState to observers first, then clears cookies and local messages,
			// and finishes the activity last so the fragment's context stays valid through those
			// calls.
			StateManager.getDefaultInstance().post(new LogoutState());
			Common.removeAllCookies(getActivity());
	        MessageCenterManager.getInstance(getActivity()).clearAll();	        
			getActivity().finish();  
			break;
		default:
			break;
		}
	}
	
	/**
	 * 弹出窗口
	 */
	public void popUpMenu() {
		RelativeLayout menuView = (RelativeLayout) View.inflate(getActivity(),R.layout.view_pop_up_window, null);
		// The last argument makes the popup focusable, so it takes key and touch input ahead of
		// the screen behind it.
		final PopupWindow mPopupWindow = new PopupWindow(menuView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// 设置非PopupWindow区域可触摸
		ColorDrawable dw = new ColorDrawable(0xff000000);
		// 125 of 255 gives a roughly half-transparent black backdrop; setting a background
		// drawable is what lets outside touches dismiss a PopupWindow on older platform releases.
		dw.setAlpha(125);
		mPopupWindow.setBackgroundDrawable(dw);

		// 设置popWindow的显示和消失动画
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// The popup is anchored to the bottom and raised by the height that
		// Common.getVirtualKeyHeight returns for this activity.
		mPopupWindow.showAtLocation(findViewById(R.id.AcountManagerRoot), Gravity.BOTTOM, 0, Common.getVirtualKeyHeight(getActivity()));
		
		// 设置屏幕背景透明度
		final WindowManager.LayoutParams lpAlpha = getActivity().getWindow().getAttributes();
		// Dims the whole activity window to 0.7 while the menu is open; the dismiss listener below
		// restores 1.0 whichever way the popup closes.
		lpAlpha.alpha = 0.7f;

		lpAlpha.windowAnimations = R.style.alphaAnimation; // 设置窗口动画补间alpha
		getActivity().getWindow().setAttributes(lpAlpha);
		
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lpAlpha = getActivity().getWindow().getAttributes();
        		lpAlpha.alpha = 1.0f;
        		lpAlpha.windowAnimations = R.style.alphaAnimation; // 设置窗口动画补间alpha
        		getActivity().getWindow().setAttributes(lpAlpha);
            }
        });
		
		// 弹出窗口的按钮设置
		TextView camera = (TextView) menuView.findViewById(R.id.tvOne);
		TextView album = (TextView) menuView.findViewById(R.id.tvTwo);
		TextView cancel = (TextView) menuView.findViewById(R.id.tvThree);

		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// The popup is dismissed before the camera launches, so the dim is undone before
				// leaving the screen.
				photo();
			}
		});

		album.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				if (mIsKitKat) {
					selectImageUriAfterKikat();
				} else {
					cropImageUri();
				}
			}
		});

		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		};

		// The root view fills the popup, so a tap on its empty area closes the menu just like
		// Cancel does.
		menuView.setOnClickListener(onClickListener);
		cancel.setOnClickListener(onClickListener);
	}	

	public void photo() { 
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 

		// 指定调用相机拍照后照片的储存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME)));
		startActivityForResult(intent, TAKE_A_PICTURE); //拍照后的相关操作在onActivityResult方法中实现
	} 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_A_PICTURE:
			// Only RESULT_OK continues; a cancelled capture leaves the avatar unchanged with no
			// message.
			if (resultCode == Activity.RESULT_OK) { 
				// 裁剪拍摄的照片
				if(!mIsKitKat){
					// Before API 19, the crop returns the Bitmap in extras (SET_PICTURE); on 19+
					// it writes TMP_IMAGE_FILE_NAME (SET_ALBUM_PICTURE_KITKAT).
					cameraCropImageUri(Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME)));
				}else{
					cropImageUriAfterKikat(Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME)));
				}
			}
			break;
			
		case SET_PICTURE:
			// This case tests the extras rather than resultCode; if the "data" extra is missing, a
			// null Bitmap reaches getPhotoToken, whose catch shows the failure toast.
			if (data != null && data.getExtras() != null) {
				Bundle extras = data.getExtras();
				// 这里是有些拍照后的图片是直接存放到Bundle中的所以我们可以从这里面获取Bitmap图片
				Bitmap temp = extras.getParcelable("data");
				getPhotoToken(temp);
				//把裁剪后的图片展示出来,上传至服务器
			}else if (resultCode == Activity.RESULT_CANCELED) {
			
			}else {
				Toast.makeText(getApplicationContext(), "\u8bbe\u7f6e\u5934\u50cf\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
			break;
		
		case SELECT_A_PICTURE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The picked image is read from the crop output file, not from data; data only has
				// to be non-null to signal a result.
				Bitmap bitmap  =Common.decodeUriAsBitmap(getApplicationContext(),
						Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));
				getPhotoToken(bitmap);

			}else if (resultCode == Activity.RESULT_CANCELED) {
				
			}else {
				Toast.makeText(getApplicationContext(), "\u8bbe\u7f6e\u5934\u50cf\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
			break;
			
		// Unlike the other cases, a cancel or failure here falls through silently with no toast.
		case SET_ALBUM_PICTURE_KITKAT:
			if (resultCode == Activity.RESULT_OK && data != null) {
				Bitmap bitmap  =Common.decodeUriAsBitmap(getApplicationContext(),
						Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));
				getPhotoToken(bitmap);
			}
			break;
		
		case SELECET_A_PICTURE_AFTER_KIKAT:
			if (resultCode == Activity.RESULT_OK && data != null) {
				mAlbumPicturePath = Common.getPath(getApplicationContext(), data.getData());
				cropImageUriAfterKikat(Uri.fromFile(new File(mAlbumPicturePath)));
			}else if (resultCode == Activity.RESULT_CANCELED) {
				
			}else {
				Toast.makeText(getApplicationContext(), "\u8bbe\u7f6e\u5934\u50cf\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
			break;
			
			
		default:
			break;
		}
	}
	
	/**
	 * The preview is set before compressing, so the avatar view shows the new image even if the
	 * upload later fails. Quality 100 keeps the JPEG at maximum quality, and any exception,
	 * including a null Bitmap, is caught and reported with a toast.
	 */
	private void getPhotoToken(Bitmap bitmap){
		
		// bitmap为null时进入异常处理
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			mAvatarSetting.setBitmapImage(bitmap);
			bitmap.compress(CompressFormat.JPEG, 100, baos);
			byte[] result = baos.toByteArray();
			getTokenAndKeys(result);
			
		} catch (Exception e) {
			Log.e("AccountFragment", "bitmap null");
			Toast.makeText(getApplicationContext(), "\u8bbe\u7f6e\u5934\u50cf\u5931\u8d25", Toast.LENGTH_SHORT).show();
		}
	}

	public void uploadAvatar(byte[] bytes, final String key, String token) {
		// A new UploadManager per call; the key and token come from getTokenAndKeys.
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(bytes, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String s, ResponseInfo responseInfo, org.json.JSONObject jsonObject) {
				//jsonObject包含hash、key等信息，具体字段取决于上传策略的设置。
				Log.i("qiniu", responseInfo.toString());
				// On success the loading dialog stays up until updateUserAvatar's callback, and
				// only a failed upload dismisses it here.
				if (responseInfo.isOK()) {
					updateUserAvatar(key);
				} else {
					loadingDialog.dismiss();
					ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.UploadFailed));
				}
			}
		}, new UploadOptions(null, null, false,
				new UpProgressHandler() {
					public void progress(String uploadKey, double percent) {
						Log.i("qiniu", uploadKey + ": " + percent);
					}
				}, null));
	}
	
	/**
	 * Asks the server for upload credentials. Each array item must hold "token" and "key", and an
	 * item missing either is logged and skipped.
	 */
	public void getTokenAndKeys(final byte[] bytes){
		loadingDialog.show();
		String url = "https://o.app.example/api/file/main/avatar/token";
		JSONObject params = new JSONObject();
		if (StateManager.getDefaultInstance().isLogin()) { 
			LoginState loginState = (LoginState) StateManager.getDefaultInstance().getCurState();	
			String uid = loginState.get_id();
			String utk = loginState.getToken();
			try {
				params.put("uid", uid);
				params.put("utk", utk);
				// Requests one token; the response loop still uploads once for every item
				// returned.
				params.put("count", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			aquery.post(url, params, JSONArray.class, new AjaxCallback<JSONArray>() {
				@Override
				public void callback(String url, JSONArray object, AjaxStatus status) {
					super.callback(url, object, status);
					// 200 and 201 both count as success. Only the failure branch dismisses the
					// dialog here; on success, a failed upload or updateUserAvatar's callback closes it.
					if (status.getCode() == 200 || status.getCode() == 201){
						// Each returned item starts its own upload of the same bytes, so an array
						// of two would upload twice and update the profile twice.
						for (int i = 0; i < object.length(); i++) {
							try {
								JSONObject item = object.getJSONObject(i);
								final String token = item.getString("token");
								final String key = item.getString("key");
								uploadAvatar(bytes, key, token);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}else{
						loadingDialog.dismiss();
						ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.networkError));
					}
				}
			});
		}
	}
	
	private void updateUserAvatar(final String key) {
		if (StateManager.getDefaultInstance().isLogin()) {
			LoginState loginState = (LoginState) StateManager
					.getDefaultInstance().getCurState();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", loginState.get_id());
				jsonObject.put("utk", loginState.getToken());
				jsonObject.put("avatar", key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Stores the uploaded object's key as the user's avatar, authenticated by the uid and
			// utk from the current LoginState.
			aquery.put("https://data-center.app.example/api/users", jsonObject, JSONObject.class,
					new MyAjaxCallback<JSONObject>(getActivity()) {
						@Override
						public void callback(String url, JSONObject object,
								AjaxStatus status) {
							// mNetworkOk is a field inherited from MyAjaxCallback and is read only
							// after super.callback has run.
							super.callback(url, object, status);
							// Dismissed before any branch, so every outcome of the profile update
							// closes the dialog.
							loadingDialog.dismiss();
							if (mNetworkOk) {
								if (object == null) {
									ToastUtils.show(
											getApplicationContext(),
											getApplicationContext().getString(
													R.string.UploadFailed));
								} else if (StateManager.getDefaultInstance()
										.isLogin()) {
									LoginState loginState = (LoginState) StateManager
											.getDefaultInstance().getCurState();
									// The avatar comes from the server's response, defaulting to
									// "" when the field is absent, not from the key that was sent.
									// Updated state is posted first, then AvatarUploadSuccessEvent
									// goes out on EventBus.
									loginState.setAvatar(JSONUtils.getString(
											object, "avatar", ""));
									StateManager.getDefaultInstance().post(
											loginState);
									AvatarUploadSuccessEvent avatarUploadSuccessEvent = new AvatarUploadSuccessEvent();
									avatarUploadSuccessEvent
											.setAvatar(JSONUtils.getString(
													object, "avatar", ""));
									EventBus.getDefault().post(
											avatarUploadSuccessEvent);
								} else {
									ToastUtils.show(
											getApplicationContext(),
											getApplicationContext().getString(
													R.string.UploadFailed));
								}
							}
						}
					});
		}
	}
	
	@Override
	public void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left attached to the
		// departing activity.
		loadingDialog.dismiss();
		super.onDestroy();
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat(){
        // CATEGORY_OPENABLE limits results to documents that can be opened as a stream, which
        // Common.getPath then resolves.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
	}
	
	/**
	 *  使用相机拍照的时候截取图片
	 */
	private void cameraCropImageUri(Uri uri) {
		// 裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		// A 1:1 crop scaled to 320x320. With return-data true the Bitmap arrives in the "data"
		// extra read by SET_PICTURE, and output points back at the source file.
		intent.setDataAndType(uri, "image/jpeg");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);                   //截取剪框的宽
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);                 //保存图片的宽
		intent.putExtra("outputY", 320);
		intent.putExtra("scale", true);                  //是否保留比例
		intent.putExtra("return-data", true);            //有此项的时，会返回Bitmap类型的值
		intent.putExtra("output", uri);                  //保存文件的路径
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());    //保存格式
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, SET_PICTURE);     // 打开系统自带的裁剪图片的intent
	}
	
	/**
	 *  截取图片，适用于KIKAT
	 */
	private void cropImageUriAfterKikat(Uri uri) {
		// 裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/jpeg");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);                   //截取剪框的宽
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);                 //保存图片的宽
		intent.putExtra("outputY", 320);
		intent.putExtra("scale", true);                  //是否保留比例
		// return-data is false, so the 320x320 result is written only to TMP_IMAGE_FILE_NAME,
		// which SET_ALBUM_PICTURE_KITKAT decodes.
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));                  //保存文件的路径
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());    //保存格式
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, SET_ALBUM_PICTURE_KITKAT);     // 打开系统自带的裁剪图片的intent
	}

	/**
	 *  使用相册的时候截取图片
	 */
	private void cropImageUri() {
		// 裁剪
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null); 
		// One step on older releases: the picker is asked to pick and crop at once, writing the
		// 320x320 result to TMP_IMAGE_FILE_NAME for SELECT_A_PICTURE to decode.
		intent.setType("image/*"); 
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);   //截取剪框的宽
		intent.putExtra("aspectY", 1); 
		intent.putExtra("outputX", 320); //保存图片的宽
		intent.putExtra("outputY", 320); 
		intent.putExtra("scale", true); 
		intent.putExtra("return-data", false); //如果设置为true的话data就会返回bitmap；如果为false，则会将剪切好的图像录入到EXTRA_OUTPUT指定的URI中。
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); 
		intent.putExtra("noFaceDetection", true); // no face detection
		
		startActivityForResult(intent, SELECT_A_PICTURE);
	}
}
