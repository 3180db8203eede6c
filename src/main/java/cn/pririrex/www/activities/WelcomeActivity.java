/*
 * Splash screen that first shows the welcome image cached from the last launch, then asks the
 * server for the current one. The callback turns the first returned entry into a sized image URL,
 * loads it only when it differs from the cached URL, and saves it to preferences for the next
 * start. Independently of that request, the main activity is started and this one finished after
 * 1550 ms. A bottom logo is shown only for one specific channel id.
 */
package cn.pririrex.www.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.pririrex.www.entities.APIParams;
import cn.pririrex.www.entities.WelcomeInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class WelcomeActivity extends Activity {
    protected SystemBarTintManager tintManager;
    private final String SHARED_PREFERENCES_NAME = "sharedPreferencesName";
    /**
     * Preferences key holding the URL of the last fetched welcome image.
     */
    public static final String WELCOME_IMAGE_URL = "welcome_image_url";
    private ImageView logo;
    private AQuery mAq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noFirstStart();
    }

    private void noFirstStart() {
        setContentView(R.layout.activity_welcome);

        mAq = new AQuery(this);

        // Falls back to an empty string on first launch, before any URL has been saved.
        String welcomeImgUrl = PreferencesUtils.getString(this, WELCOME_IMAGE_URL, "");
        // skipMemoryCache makes Glide bypass its in-memory cache for this image.
        Glide.with(this).load(welcomeImgUrl).skipMemoryCache(true).into(mAq.id(R.id.ivWelcomeImage).getImageView());

        mAq.ajax("http://data-center.example/api/" + APIParams.WELCOME, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                super.callback(url, object, status);
                Gson gson = new Gson();
                WelcomeInfo[] welcomeInfos = gson.fromJson(object, WelcomeInfo[].class);
                String imageUrl = "";
                // a failed request yields no body, so there is nothing to parse
                if (welcomeInfos != null && welcomeInfos.length > 0) {
                    imageUrl = welcomeInfos[0].getImage();
                    int[] sizes = welcomeInfos[0].getSizes();
                    imageUrl = imageUrl.substring(0, imageUrl.length() - 4);
                    StringBuffer s = new StringBuffer(imageUrl);
                    imageUrl = "http://image.example" + s.append("-" + sizes[0] + ".jpg").toString();

                    if(!imageUrl.equals(welcomeImgUrl)){
                        Glide.with(WelcomeActivity.this).load(imageUrl).skipMemoryCache(true).into(mAq.id(R.id.ivWelcomeImage).getImageView());
                    }
                    // Saved even when unchanged, so the next launch shows this URL straight from
                    // preferences.
                    PreferencesUtils.putString(WelcomeActivity.this, WELCOME_IMAGE_URL, imageUrl);
                }
            }
        });
        // The delay is posted right after the request starts and does not wait for its reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A back press during the wait has left the app, so the main screen stays closed.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1550);

        logo = (ImageView) findViewById(R.id.ivBottomLogo);
        // For every other channel the logo keeps the visibility set in the layout.
        if(Common.getChannelID(this).equals("Vipc-Mtsougou")){
            logo.setVisibility(View.VISIBLE);
        }
    }
}
