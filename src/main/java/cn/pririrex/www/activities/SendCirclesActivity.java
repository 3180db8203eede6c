/*
 * Runs the screen for composing a circle post from text plus up to 9 photos, or for leaving to
 * pick a bet list or lottery plan to share. The chosen photos live in the static Bimp lists: bmp
 * holds the bitmaps and drr holds the file paths. The grid adapter, the camera result and
 * onRestart all read or change those lists. When sending, getSendParams returns the JSON at once
 * for a text-only post. With photos, the chain runs getUploadKey, then sendPhotos, then
 * sendCircleRequest, and ajaxCallback finishes the screen on success. mKeyList and mTokenList are
 * filled by index and cleared on every failure, so the next attempt starts empty.
 */
package cn.pririrex.www.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.adapters.PhotoGridViewAdapter;
import cn.pririrex.www.entities.PreferencesNames;
import cn.pririrex.www.event.PhotoUploadEvent;
import cn.pririrex.www.event.SendCircleSuccessEvent;
import cn.pririrex.www.utils.Bimp;
import cn.pririrex.www.utils.Common;
import cn.pririrex.www.utils.FileUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表智囊说说的页面
 *
 */
public class SendCirclesActivity extends SendCircleBaseActivity {

    private GridView mGridView;

    private TextView mTvSharePlan;
    private TextView mTvSharePhoto;
    private PhotoGridViewAdapter adapter;

    // 拍照保存的文件路径
    private String path = "";

    /**
     * Read from the "send_circle_activity_type" extra. The value CIRCLE_TYPE, together with typeId
     * 0, makes exec show the circle-picking radio group.
     */
    private int mSendCirclesActivityType;
    /**
     * Is true while the plan button is collapsed and the photo button is shifted left.
     * playTvShareViewAnimation uses it so that the hide and show animations each run only once in
     * a row.
     */
    private boolean isAnimationExecute = false;

    /**
     * Request code passed to startActivityForResult in photo(), and matched again in
     * onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;

    /**
     * 显示圈子选择的页面类型
     */
    private static final int CIRCLE_TYPE = 1;

    // 是否添加照片的标识位
    private boolean isPhotoExist = false;

    // 首先获得上传的keys
    private List<String> mKeyList;
    /**
     * Parallel to mKeyList: index i of each list belongs to the same upload slot and to the i-th
     * bitmap in sendPhotos.
     */
    private List<String> mTokenList;

    // 发表说说后的回调，目的是提醒用户发表是否成功
    private AjaxCallback<JSONObject> ajaxCallback = new AjaxCallback<JSONObject>() {
        @Override
        public void callback(String url, JSONObject object, AjaxStatus status) {
            super.callback(url, object, status);
            loadingDialog.dismiss();
            // Only HTTP 200 and 201 count as a successful post. Any other code, including a
            // network failure, goes to the error branch.
            if (status.getCode() == 200 || status.getCode() == 201) {
                ToastUtils.show(SendCirclesActivity.this, "发表成功！");

                // The saved draft text is dropped, because it has now been posted.
                mTempContent = "";
                // 发送一个发表说说成功后的刷新
                EventBus.getDefault().post(new SendCircleSuccessEvent());
                finish();
            } else {
                // getUploadKey appends to these lists. Clearing them here stops keys left from a
                // failed attempt from being paired with photos on the next try.
                mKeyList.clear();
                mTokenList.clear();
                try {
                    // Shows the server's "message" field, or "发送失败" when it is missing. With no
                    // error body (no connection) it shows the network error. If the error body is
                    // not JSON, the exception is logged and no toast is shown.
                    String message = status.getError() == null ? getString(R.string.networkError)
                            : JSONUtils.getString(new JSONObject(status.getError()), "message", "发送失败");
                    ToastUtils.show(SendCirclesActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void findViews() {
        // Views inside a ViewStub do not exist until inflate() runs. The stub is therefore
        // inflated before super.findViews() and before the lookups below.
        ViewStub viewStub = (ViewStub) findViewById(R.id.sendCircle);
        viewStub.inflate();
        super.findViews();

        mGridView = (GridView) findViewById(R.id.gvPhoto);
        mTvSharePlan = (TextView) findViewById(R.id.share_plan_textview);
        mTvSharePhoto = (TextView) findViewById(R.id.share_photo_textview);

        // The lists are created here, before exec(), so they exist before any send path or
        // callback can add to them or clear them.
        mKeyList = new ArrayList<String>();
        mTokenList = new ArrayList<String>();

        exec();
    }

    /**
     * 处理选择按钮的点击事件
     *
     * @param isSHow true为展示，false为隐藏
     */
    @Override
    protected void executeSelectHandler(boolean isSHow) {
        playTvShareViewAnimation(isSHow);
    }

    private void exec() {
        addPlanButtonClick();
        adapter = new PhotoGridViewAdapter(this);
        adapter.update();
        mGridView.setAdapter(adapter);

        // Both extras default to 0. A typeId of 0 means no circle was chosen by the caller.
        mSendCirclesActivityType = getIntent().getIntExtra("send_circle_activity_type", 0);

        typeId = getIntent().getIntExtra("circle_type", 0);
        // Stores the incoming circle type under "circle_type" in preferences, including 0 when the
        // extra is missing.
        PreferencesUtils.putInt(this, "circle_type", typeId);
        // The radio group for choosing a circle is shown only when this screen was opened in
        // circle mode without a preset type. Otherwise it is hidden.
        if (mSendCirclesActivityType == CIRCLE_TYPE && typeId == 0) {
            mAq.id(R.id.RadioGroup).visibility(View.VISIBLE);
            radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
            radioGroup.setOnCheckedChangeListener(this);

            mAq.id(R.id.shareTo).text(getString(R.string.SendCircleTo));
            mAq.id(R.id.tvToCircle).text(getString(R.string.SelectTo));
        } else {
            mAq.id(R.id.RadioGroup).visibility(View.GONE);
        }

        // For circle type 5 the plan button is hidden. onRestart skips the slide animation for
        // this type for the same reason.
        if (typeId == 5) {
            mTvSharePlan.setVisibility(View.GONE);
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The tapped grid position is passed as "ID", so the explorer opens at that photo.
                Intent intent = new Intent(SendCirclesActivity.this, PhotoExplorerActivity.class);
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        });

        mGridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
//                隐藏输入键盘

                Common.showIM(false, mContent);
                // Returning false leaves the event unconsumed, so the grid still scrolls and
                // reports item clicks after the keyboard is hidden.
                return false;
            }
        });
    }

    /**
     * 添加计划按钮的点击事件
     */
    @SuppressWarnings("ConstantConditions")
    private void addPlanButtonClick() {
        mTvSharePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                隐藏输入键盘
                Common.showIM(false, mContent);

                // Types 2 and 3 go straight to the soccer or basketball bet list. Type 4 shows the
                // popup limited to number lotteries. Type 1 and every other value show the full
                // six-item popup.
                switch (typeId) {
                    case 1:
                        planPopupWindow(false, false);
                        break;

                    // 足球投注单
                    case 2:
                        // The typed text is kept in mTempContent before finish(), so it survives
                        // leaving this screen.
                        mTempContent = mContent.getText().toString().trim();
                        MobclickAgent.onEvent(SendCirclesActivity.this, "onBetListClicked");
                        startActivity(new Intent(SendCirclesActivity.this, SoccerBetListActivity.class));
                        finish();
                        break;

                    // 篮球投注单
                    case 3:
                        mTempContent = mContent.getText().toString().trim();
                        startActivity(new Intent(SendCirclesActivity.this, BasketBallBetListActivity.class));
                        finish();
                        break;

                    // 彩票
                    case 4:
                        planPopupWindow(true, false);
                        break;

                    default:
                        planPopupWindow(false, false);
                        break;
                }
            }
        });

        mTvSharePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                隐藏输入键盘
                Common.showIM(false, mContent);

                // The cap is 9 photos. At 9 the source menu is not shown and a limit toast appears
                // instead.
                if (Bimp.bmp.size() < 9) {
                    popUpMenu();
                } else {
                    ToastUtils.show(SendCirclesActivity.this, getString(R.string.PhotoNumberLimit));
                }
            }
        });
    }

    /**
     * 选择照片来源的pop up menu
     */
    @SuppressWarnings("ConstantConditions")
    public void popUpMenu() {
        RelativeLayout menuView = (RelativeLayout) View.inflate(this, R.layout.view_pop_up_window, null);
        // The last argument makes the popup focusable, so the back key and outside taps dismiss
        // it.
        final PopupWindow mPopupWindow = new PopupWindow(menuView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        ColorDrawable black = new ColorDrawable(Color.BLACK);
        black.setAlpha(125);
        mPopupWindow.setBackgroundDrawable(black);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // Anchored at the bottom of the root view and raised by Common.getVirtualKeyHeight(this).
        mPopupWindow.showAtLocation(findViewById(R.id.sendCirclesRoot), Gravity.BOTTOM, 0,
                Common.getVirtualKeyHeight(this));

        // The activity window is dimmed to 0.7 alpha while the menu is open. The dismiss listener
        // below sets it back to 1, whichever button closed the menu.
        final WindowManager.LayoutParams lpAlpha = getWindow().getAttributes();
        lpAlpha.alpha = 0.7f;
        lpAlpha.windowAnimations = R.style.alphaAnimation;
        getWindow().setAttributes(lpAlpha);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lpAlpha.alpha = 1f;
                lpAlpha.windowAnimations = R.style.alphaAnimation;
                getWindow().setAttributes(lpAlpha);
            }
        });

        TextView camera = (TextView) menuView.findViewById(R.id.tvOne);
        TextView album = (TextView) menuView.findViewById(R.id.tvTwo);
        TextView cancel = (TextView) menuView.findViewById(R.id.tvThree);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The popup is dismissed before the camera starts, so the window alpha is already
                // restored when the user returns.
                photo();
            }
        });

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(SendCirclesActivity.this, AlbumSelectActivity.class);
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // A tap on the menu's root layout outside the three buttons also closes it.
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 选择希望分享什么的pupup window
     *
     * @param isLotery    true为只显示数字彩种
     * @param isSporttery true为只显示足球与篮球
     */

    @SuppressWarnings("ConstantConditions")
    public void planPopupWindow(final boolean isLotery, final boolean isSporttery) {
        RelativeLayout relativePopupView = (RelativeLayout) View.inflate(this, R.layout.view_plan_popup_window, null);
        final PopupWindow mPopupWindow = new PopupWindow(relativePopupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        List<Integer> imageArray = new ArrayList<Integer>();
        imageArray.add(R.drawable.jczq);
        imageArray.add(R.drawable.ssq);
        imageArray.add(R.drawable.dlt);
        imageArray.add(R.drawable.fc3d);
        imageArray.add(R.drawable.pl3);
        imageArray.add(R.drawable.jclq);

        List<String> textArray = new ArrayList<String>();
        textArray.add(getString(R.string.SoccerLottery));
        textArray.add(getString(R.string.ssq));
        textArray.add(getString(R.string.dlt));
        textArray.add(getString(R.string.fc3d));
        textArray.add(getString(R.string.pl3));
        textArray.add(getString(R.string.basketball));


        // Removing index 0 (soccer) shrinks the list. Index 4 then points at basketball, which was
        // at index 5. That leaves ssq, dlt, fc3d and pl3 at positions 0 to 3.
        if (isLotery) {
            imageArray.remove(0);
            textArray.remove(0);

            imageArray.remove(4);
            textArray.remove(4);
        }

        // Removing index 1 four times drops ssq, dlt, fc3d and pl3, which leaves soccer at
        // position 0 and basketball at position 1.
        if (isSporttery) {
            for (int i = 0; i < 4; i++) {
                imageArray.remove(1);
                textArray.remove(1);
            }
        }

        for (int i = 0; i < imageArray.size(); i++) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Image", imageArray.get(i));
            hashMap.put("Text", textArray.get(i));
            list.add(hashMap);
        }

        GridView gridView = (GridView) relativePopupView.findViewById(R.id.plan_popup_grid_view);
        gridView.setAdapter(new SimpleAdapter(this, list, R.layout.view_plan_popup_gird_item, new String[]{"Image", "Text"}, new int[]{R.id.plan_popup_grid_image, R.id.plan_popup_grid_text}));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                mTempContent = mContent.getText().toString().trim();
                // A position means a different screen in each filtered list. For example, position
                // 1 opens Daletou in lottery mode, basketball in sports mode, and SSQ in the full
                // list. Cases 4 and 5 can only be reached in the full six-item list.
                switch (position) {
                    case 0:
                        if (isLotery) {
                            startActivity(new Intent(SendCirclesActivity.this, SSQActivity.class));
                        } else {
                            MobclickAgent.onEvent(SendCirclesActivity.this, "onBetListClicked");
                            startActivity(new Intent(SendCirclesActivity.this, SoccerBetListActivity.class));
                        }
                        finish();
                        break;
                    case 1:
                        if (isLotery) {
                            startActivity(new Intent(SendCirclesActivity.this, DaletouActivity.class));
                        } else if (isSporttery) {
                            startActivity(new Intent(SendCirclesActivity.this, BasketBallBetListActivity.class));
                        } else {
                            startActivity(new Intent(SendCirclesActivity.this, SSQActivity.class));
                        }
                        finish();
                        break;
                    case 2:
                        if (isLotery) {
                            startActivity(new Intent(SendCirclesActivity.this, FC3DLotterySelectActivity.class));
                        } else {
                            startActivity(new Intent(SendCirclesActivity.this, DaletouActivity.class));
                        }
                        finish();

                        break;
                    case 3:
                        if (isLotery) {
                            startActivity(new Intent(SendCirclesActivity.this, Pl3LotterySelectActivity.class));
                        } else {
                            startActivity(new Intent(SendCirclesActivity.this, FC3DLotterySelectActivity.class));
                        }
                        finish();
                        break;
                    case 4:
                        startActivity(new Intent(SendCirclesActivity.this, Pl3LotterySelectActivity.class));
                        finish();
                        break;
                    case 5:
                        startActivity(new Intent(SendCirclesActivity.this, BasketBallBetListActivity.class));
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        ColorDrawable black = new ColorDrawable(Color.BLACK);
        black.setAlpha(125);
        mPopupWindow.setBackgroundDrawable(black);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // Unlike popUpMenu, the dimming is applied only after showAtLocation. The dismiss listener
        // restores only the alpha.
        final WindowManager.LayoutParams lpAlpha = getWindow().getAttributes();
        lpAlpha.alpha = 0.7f;
        lpAlpha.windowAnimations = R.style.alphaAnimation;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lpAlpha.alpha = 1f;
                getWindow().setAttributes(lpAlpha);
            }
        });
        mPopupWindow.showAtLocation(findViewById(R.id.sendCirclesRoot), Gravity.BOTTOM, 0,
                Common.getVirtualKeyHeight(this));
        getWindow().setAttributes(lpAlpha);

        relativePopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // mkdir creates only the last folder level under external storage. If the folder already
        // exists, nothing changes.
        File file = new File(Environment.getExternalStorageDirectory() + "/vipc_temp/");

        if (!file.exists()) {
            file.mkdir();
        }

        // A millisecond timestamp gives each capture its own file name.
        File photo = new File(Environment.getExternalStorageDirectory() + "/vipc_temp/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        // The path is kept in a field because, with EXTRA_OUTPUT set, the camera writes to this
        // file and onActivityResult has only this field to find it.
        path = photo.getPath();
        Uri imageUri = Uri.fromFile(photo);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onRestart() {
        // The adapter is refreshed from the Bimp lists first, so photos added by the camera, the
        // album or the explorer show up when the user comes back.
        adapter.update();
        super.onRestart();
        // The animation is called before isPhotoExist becomes true, because
        // playTvShareViewAnimation returns early once the flag is set. With no photos, the flag is
        // cleared first so that the show animation can run.
        if (Bimp.drr.size() > 0) {
            if (typeId != 5) {
                playTvShareViewAnimation(false);
            }

            isPhotoExist = true;
        } else {
            isPhotoExist = false;
            if (typeId != 5) {
                playTvShareViewAnimation(true);
            }
        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        // The Bimp lists are static and outlive this activity, so they are emptied here. This way
        // the next compose screen starts with no photos.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        FileUtils.deleteDir();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A cancelled capture adds nothing. The photo is added
                // only while fewer than 9 are held.
                if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前发什么类型的Circle
     *
     * @return 当前发什么类型的Circle
     */
    @Override
    protected int getSendType() {
        // Tells the base class that this screen posts circle type 1.
        return 1;
    }

    /**
     * 获取发送后发送的回调对象
     *
     * @return 发送后发送的回调对象
     */
    @Override
    protected AjaxCallback getAjaxCallback() {
        return ajaxCallback;
    }

    /**
     * 获取发送所需的JSON
     *
     * @return JSON
     */
    @Override
    protected JSONObject getSendParams() {
        // An empty text box stops the send with a toast and dismisses the loading dialog, even
        // when photos are attached.
        if (mContent.getText().toString().length() > 0 && mContent.getText().toString() != null) {
            // 如果没有图片发送请求
            if (Bimp.bmp.size() == 0) {
                PhotoUploadEvent photoUploadEvent = new PhotoUploadEvent();
                photoUploadEvent.setType(1);
                photoUploadEvent.setContent(mContent.getText().toString().trim());
                photoUploadEvent.setCircleSource(typeId);
                photoUploadEvent.setArticleId("");
                return getJsonObject(photoUploadEvent, typeId);
            } else {
                // 发表带照片的智囊说说
                getUploadKey();
            }
        } else {
            ToastUtils.show(SendCirclesActivity.this, getString(R.string.CirclesEmpty));
            loadingDialog.dismiss();
        }
        // Returns null both for empty text and for the photo path. In the photo path, the post is
        // sent later from sendPhotos once the uploads finish.
        return null;
    }

    /**
     * 获取标题栏的标题
     *
     * @return 标题栏的标题
     */
    @Override
    protected String getActionBarTitle() {
        return getString(R.string.sendNotes);
    }

    /**
     * 获取当前发送所需要的上传key
     */
    public void getUploadKey() {
        String url = "https://o.service.example/api/file/community/image/token";
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("utk", utk);
            // Asks for one upload slot per chosen photo path, so the reply array should hold one
            // entry for each photo.
            params.put("count", Bimp.drr.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AjaxCallback<JSONArray> ajaxCallback = new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray object, AjaxStatus status) {
                super.callback(url, object, status);

                // A body with any status below 400 counts as success. An entry missing "token" or
                // "key" is logged and skipped.
                if (object != null && status.getCode() < 400) {
                    // 如果成功
                    String token;
                    String key;
                    // Entries are appended in reply order, which keeps key i and token i at the
                    // same index in both lists.
                    for (int i = 0; i < object.length(); i++) {
                        try {
                            JSONObject temp = object.getJSONObject(i);
                            token = temp.getString("token");
                            key = temp.getString("key");

                            mKeyList.add(key);
                            mTokenList.add(token);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // 如果能获取uploadkey，则上传图片与发送请求
                    PhotoUploadEvent photoUploadEvent = new PhotoUploadEvent();
                    photoUploadEvent.setType(2);
                    photoUploadEvent.setBmp(Bimp.bmp);
                    photoUploadEvent.setDrr(Bimp.drr);
                    photoUploadEvent.setKeys(mKeyList);
                    photoUploadEvent.setTokens(mTokenList);
                    photoUploadEvent.setCircleSource(typeId);
                    photoUploadEvent.setArticleId("");
                    photoUploadEvent.setContent(mContent.getText().toString().trim());

                    // The lists are handed over as they are. sendPhotos then reads key i and token
                    // i for bitmap i.
                    sendPhotos(photoUploadEvent, typeId);

                } else {
                    // On a failed key request, the partial lists are cleared so a retry starts
                    // from empty. The loading dialog is closed before the error toast.
                    mKeyList.clear();
                    mTokenList.clear();

                    loadingDialog.dismiss();
                    // 如果不成功
                    ToastUtils.show(SendCirclesActivity.this, getString(R.string.networkError));
                }

            }
        };
        mAq.post(url, params, JSONArray.class, ajaxCallback);
    }

    private void playTvShareViewAnimation(boolean isShow) {
        int time = 300;
        // Once photos exist, the buttons stay in their collapsed layout, and neither direction
        // animates.
        if (isPhotoExist) {
            return;
        }

        if (isShow) {
            if (isAnimationExecute) {
                mTvSharePlan.setPivotX(0);
                mTvSharePlan.setPivotY(0);
                mTvSharePlan.invalidate();
                // The photo button slides by its own width plus 12 pixels, which fills the space
                // the collapsing plan button leaves.
                int translaWidth = mTvSharePhoto.getWidth() + 12;

                // With pivot X at 0, scaling from 0 to 1 grows the plan button out from its left
                // edge. The photo button slides back to about 1 at the same time.
                ObjectAnimator.ofFloat(mTvSharePlan, "scaleX", 0, 1).setDuration(time).start();
                ObjectAnimator.ofFloat(mTvSharePhoto, "translationX", -translaWidth, 1).setDuration(time).start();

                isAnimationExecute = false;
            }
        } else {
            // Hides only if not already hidden, so repeated hide calls do not replay the
            // animation.
            if (!isAnimationExecute) {
                mTvSharePlan.setPivotX(0);
                mTvSharePlan.setPivotY(0);
                mTvSharePlan.invalidate();
                int translaWidth = mTvSharePhoto.getWidth() + 12;

                ObjectAnimator.ofFloat(mTvSharePlan, "scaleX", 1, 0).setDuration(time).start();
                ObjectAnimator.ofFloat(mTvSharePhoto, "translationX", 1, -translaWidth).setDuration(time).start();

                isAnimationExecute = true;
            }
        }
    }

    /**
     * 发送带图片的信息
     *
     * @param photoUploadEvent 相关信息的封装类
     * @param type             发表的圈子类型
     */
    public void sendPhotos(final PhotoUploadEvent photoUploadEvent, final int type) {
        // The counter is a one-element array so that the anonymous handlers can change it. It
        // counts successful uploads.
        final int[] count = {0};
        for (int i = 0; i < photoUploadEvent.getBmp().size(); i++) {
            UploadManager uploadManager = new UploadManager();
            byte[] bytes = Common.Bitmap2Bytes(photoUploadEvent.getBmp().get(i));
            // Bitmap i is uploaded with key i and token i, so the key and token lists must be at
            // least as long as the bitmap list.
            uploadManager.put(bytes, photoUploadEvent.getKeys().get(i), photoUploadEvent.getTokens().get(i), new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                            Log.i("qiniu", responseInfo.toString());
                            if (responseInfo.isOK()) {
                                // 最后一张图片上传完成后发送请求
                                if (count[0] == photoUploadEvent.getBmp().size() - 1) {
                                    // The post is sent from the completion that sees count already
                                    // equal to size minus 1. With 3 photos, the first two
                                    // successes raise the count to 2, and the third success sends
                                    // the post.
                                    sendCircleRequest(getJsonObject(photoUploadEvent, type));
                                }
                                count[0]++;
                            } else {
                                // A failed upload shows a toast, clears the shared key and token
                                // lists, and closes the dialog. The post is not sent by that
                                // completion.
                                ToastUtils.show(SendCirclesActivity.this, getString(R.string.networkError));
                                photoUploadEvent.getKeys().clear();
                                photoUploadEvent.getTokens().clear();
                                loadingDialog.dismiss();
                            }
                        }
                    },
                    new UploadOptions(null, null, false,
                            new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    Log.i("qiniu", key + ": " + percent);
                                }
                            }, null)
            );
        }

    }

    /**
     * 发送发表说说的请求
     *
     * @param info 请求参数
     */
    public void sendCircleRequest(JSONObject info) {
        String url = "https://o.service.example/api/community/posts";
        // The response goes to the shared ajaxCallback, which either finishes the screen or clears
        // the upload lists.
        mAq.post(url, info, JSONObject.class, ajaxCallback);
    }

    /**
     * 发表朋友圈的json封装
     *
     * @param photoUploadEvent 相关信息的封装类
     * @param type             发表的圈子类型
     * @return json
     */
    public JSONObject getJsonObject(PhotoUploadEvent photoUploadEvent, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
            object.put("utk", utk);
            object.put("content", photoUploadEvent.getContent());

            // Only type 2 events, which are photo posts, get an "images" array, filled with the
            // upload keys in order.
            if (photoUploadEvent.getType() == 2) {
                JSONArray imageArray = new JSONArray();
                for (int i = 0; i < photoUploadEvent.getKeys().size(); i++) {
                    imageArray.put(photoUploadEvent.getKeys().get(i));
                }
                object.put("images", imageArray);
            }

            object.put("typeId", type);
            // articleId is added only when it is non-empty. Both callers in this class pass "", so
            // it is always left out here.
            if (photoUploadEvent.getArticleId().length() != 0 && photoUploadEvent.getArticleId() != null) {
                object.put("articleId", photoUploadEvent.getArticleId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error returns null instead of a partly built object.
            return null;
        }
        return object;
    }


    @Override
    protected void RadioOneButtonClicked() {
        super.RadioOneButtonClicked();
        // Each radio override first runs the base handling, then stores its number, 1 to 5, under
        // TEMP_TYPE.
        PreferencesUtils.putInt(this, PreferencesNames.TEMP_TYPE, 1);
    }

    @Override
    protected void RadioTwoButtonClicked() {
        super.RadioTwoButtonClicked();
        PreferencesUtils.putInt(this, PreferencesNames.TEMP_TYPE, 2);
    }

    @Override
    protected void RadioThreeButtonClicked() {
        super.RadioThreeButtonClicked();
        PreferencesUtils.putInt(this, PreferencesNames.TEMP_TYPE, 3);
    }

    @Override
    protected void RadioFourButtonClicked() {
        super.RadioFourButtonClicked();
        PreferencesUtils.putInt(this, PreferencesNames.TEMP_TYPE, 4);
    }

    @Override
    protected void RadioFiveButtonClicked() {
        super.RadioFiveButtonClicked();
        PreferencesUtils.putInt(this, PreferencesNames.TEMP_TYPE, 5);
    }

}
