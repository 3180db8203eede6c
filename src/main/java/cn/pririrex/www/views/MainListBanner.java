/*
 * Shows an auto-advancing image banner with a title and a line indicator. onFinishInflate looks up
 * the pager and indicator among the inflated children and uses reflection to give the pager a
 * fixed-duration eased scroller. getData fetches a JSON array, turns each element into a
 * BannerInfo with Gson and passes the list to setData. setData installs an adapter, which is also
 * the page listener, and starts autoplay. Autoplay is a chain of delayed BannerHandler messages:
 * each update moves one page forward and posts the next. Dragging pauses the chain, an idle pager
 * restarts it, and detaching clears it.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.APIParams;
import cn.pririrex.www.entities.BannerInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.viewpagerindicator.LinePageIndicator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainListBanner extends RelativeLayout {
    private JazzyViewPager mViewPager;
    private LinePageIndicator mIndicator;
    private Handler mHandler;
    /**
     * Quintic ease-out, f(t) = (t-1)^5 + 1, which maps 0 to 0 and 1 to 1. At t = 0.5 it already
     * gives 0.96875, so most of the page movement happens early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
    /**
     * Bound to this banner, so id lookups such as the title view search its children.
     */
    private AQuery mAQ = new AQuery(this);


    public MainListBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs children with these ids, which exist once inflation has finished.
        mViewPager = (JazzyViewPager) findViewById(R.id.viewPager);
        mIndicator = (LinePageIndicator) findViewById(R.id.indicator);
        // Queued messages hold the banner only through a weak reference, so a pending message does
        // not keep the view alive.
        mHandler = new BannerHandler(new WeakReference<>(this));
        try {
            // Swaps ViewPager's private mScroller field for the fixed-duration scroller. If
            // reflection fails, the exception is caught and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(), sInterpolator);
            scrollerField.set(mViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps up to four pages on each side of the current one alive, so small banners are not
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Autoplay stops while the banner is off the window and starts again when it returns.
        if (mViewPager.getAdapter() != null) {
            updateBanner();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing every pending message ends the autoplay chain while the banner is off screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * A null or empty list is ignored and the previous adapter stays. The list is copied, so later
     * changes to the caller's list do not reach the pager.
     */
    public void setData(List<BannerInfo> listdata) {
        if (listdata != null && listdata.size() > 0) {
            BannerAdapter bannerAdapter = new BannerAdapter(new ArrayList<>(listdata));
            // The indicator passes page events on to the adapter, which updates the title and
            // pauses or resumes autoplay.
            mIndicator.setOnPageChangeListener(bannerAdapter);
            mViewPager.setAdapter(bannerAdapter);
            if (listdata.size() >= 2) {
                mIndicator.setVisibility(VISIBLE);
            } else {
                mIndicator.setVisibility(GONE);
            }
            // Each call posts another update; the handler removes pending updates when it runs, so
            // repeated calls collapse into a single chain.
            updateBanner();
            mIndicator.setViewPager(mViewPager);
        }
    }

    private void updateBanner() {
        // The current index is recorded when the message is posted, and the handler advances from
        // that value.
        Message msg = mHandler.obtainMessage(BannerHandler.MSG_UPDATE_IMAGE);
        msg.arg1 = mViewPager.getCurrentItem();
        mHandler.sendMessageDelayed(msg, BannerHandler.MSG_DELAY);
    }

    public void getData() {
        // 首页数据请求
        mAQ.ajax("http://data-center.example/api/" + APIParams.INDEX + Common.getChannelID(getContext()), JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null) {
                    List<BannerInfo> list = new ArrayList<>();
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = object.getJSONObject(i);
                            Gson gson = new Gson();
                            BannerInfo bannerInfo = gson.fromJson(jsonObject.toString(), BannerInfo.class);
                            list.add(bannerInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    setData(list);
                }
            }
        });
    }

    private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private ArrayList<BannerInfo> dataList;

        public BannerAdapter(ArrayList<BannerInfo> dataList) {
            this.dataList = dataList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final BannerInfo imageBannerInfo = dataList.get(position);
            BitmapAjaxCallback bitmapAjaxCallback = new BitmapAjaxCallback() {
                @Override
                protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    // Switch to center-crop once the loaded image is delivered
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    super.callback(url, iv, bm, status);
                }
            };

            Bitmap bitmap = mAQ.getCachedImage(R.drawable.default_background);
            bitmapAjaxCallback.preset(bitmap);
            bitmapAjaxCallback.fallback(R.drawable.default_background);
            // Memory and file caching are both enabled for banner images.
            mAQ.id(imageView).image(Common.AnalyseImageURL(imageBannerInfo.getImage()), true, true, 0, 0, bitmapAjaxCallback);

            // Refreshes the title for the pager's current page each time a page is built.
            onPageSelected(mViewPager.getCurrentItem());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "article" opens the article screen with the article id; "browser" and any
                    // other type open the browser screen with the link. NEW_TASK lets the activity
                    // start from a context that is not an activity.
                    BannerInfo bannerInfo = dataList.get(position);
                    switch (bannerInfo.getType()) {
                        case "browser":
                            view.getContext().startActivity(new Intent(view.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", bannerInfo.getLink()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        case "article":
                            view.getContext().startActivity(new Intent(view.getContext(), ArticleWebviewActivity.class).putExtra("webview_params", bannerInfo.getArticleId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        default:
                            view.getContext().startActivity(new Intent(view.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", bannerInfo.getLink()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                    }
                }
            });
            container.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mViewPager.setObjectForPosition(imageView, position);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view registered for this position in JazzyViewPager; the object argument
            // is not used.
            container.removeView(mViewPager.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself, so the view is its own key.
            return view == o;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            BannerInfo imageBannerInfo = dataList.get(position);
            mAQ.id(R.id.bannerTitle).text(imageBannerInfo.getTitle());

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // IDLE also follows each automatic scroll, which posts a second update. The handler
            // removes that duplicate when the first update runs, so pages still advance every 3000
            // ms.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    updateBanner();
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // Sent at once; the handler removes any pending update and posts nothing,
                    // which pauses autoplay until the next IDLE.
                    Message msg = mHandler.obtainMessage(BannerHandler.MSG_KEEP_SILENT);
                    msg.arg1 = mViewPager.getCurrentItem();
                    mHandler.sendMessage(msg);
                    break;
            }
        }
    }

    /**
     * Makes every page change take 600 ms, whatever duration the pager asks for.
     */
    private class FixedSpeedScroller extends Scroller {
        private int mDuration = 600;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }


    private class BannerHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;

        protected static final long MSG_DELAY = 3000;
        /**
         * Overwritten from arg1 on every message, so it does not keep its value between messages.
         */
        private int currentItem = 0;// 当前图片的索引号
        private WeakReference<MainListBanner> weakReference;

        protected BannerHandler(WeakReference<MainListBanner> wk) {
            weakReference = wk;
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainListBanner banner = weakReference.get();
            if (banner == null) {
                return;
            }
            // Clearing pending updates first keeps at most one autoplay chain alive.
            if (banner.mHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                banner.mHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            currentItem = msg.arg1;
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    // Wraps to the first page; with 3 pages and arg1 = 2, the index becomes 3 and
                    // is reset to 0.
                    currentItem = currentItem >= mViewPager.getAdapter().getCount() ? 0 : currentItem;
                    banner.mViewPager.setCurrentItem(currentItem, true); // 滑动到下一张
                    banner.updateBanner();
                    break;
                case MSG_KEEP_SILENT:
                    //只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    banner.updateBanner();
                    break;
                case MSG_PAGE_CHANGED:
                    currentItem = msg.arg1;
                    break;
            }
        }
    }

}
