package cn.pririrex.www.adapters;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of a detail list row: an article (Title, Description, date) or a rating (nickName,
 * comment, ratingBar, date).
 */
public class DetailListViewHolder {
    public TextView Title;
    public TextView Description;
    public TextView date;
    public TextView comment;
    public TextView nickName;
    public RatingBar ratingBar;
}
