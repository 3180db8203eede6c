/*
 * Feeds a ListView from a list of CardsInfo, drawing each row as a MainListViewItemLayout that has
 * a header part and an item part. Each row's holder caches views from both parts, so a recycled
 * row can serve either type. Type 1 fills the header with the site icon and name plus either a
 * rating and comment count or a cycle text, chosen by page index. Type 2 fills the title, HTML
 * description, date and a tag image, and the row's type is handed to the layout last.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CardsInfo;
import cn.pririrex.www.views.MainListViewItemLayout;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.List;

public class CardsAdapter extends BaseAdapter {
    private List<CardsInfo> mList;
    private Context mContext;
    private AQuery mAq;
    /**
     * Holder of the row most recently bound. It is reassigned on every getView call, so it only
     * means something within one call.
     */
    private NewsHolder cardsHolder;
    /**
     * Taken once from AQuery's cache and shown while a site icon downloads.
     */
    private Bitmap placeHolder = null;

    public CardsAdapter(Context context, List<CardsInfo> list) {

        mContext = context;
        mList = list;
        mAq = new AQuery(mContext);
        placeHolder = mAq.getCachedImage(R.drawable.icon_place_holder);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before recycling because the same holder layout serves both types.
        int type = mList.get(position).getItemType();
        if (convertView == null) {
            convertView = new MainListViewItemLayout(mContext);
            MainListViewItemLayout itemLayout = (MainListViewItemLayout) convertView;

            cardsHolder = new NewsHolder();
            // Storing the holder on the view lets a recycled row skip the findViewById lookups
            // below.
            convertView.setTag(cardsHolder);

            LinearLayout headerView = itemLayout.getHeaderView();
            cardsHolder.icon = (ImageView) headerView.findViewById(R.id.ivHeaderImage);
            cardsHolder.siteName = (TextView) headerView.findViewById(R.id.tvHeaderName);
            cardsHolder.ratingBar = (RatingBar) headerView.findViewById(R.id.rbHeaderRatingBar);
            cardsHolder.commentCount = (TextView) headerView.findViewById(R.id.tvHeaderCommentCount);
            cardsHolder.commentIcon = (ImageView) headerView.findViewById(R.id.ivHeaderCommentIcon);
            cardsHolder.cycle = (TextView) headerView.findViewById(R.id.tvCycle);

            RelativeLayout itemView = itemLayout.getItemView();
            cardsHolder.Title = (TextView) itemView.findViewById(R.id.tvTitle);
            cardsHolder.Description = (TextView) itemView.findViewById(R.id.tvDescription);
            cardsHolder.Date = (TextView) itemView.findViewById(R.id.tvCommentCount);
            cardsHolder.TagImage = (ImageView)itemView.findViewById(R.id.ivTagImage);

        } else {
            cardsHolder = (NewsHolder) convertView.getTag();

        }
        // Types other than 1 and 2 bind nothing, though the type is still passed to the layout.
        switch (type) {
            case 1:
                // Memory and file caching are on, with no target width and no fallback, and the
                // placeholder bitmap is preset. The favicon path is appended to the fixed image
                // host.
                mAq.id(cardsHolder.icon).image("http://image.example" + mList.get(position).getItemFavicon(), true, true, 0, 0, placeHolder, 0);
                cardsHolder.siteName.setText(mList.get(position).getSiteName());
                // Each branch sets the visibility of all four views because a recycled row may
                // carry the other branch's state. Page index 1 shows the rating, count and comment
                // icon, and any other index shows only the cycle text.
                if (mList.get(position).getPageIndex() == 1) {
                    cardsHolder.ratingBar.setVisibility(View.VISIBLE);
                    cardsHolder.commentCount.setVisibility(View.VISIBLE);
                    cardsHolder.commentIcon.setVisibility(View.VISIBLE);
                    cardsHolder.cycle.setVisibility(View.GONE);
                    cardsHolder.ratingBar.setRating(mList.get(position).getItemScore());
                    cardsHolder.commentCount.setText(mList.get(position).getCommentCount());
                } else {
                    cardsHolder.ratingBar.setVisibility(View.GONE);
                    cardsHolder.commentCount.setVisibility(View.GONE);
                    cardsHolder.commentIcon.setVisibility(View.GONE);
                    cardsHolder.cycle.setVisibility(View.VISIBLE);
                    cardsHolder.cycle.setText(mList.get(position).getCycle());
                }
                break;
            case 2:
                cardsHolder.Title.setText(mList.get(position).getTitle());
                // Html.fromHtml renders the markup in the description instead of showing the tags
                // as text.
                cardsHolder.Description.setText(Html.fromHtml(mList.get(position).getDescription()));
                cardsHolder.Date.setText(mList.get(position).getSubmitDate());
                cardsHolder.TagImage.setVisibility(View.VISIBLE);
                // A tag outside these six leaves whatever image the recycled view already held.
                switch(mList.get(position).getTag()){
                    case "huodong":
                        cardsHolder.TagImage.setImageResource(R.drawable.tag_activity);
                        break;
                    case "jiajiang":
                        cardsHolder.TagImage.setImageResource(R.drawable.tag_coupon);
                        break;
                    case "dujia":
                        cardsHolder.TagImage.setImageResource(R.drawable.tag_exclusive);
                        break;
                    case "redian":
                        cardsHolder.TagImage.setImageResource(R.drawable.tag_hotspot);
                        break;
                    case "toutiao":
                        cardsHolder.TagImage.setImageResource(R.drawable.tag_headline);
                        break;
                    case "jiqiao":
                        cardsHolder.TagImage.setImageResource(R.drawable.tag_skill);
                        break;
                }
                break;
        }
        ((MainListViewItemLayout) convertView).setType(type);
        return convertView;
    }

}
