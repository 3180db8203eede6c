/*
 * Full-list side of the subscription editor. Each row shows an item with a checkbox for its
 * selected flag. A tap moves the item into or out of the shared subscribed list, then asks the
 * grid adapter to save, which redraws both views and sends the change.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pririrex.www.entities.SubscribeInfo;
import cn.pririrex.www.utils.Common;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.List;

/**
 * All games or sites, each checked when subscribed; a tap subscribes or unsubscribes it.
 */
public class CustomSubscribeListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubscribeInfo> mList;
    /**
     * The same list object that the grid adapter shows as the subscribed set.
     */
    private List<SubscribeInfo> mGridViewList;
    private CustomSubscribeGridViewAdapter mGridViewAdapter;

    /**
     * The channel is not kept; save uses the one held by the grid adapter.
     */
    public CustomSubscribeListViewAdapter(Context context, List<SubscribeInfo> list, List<SubscribeInfo> gridViewList,
                                          CustomSubscribeGridViewAdapter gridViewAdapter, int channel) {
        mContext = context;
        mList = list;
        mGridViewList = gridViewList;
        mGridViewAdapter = gridViewAdapter;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SubscribeInfo getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AQuery aq = new AQuery(mContext);
        view = aq.inflate(view, R.layout.item_custom_subscribe, viewGroup);
        final SubscribeInfo info = mList.get(i);
        aq = new AQuery(view);
        aq.id(R.id.ivSubscribeIcon).image(Common.AnalyseImageURL(info.getFavicon()), true, true);
        aq.id(R.id.tvSubscribeName).text(info.getName());
        aq.id(R.id.cbSubscribe).checked(info.isSelected());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isSelected()) {
                    // The match is made by position, since the grid entry may be a different
                    // object for the same item. The break stops the loop right after the removal,
                    // so iteration never continues over the changed list.
                    for (SubscribeInfo subscribed : mGridViewList) {
                        if (subscribed.getPosition() == info.getPosition()) {
                            mGridViewList.remove(subscribed);
                            break;
                        }
                    }
                } else {
                    // A new subscription is appended, so it shows last in the grid.
                    mGridViewList.add(info);
                }
                // The flag is flipped after the list update; the checkbox follows when save
                // redraws.
                info.setSelected(!info.isSelected());
                mGridViewAdapter.save();
            }
        });
        return view;
    }
}
