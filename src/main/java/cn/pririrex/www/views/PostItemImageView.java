/*
 * Image view whose minimum width and height both equal CirclePostItemImagesBinder.getMinHeight(),
 * so a post image is at least that size on each side.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.pririrex.www.binder.CirclePostItemImagesBinder;

public class PostItemImageView extends ImageView {
    public PostItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumWidth(CirclePostItemImagesBinder.getMinHeight());
        setMinimumHeight(CirclePostItemImagesBinder.getMinHeight());
    }
}
