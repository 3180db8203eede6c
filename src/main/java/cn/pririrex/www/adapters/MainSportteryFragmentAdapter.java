/*
 * Builds the sports-lottery main-page list from a CompetitionInfo, adding binders for the banner,
 * live match, panel and headers to the base image-item binder. setInfo rebuilds them for new data.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.MainFragmentItemHeaderBinder;
import cn.pririrex.www.binder.MainFragmentLiveMatchBinder;
import cn.pririrex.www.binder.MainFragmentPanelBinder;
import cn.pririrex.www.binder.MainSportteyBannerBinder;
import cn.pririrex.www.entities.CompetitionInfo;

public class MainSportteryFragmentAdapter extends MainFragmentRecyclerViewAdapter<CompetitionInfo> {

    public MainSportteryFragmentAdapter(CompetitionInfo t) {
        super(t);
        putBinder(t);
    }


    private void putBinder(CompetitionInfo t) {
        // Unlike the other tabs, this banner binder also receives the whole CompetitionInfo.
        putBinder(Type.BANNER, new MainSportteyBannerBinder(this, mainFragmentBaseInfo.getBanners(), t));
        putBinder(Type.MATCH_LIVE, new MainFragmentLiveMatchBinder(this, t.getMatch()));
        putBinder(Type.PANEL, new MainFragmentPanelBinder(this, t.getPanel()));
        putBinder(Type.HEADER, new MainFragmentItemHeaderBinder(this, t.getHeaderInfos()));
    }

    @Override
    public void setInfo(Object object) {
        super.setInfo(object);
        putBinder((CompetitionInfo) object);
    }
}
