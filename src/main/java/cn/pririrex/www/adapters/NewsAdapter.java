/*
 * ListView adapter for news items, with a holder cached in each row's tag. Each row shows title,
 * comment count and either a thumbnail with date or a description. After layout, a posted check on
 * the title's line count decides again which of description and date stays visible.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.NewsInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context mContext;

    private List<NewsInfo> list;

    private class NewsHolder {
        public TextView Title;
        public TextView Description;
        public TextView commentCount;
        public ImageView thumbnail;
        public TextView Date;
    }

    private Bitmap placeHolder;

    private AQuery mAq;

    public NewsAdapter(Context mContext, List<NewsInfo> list) {
        super();
        this.mContext = mContext;
        this.list = list;
        mAq = new AQuery(mContext);
        placeHolder = mAq.getCachedImage(R.drawable.news_image_place_holder);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewsInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NewsHolder holder;
        // A new row inflates the layout and caches its child views in a holder; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new NewsHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_reccommend_layout, null, false);
            holder.Title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.Description = (TextView) convertView.findViewById(R.id.tvDescription);
            holder.commentCount = (TextView) convertView.findViewById(R.id.tvCommentCount);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.ivNewsImage);
            holder.Date = (TextView) convertView.findViewById(R.id.tvDate);

            convertView.setTag(holder);
        } else {
            holder = (NewsHolder) convertView.getTag();
        }
        holder.Title.setText(list.get(position).getTitle());
        holder.Description.setText(list.get(position).getDescription());
        holder.commentCount.setText(mContext.getString(R.string.comment) + " " + list.get(position).getCommentCount());
        holder.Date.setText(list.get(position).getDate());

        // A null or empty thumbnail hides both image and date and shows the description instead.
        if (list.get(position).getThumbnail() == null || list.get(position).getThumbnail().equals("")) {
            //这里判断一下是否有新闻照片，没有就隐藏，反之就显示信息
            holder.thumbnail.setVisibility(View.GONE);
            holder.Date.setVisibility(View.GONE);
            holder.Description.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.Date.setVisibility(View.VISIBLE);
            // The thumbnail is treated as a path and appended to a fixed image host.
            String image_url = "http://image.example" + list.get(position).getThumbnail();
            // Loads with memory and file caching, showing placeholder until the image arrives.
            mAq.id(holder.thumbnail).image(image_url, true, true, 0, 0, placeHolder, 0);
            holder.Description.setVisibility(View.GONE);
        }

        //这里判断一下标题的行数，如果有两行就把简述隐藏
        final NewsHolder finalHolder = holder;
        // Posting waits until the title has been laid out, since getLineCount gives 0 before
        // layout.
        holder.Title.post(new Runnable() {
            @Override
            public void run() {
                // Exactly two title lines hide the description and show the date; any other count
                // does the reverse. This runs after the thumbnail branch and overrides its
                // visibility choices.
                if (finalHolder.Title.getLineCount() == 2) {
                    finalHolder.Description.setVisibility(View.GONE);
                    finalHolder.Date.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.Description.setVisibility(View.VISIBLE);
                    finalHolder.Date.setVisibility(View.GONE);
                }
            }
        });

        return convertView;
    }


}
