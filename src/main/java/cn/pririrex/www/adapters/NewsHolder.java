package cn.pririrex.www.adapters;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of a card row (MainListViewItemLayout): its header part and its article part.
 */
class NewsHolder {
    ImageView icon;
    TextView siteName;
    RatingBar ratingBar;
    TextView commentCount;
    ImageView commentIcon;
    TextView cycle;
    TextView Title;
    TextView Description;
    TextView Date;
    ImageView TagImage;
}
