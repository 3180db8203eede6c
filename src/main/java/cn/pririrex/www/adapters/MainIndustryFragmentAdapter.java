/*
 * Builds the industry main-page list from a MainIndustryInfo, adding banner, header and extract
 * binders on top of the base image-item binder. setInfo redoes this for new data.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.MainFragmentItemHeaderBinder;
import cn.pririrex.www.binder.MainFragmentPanelBinder;
import cn.pririrex.www.binder.MainIndustryBannerBinder;
import cn.pririrex.www.entities.MainIndustryInfo;

public class MainIndustryFragmentAdapter extends MainFragmentRecyclerViewAdapter<MainIndustryInfo> {

    public MainIndustryFragmentAdapter(MainIndustryInfo t) {
        super(t);

        putBinder(t);
    }

    private void putBinder(MainIndustryInfo t) {

        putBinder(Type.BANNER, new MainIndustryBannerBinder(this, mainFragmentBaseInfo.getBanners()));
        putBinder(Type.HEADER, new MainFragmentItemHeaderBinder(this, t.getHeaderInfos()));
        // EXTRACT rows reuse the panel binder, fed with the extract data.
        putBinder(Type.EXTRACT, new MainFragmentPanelBinder(this, t.getExtract()));
    }

    @Override
    public void setInfo(Object object) {
        super.setInfo(object);
        putBinder((MainIndustryInfo) object);
    }
}
