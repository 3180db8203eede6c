/*
 * Shows the bitmaps held in the static Bimp.bmp list as a grid of thumbnails. Bimp.drr holds
 * picked paths and Bimp.max counts how many of them already have a bitmap; update turns the rest
 * into bitmaps and refreshes. Any other code that edits drr, bmp or max changes this grid
 * directly.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pririrex.www.utils.Bimp;
import cn.pririrex.www.utils.Common;

/**
 * The photos picked for a post (Bimp.bmp), as square thumbnails.
 */
public class PhotoGridViewAdapter extends BaseAdapter {
    private Context context;

    public PhotoGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Loads the bitmaps of the paths added to Bimp.drr since the last call (a path that can't be
     * read is dropped) and shows them.
     */
    public void update() {
        // Runs until max catches up with drr; a failed load removes the path instead of advancing
        // max, so the next path slides into that index. Paths a, b, c with max 1 and b unreadable
        // end as a, c with max 2.
        while (Bimp.max < Bimp.drr.size()) {
            Bitmap bitmap = Bimp.revitionImageSize(Bimp.drr.get(Bimp.max));
            if (bitmap == null) {
                Bimp.drr.remove(Bimp.max);
            } else {
                Bimp.bmp.add(bitmap);
                Bimp.max++;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Bimp.bmp.size();
    }

    @Override
    public Object getItem(int position) {
        return Bimp.bmp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell fills its column's width and is 80 dp tall, converted to pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Common.dip2px(context, 80)));
        }
        imageView.setImageBitmap(Bimp.bmp.get(position));
        return imageView;
    }
}
