/*
 * Shows a list of industry articles in a RecyclerView, plus an optional banner row for the column.
 * onBindViewHolder splits each position into either an article row or a banner row: list positions
 * fill title, intro, comment count, date and thumbnail, while the leftover position draws the
 * columInfo banner and description. setBannerData and clearBannerData set the banner state that
 * the binder reads. addData appends articles and refreshes the list. Tapping an article opens
 * ArticleWebviewActivity with the article id.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.entities.ColumInfo;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.callback.ImageOptions;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 行业新闻适配器
 */
public class IndustryArticleAdapter extends UltimateViewAdapter {

    private Context mContext;

    /**
     * 文章列表数据
     */
    private List<RecommendInfo> mList;

    /**
     * 栏目详情信息
     */
    private ColumInfo columInfo;


    /**
     * 图片加载配置项
     */
    private ImageOptions imageOptions;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param recommends 文章列表
     */
    public IndustryArticleAdapter(Context context, List<RecommendInfo> recommends) {
        mContext = context;
        // Asks AQuery for the default background bitmap, but the returned bitmap is not kept here;
        // onBindViewHolder fetches it again through getCachedImage when needed.
        AQuery aQuery = new AQuery(mContext);
        aQuery.getCachedImage(R.drawable.default_background);
        mList = recommends;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Every row uses the same plain holder type; the boolean argument is ignored by
        // ViewHolder's constructor.
        return new ViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every row, banner included, is inflated from item_original_article_layout, so the banner
        // views and the article views share one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_original_article_layout, parent, false);
        return getViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return mList.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AQuery aQuery = new AQuery(holder.itemView);
        // Decides if the position is an article row. With a custom header and 3 articles, position
        // 0 goes to the banner branch and positions 1–3 are articles. Without a header, positions
        // 0–2 are articles and any other position goes to the banner branch.
        if (position < getItemCount() && (customHeaderView != null ? position <= mList.size() : position < mList.size()) && (customHeaderView == null || position > 0)) {
            // Removes the header offset, so with a header, position 1 maps to mList index 0.
            final int itemPosition = customHeaderView != null ? position - 1 : position;
            aQuery.id(R.id.itemDetailNews).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemPosition is captured when the row is bound, so the click opens whatever
                    // article was at that index then; the article _id is passed as the
                    // "webview_params" extra.
                    mContext.startActivity(new Intent(mContext, ArticleWebviewActivity.class).putExtra("webview_params", mList.get(itemPosition).get_id()));
                }
            });
            aQuery.id(R.id.tvCommentCount).visibility(View.VISIBLE).text(mContext.getString(R.string.CommentCount) + mList.get(itemPosition).getCommentCount());
            String title = mList.get(itemPosition).getTitle();
            // Turns full-width parentheses in the title into ASCII ones; replaceString returns
            // null for a null title.
            title = replaceString("（", "(", title);
            title = replaceString("）", ")", title);
            String description = mList.get(itemPosition).getIntroduction();
            // Title and intro go into one span on two lines. Java string concatenation writes a
            // null part as "null".
            SpannableString spannableString = new SpannableString(title + "\n" + description);
            // Styling is applied only when both parts exist; otherwise the combined text is shown
            // unstyled.
            if (title != null && description != null) {
                // The intro is the tail of the combined text. With title "AB" and intro "xyz", the
                // text "AB\nxyz" has length 6, so the span covers indices 3 to 6 and is sized
                // 15dp.
                spannableString.setSpan(new AbsoluteSizeSpan(15, true), spannableString.length() - description.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(aQuery.getContext().getResources().getColor(R.color.EntranceGrad)), spannableString.length() - description.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            aQuery.id(R.id.tvTitle).getTextView().setText(spannableString);
            // Concatenation with "" turns the submit time into text whatever its type.
            aQuery.id(R.id.tvDate).text("" + mList.get(itemPosition).getSubmitTime());
            if (mList.get(itemPosition).getThumbnail() == null) {
                aQuery.id(R.id.ivNewsImage).visibility(View.GONE);
            } else {
                Bitmap bitmap = aQuery.getCachedImage(R.drawable.news_image_place_holder);
                // Loads the thumbnail with memory and file caching and the placeholder bitmap,
                // using AQuery's image overload that takes an aspect ratio.
                aQuery.id(R.id.ivNewsImage).image(mList.get(itemPosition).getThumbnail(), true, true, 0, 0, bitmap, 0, 0.0F);
            }
        } else {
            // The banner row draws nothing until setBannerData has supplied column info.
            if (columInfo == null) {
                return;
            }
            if (columInfo.getBanner() != null) {
                BitmapAjaxCallback callback = new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        super.callback(url, iv, bm, status);
                        // If the banner download yields no bitmap, the header image falls back to
                        // the default background.
                        if (bm == null) {
                            aQuery.id(R.id.view_photo_header_imageView).image(R.drawable.default_background);
                        }
                    }
                };
                // The banner URL is passed through Common.AnalyseImageURL twice before loading.
                String img = Common.AnalyseImageURL(Common.AnalyseImageURL(columInfo.getBanner()));
                callback.url(img);
                aQuery.id(R.id.view_photo_header_imageView).image(callback);
            } else {
                aQuery.id(R.id.view_photo_header_imageView).image(aQuery.getCachedImage(R.drawable.default_background));
            }

            // The first character is only a placeholder; the span set below draws the synopsis
            // icon in its place, followed by two spaces and the column description.
            CharSequence content = "换  " + columInfo.getDesc();
            SpannableString spannableString = new SpannableString(content);
            ImageSpan imageSpan = new ImageSpan(mContext, aQuery.getCachedImage(R.drawable.original_synopsis), ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            aQuery.id(R.id.view_photo_header_textView).text(spannableString);


        }

    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 设置banner
     *
     * @param columInfo 栏目数据
     */
    public void setBannerData(ColumInfo columInfo) {
        // Only stores the column; the banner row picks it up on its next bind.
        this.columInfo = columInfo;
    }

    /**
     * 清除banner
     */
    public void clearBannerData() {
        columInfo = null;
    }

    /**
     * 添加文章列表数据
     *
     * @param recommendInfoList 列表数据
     */
    public void addData(List<RecommendInfo> recommendInfoList) {
        // Appends to the same list given to the constructor and redraws every row.
        mList.addAll(recommendInfoList);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the list without calling notifyDataSetChanged.
        mList.clear();
    }

    /**
     * regex is compiled as a pattern, so metacharacters in it must be escaped. replaceAll also
     * treats $ and \ in replacement specially. A null input gives null.
     */
    public String replaceString(String regex, String replacement, String input) {
        if (input == null)
            return null;
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(input);
        return m.replaceAll(replacement);
    }

    public RecommendInfo getRecommendInfo(int position) {
        // The position is an mList index, with no header offset applied.
        return mList.get(position);
    }


}
