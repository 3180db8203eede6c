/*
 * Adds a grid of post images under a post row. On each bind the old image views are removed, and
 * one PostItemImageView is added per image URL, loaded at the square size and opening the image
 * browser at that image. The square size comes from the screen width when a holder is made.
 */
package cn.pririrex.www.binder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ImageBrowserActivity;
import cn.pririrex.www.entities.CirclePostItemInfo;
import cn.pririrex.www.views.PostItemImageView;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

/**
 * Rows of posts with images (ONE_TEXT_IMAGE, TEXT_IMAGES): the images as squares, three to a
 * line; a tap opens the image viewer at that image.
 */
public class CirclePostItemImagesBinder extends CirclePostItemBinder {

    /**
     * Static and shared by every instance. It is 0 until the first holder is made and is refreshed
     * by each newViewHolder.
     */
    private static int sMinHeight;

    public CirclePostItemImagesBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<CirclePostItemInfo> list) {
        super(dataBindAdapter, list);
    }

    /**
     * The side of an image square: a little under a third of the screen width.
     */
    public static int getMinHeight() {
        return sMinHeight;
    }

    @Override
    protected int getExtraLayout() {
        return R.layout.view_post_images;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        // Three tenths of the width in pixels, using integer division: a screen 1080 px wide gives
        // 324.
        sMinHeight = parent.getResources().getDisplayMetrics().widthPixels * 3 / 10;
        return super.newViewHolder(parent);
    }

    @Override
    protected void bindExtra(AQuery aq, final CirclePostItemInfo item) {
        ViewGroup images = (ViewGroup) aq.id(R.id.postImages).getView();
        final Context context = images.getContext();
        // A recycled holder still holds the previous post's images, so they are cleared before new
        // ones are added.
        images.removeAllViews();
        for (int i = 0; i < item.getImages().size(); i++) {
            PostItemImageView image = new PostItemImageView(context, null);
            images.addView(image);
            // One-based: the first image is sent as index 1.
            final int index = i + 1;
            // sMinHeight is also AQuery's target width, so images are downsized to about the
            // square's side.
            aq.id(image).image(item.getImages().get(i), true, true, sMinHeight, R.drawable.news_image_place_holder).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ImageBrowserActivity.class).putExtra("post_item_info", item).putExtra("index", index));
                }
            });
        }
    }
}
