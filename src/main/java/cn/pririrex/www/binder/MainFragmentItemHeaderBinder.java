/*
 * Binds one header row for each entry of the given list, each showing a left icon, a title and a
 * right icon taken from drawable resource ids. Clicking a row routes on its title text. Two groups
 * of titles open list screens with the title and id as extras, and one title opens a fixed page in
 * the browser web view. Any other title does nothing.
 */
package cn.pririrex.www.binder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CommonNewsListActivity;
import cn.pririrex.www.activities.MoreNumberLotteryNewsActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.MainFragmentHeaderInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

public class MainFragmentItemHeaderBinder extends DataBinder<UltimateRecyclerviewViewHolder>
        implements View.OnClickListener {

    protected List<MainFragmentHeaderInfo> mData;

    public MainFragmentItemHeaderBinder(UltimateDifferentViewTypeAdapter dataBindAdapter,
                                        List<MainFragmentHeaderInfo> data) {
        super(dataBindAdapter);
        mData = data;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_main_fragment_header, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(v);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        final AQuery aq = new AQuery(holder.itemView);
        // AQuery's image with an int sets a drawable resource, so getLeftImage and getRightImage
        // return resource ids.
        aq.id(R.id.leftImageView).image(mData.get(position).getLeftImage());
        aq.id(R.id.contentText).text(mData.get(position).getTitle());
        aq.id(R.id.rightBtn).image(mData.get(position).getRightImage());
        // A zero left image leaves the view's visibility as it already is; only a non-zero
        // resource makes it visible.
        if (mData.get(position).getLeftImage() != 0) {
            aq.id(R.id.leftImageView).visibility(View.VISIBLE);
        }

        aq.id(R.id.content_item).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A switch on a String needs a non-null title, or the click throws
                // NullPointerException; titles must match exactly.
                switch (mData.get(position).getTitle()) {
                    case "双色球":
                    case "大乐透":
                    case "福彩3D":
                    case "排列三":
                    case "其它彩种":
                        // The first five titles open MoreNumberLotteryNewsActivity with game_name
                        // set to the title and game set to the entry's id.
                        Bundle b = new Bundle();
                        b.putString("game_name", mData.get(position).getTitle());
                        b.putString("game", mData.get(position).getId());
                        aq.getContext().startActivity(new Intent(aq.getContext(),
                                MoreNumberLotteryNewsActivity.class).putExtras(b));
                        break;
                    case "彩市":
                    case "行业数据":
                    case "彩民故事":
                    case "一线情报":
                    case "彩市风云":
                    case "港澳来料":
                    case "行业动态":
                    case "诗迷":
                        // The next eight titles carry the same two extras but open
                        // CommonNewsListActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("game_name", mData.get(position).getTitle());
                        bundle.putString("game", mData.get(position).getId());
                        aq.getContext().startActivity(new Intent(aq.getContext(),
                                CommonNewsListActivity.class).putExtras(bundle));
                        break;
                    case "名家专栏":
                        // This title ignores the entry's id and always opens the same fixed
                        // address.
                        aq.getContext().startActivity(new Intent(aq.getContext(),
                                BrowserWebviewActivity.class)
                                .putExtra("webview_params",
                                        "http://lottery.example/columns/expert?fr=android"));
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {

    }
}
