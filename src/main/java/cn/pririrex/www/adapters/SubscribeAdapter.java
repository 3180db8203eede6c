/*
 * Binds a list of subscribed sites to rows showing a favicon and a site name, keeping each row's
 * views in a holder stored in its tag for reuse.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.CardsInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.List;

public class SubscribeAdapter extends BaseAdapter {
	private Context mContext;
    private List<CardsInfo> mList;
    private AQuery mAq;

    public SubscribeAdapter(Context context, List<CardsInfo> list) {
        this.mContext = context;
        this.mList = list;
        // One AQuery built from the context is pointed at each holder's views in turn in getView.
        mAq = new AQuery(mContext);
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
        // Every item id is 0; callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        SubscribeVIewHolder holder;
        if (contentView == null) {
            holder = new SubscribeVIewHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_main_subscribe, null, false);
            holder.icon = (ImageView) contentView.findViewById(R.id.ivSubscribeIcon);
            holder.name = (TextView) contentView.findViewById(R.id.tvSubscribeName);
            contentView.setTag(holder);
        } else {
            holder = (SubscribeVIewHolder) contentView.getTag();
        }
        // The favicon path is appended to a fixed image host. The two true flags turn on AQuery's
        // memory and file caches.
        mAq.id(holder.icon).image("http://image.lottery.example" +mList.get(i).getItemFavicon(),true,true,0,0,null,0);
        mAq.id(holder.name).text(mList.get(i).getSiteName());
        return contentView;
    }
}
