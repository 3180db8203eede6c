/*
 * Full-screen viewer for the images of one post, passed in serialized under "post_item_info". It
 * opens on the page given by "index", shows a circle indicator for the pages, and closes on a
 * single tap.
 */
package cn.pririrex.www.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.views.AlbumViewPager;
import cn.pririrex.www.views.MatrixImageView;

import com.app.vipc.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ImageBrowserActivity extends Activity{
	private AlbumViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features and flags are set before setContentView, since requestWindowFeature must
		// run before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// set window attributes
		super.onCreate(savedInstanceState);
		setContentView(R.layout.albumitem);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mViewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		CirclePostItemInfo postItemInfo = (CirclePostItemInfo) bundle
				.getSerializable("post_item_info");
		int index = bundle.getInt("index");
		mViewPager.setAdapter(mViewPager.new ViewPagerAdapter(postItemInfo.getImages()));
		mViewPager.setOnSingleTapListener(new MatrixImageView.OnSingleTapListener() {
			
			@Override
			public void onSingleTap() {
				ImageBrowserActivity.this.finish();
			}
		});
		mIndicator.setViewPager(mViewPager);
		// The index extra is treated as 1-based: an index of 3 opens page 2, which is the third
		// image. Passing false skips the scroll animation.
		mViewPager.setCurrentItem(index-1, false);
	}

}
