/*
 * Gives the recommend tab's banner-only header row its layout and passes the adapter and banners
 * unchanged to MainFragmentBaseBannerBinder.
 */
package cn.pririrex.www.binder;

import android.view.View;

import cn.pririrex.www.entities.BannerInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Recommend header row: the banner alone, with no entrances.
 */
public class MainRecommendBannerBinder extends MainFragmentBaseBannerBinder {
    public MainRecommendBannerBinder(UltimateDifferentViewTypeAdapter dataBindAdapter, List<BannerInfo> data) {
        super(dataBindAdapter, data);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_main_list_banner;
    }

    /**
     * Empty, so this class adds no tap handling of its own.
     */
    @Override
    public void onClick(View v) {
    }
}
