/*
 * Fills an album grid from a list of ImageBucketInfo: each cell shows the album's name, its image
 * count and its first image, loaded from file by Glide and center-cropped. Recycled cells are
 * reused, so every getView call rewrites all three views.
 */
package cn.pririrex.www.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pririrex.www.entities.ImageBucketInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The album grid: each album's first image, name and image count.
 */
public class ImageBucketAdapter extends BaseAdapter {
    private Activity activity;
    private List<ImageBucketInfo> dataList;

    public ImageBucketAdapter(Activity activity, List<ImageBucketInfo> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new cell; a recycled one keeps its layout and gets
        // new content below.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
        }
        ImageBucketInfo info = dataList.get(position);
        AQuery aq = new AQuery(convertView);
        aq.id(R.id.bucketName).text(info.getBucketName());
        aq.id(R.id.bucketCount).text(String.valueOf(info.getImageList().size()));
        // The cover is the album's first path opened as a File, so an album of 12 images shows
        // "12" as its count and image 0 as its cover.
        Glide.with(activity).load(new File(info.getImageList().get(0))).centerCrop().into(aq.id(R.id.bucketImage).getImageView());
        return convertView;
    }
}
