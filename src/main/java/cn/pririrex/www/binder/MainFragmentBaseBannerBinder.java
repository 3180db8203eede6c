/*
 * Supplies a single list row holding a banner carousel and four entrance views, using a layout
 * chosen by a subclass through getLayout. All content is set once in newViewHolder. The banner
 * gets the shared list when it has entries and is hidden when it is empty. This binder registers
 * itself as the click listener of the four entrances, so a subclass's onClick decides where each
 * one leads. bindViewHolder does nothing and the count is fixed at one.
 */
package cn.pririrex.www.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.BannerInfo;
import cn.pririrex.www.views.MainListBanner;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

public abstract class MainFragmentBaseBannerBinder extends DataBinder<UltimateRecyclerviewViewHolder>
        implements View.OnClickListener{

    /**
     * Banner entries passed in at construction; this must not be null, because newViewHolder reads
     * its size.
     */
    protected List<BannerInfo> mData;

    public MainFragmentBaseBannerBinder(UltimateDifferentViewTypeAdapter dataBindAdapter,
                                        List<BannerInfo> data) {
        super(dataBindAdapter);
        mData = data;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
        RecyclerViewBaseAdapter.ViewHolder vh = new RecyclerViewBaseAdapter.ViewHolder(v);
        AQuery aQuery = new AQuery(v);
        MainListBanner banner = (MainListBanner) aQuery.id(R.id.mainListBanner).getView();
        if (mData.size() > 0) {
            banner.setData(mData);
        } else {
            banner.setVisibility(View.GONE);
        }

        aQuery.id(R.id.entranceViewOne).clicked(this);
        aQuery.id(R.id.entranceViewTwo).clicked(this);
        aQuery.id(R.id.entranceViewThree).clicked(this);
        aQuery.id(R.id.entranceViewFour).clicked(this);

        return vh;
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Resource id of the layout inflated in newViewHolder; it must contain the mainListBanner
     * view, which is cast to MainListBanner.
     */
    protected abstract int getLayout();
}
