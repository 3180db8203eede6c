/*
 * Pages through the bitmaps held in Bimp's static lists, starting at the index passed as "ID" (0
 * when it is absent). The pager adapter reads Bimp.bmp directly instead of a copy, so every
 * removal must be followed by notifyDataSetChanged. Because getItemPosition returns POSITION_NONE,
 * the pager then drops and rebuilds every page. Deleting removes the same index from both bmp and
 * drr and lowers max, which keeps the lists aligned by position.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pririrex.www.utils.Bimp;

import com.app.vipc.R;

/**
 * Shows the photos picked for a post from the one tapped ("ID"); delete drops the photo shown and
 * closes the screen when none is left.
 */
public class PhotoExplorerActivity extends BaseActivity {
    /**
     * Kept as a field so that the delete listener can read the page being shown.
     */
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_explorer);
        pager = (ViewPager) findViewById(R.id.photoPager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return Bimp.bmp.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new ImageView that is never reused; destroyItem takes it out of
                // the container again.
                ImageView imageView = new ImageView(PhotoExplorerActivity.this);
                imageView.setImageBitmap(Bimp.bmp.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page counts as changed, so after a delete the pages are rebuilt. For
                // example, with 3 photos and index 1 shown, deleting leaves 2, and the former
                // index 2 photo appears at position 1.
                return POSITION_NONE;
            }
        });
        // ViewPager clamps the start index to the pages it has, so an "ID" past the end shows the
        // last photo.
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        mAq.id(R.id.btnDeletePhoto).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = pager.getCurrentItem();
                // The same index is removed from bmp and drr, so entries at equal positions still
                // belong together.
                Bimp.bmp.remove(position);
                Bimp.drr.remove(position);
                Bimp.max--;
                // Closing when the last photo is gone avoids leaving a pager with no pages.
                if (Bimp.bmp.isEmpty()) {
                    finish();
                } else {
                    pager.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
