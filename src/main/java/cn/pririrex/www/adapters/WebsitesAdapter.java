/*
 * Binds navigation entries to rows whose layout depends on the page index. Index 1 is a website
 * row with a rating, a description and an enter button that opens the mobile link in
 * BrowserWebviewActivity. Index 0 is a game row with a cycle and a feature text. Both kinds load
 * their favicon through Glide and open DetailMainActivity with the entry id and page index when
 * tapped. setAquery must be called before the first getView, since mAq is used to inflate new rows
 * and the constructor does not set it.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.trinea.android.common.util.ToastUtils;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class WebsitesAdapter extends BaseAdapter{
    private Context mContext;
    private List<NavigationInfo> mList;
    /**
     * Set only through setAquery; used only to inflate new rows.
     */
    private AQuery mAq;

    public WebsitesAdapter(Context context,List<NavigationInfo> list) {
        mContext = context;
        mList = list;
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
        // Every item id is 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Chooses the layout for new rows and which fields are filled below; only 1 and 0 are
        // handled.
        final int type = mList.get(i).getPageIndex();
        if (view == null) {
            if (type == 1) {
                view = mAq.inflate(view, R.layout.item_websites, null);
            } else if (type == 0) {
                view = mAq.inflate(view, R.layout.item_games, null);
            }
        }

        AQuery aQuery = new AQuery(view);
        if (type == 1) {
            // Score is optional; without it the rating bar shows no stars.
            if (mList.get(i).getScore() != null) {
                aQuery.id(R.id.rbHeaderRatingBar).getRatingBar().setRating(mList.get(i).getScore().getOverall());
            } else {
                aQuery.id(R.id.rbHeaderRatingBar).getRatingBar().setRating(0);
            }
            aQuery.id(R.id.tvEnterWebsite).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The mobile link is passed under "webview_params". An empty link shows the
                    // network error toast instead of opening the browser.
                    bundle.putString("webview_params", mList.get(i).getPlatform().getMb());

                    if (mList.get(i).getPlatform().getMb().length() == 0) {
                        ToastUtils.show(mContext, mContext.getString(R.string.networkError));
                    } else
                        mContext.startActivity(new Intent(mContext, BrowserWebviewActivity.class).putExtras(bundle));
                }
            });

            aQuery.id(R.id.tvDescription).text(mList.get(i).getIntroduction());
        } else if (type == 0) {
            aQuery.id(R.id.tvCycle).text(mList.get(i).getCycle());
            aQuery.id(R.id.tvDescription).text(mList.get(i).getFeature());
        }
        // The favicon path goes through Common.AnalyseImageURL; Glide shows the placeholder until
        // the image loads.
        String url = Common.AnalyseImageURL(mList.get(i).getFavicon());
        Glide.with(aQuery.getContext()).load(url).placeholder(R.drawable.icon_place_holder).into(aQuery.id(R.id.Icon).getImageView());
        aQuery.id(R.id.tvTitle).text(mList.get(i).getName());

        // Both listeners hold the final position i and read mList when clicked, so they see the
        // list as it is at that moment.
        aQuery.id(R.id.root).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(),DetailMainActivity.class);
                intent.putExtra("channel_id",mList.get(i).get_id());
                intent.putExtra("page_index",mList.get(i).getPageIndex());
                v.getContext().startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Must be set before getView first inflates a row.
     */
    public void setAquery(AQuery aquery) {
        this.mAq = aquery;
    }
}
