/*
 * Builds the recommendation main-page list from a RecommendationInfo, adding banner and header
 * binders to the base image-item binder. setInfo rebinds them for new data.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.MainFragmentItemHeaderBinder;
import cn.pririrex.www.binder.MainRecommendBannerBinder;
import cn.pririrex.www.entities.RecommendationInfo;

public class MainRecommendFragmentAdapter extends MainFragmentRecyclerViewAdapter<RecommendationInfo> {

    public MainRecommendFragmentAdapter(RecommendationInfo t) {
        super(t);
        putBinder(t);
    }

    private void putBinder(RecommendationInfo t) {

        putBinder(Type.BANNER, new MainRecommendBannerBinder(this, mainFragmentBaseInfo.getBanners()));
        putBinder(Type.HEADER, new MainFragmentItemHeaderBinder(this, t.getHeaderInfo()));
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        // Same lookup as the base class: the row's Type comes from the data object's getPos list.
        return mainFragmentBaseInfo.getPos().get(position);
    }

    @Override
    public void setInfo(Object object) {
        super.setInfo(object);
        putBinder((RecommendationInfo) object);
    }

}
