/*
 * Builds the digit-lottery main-page list from a DigitLotteryInfo. The base class registers the
 * image-text item binder, and this class adds binders for the banner, panel, text items and
 * headers. setInfo repeats the same registration when new data arrives.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.MainDigitLotteryBannerBinder;
import cn.pririrex.www.binder.MainFragmentItemHeaderBinder;
import cn.pririrex.www.binder.MainFragmentItemTextBinder;
import cn.pririrex.www.binder.MainFragmentPanelBinder;
import cn.pririrex.www.entities.DigitLotteryInfo;

public class MainDigitLotteryFragmentAdapter extends MainFragmentRecyclerViewAdapter<DigitLotteryInfo> {

    public MainDigitLotteryFragmentAdapter(DigitLotteryInfo t) {
        super(t);
        // mainFragmentBaseInfo was set by the base constructor, so the banner binder reads the
        // same object as t.
        putBinder(t);
    }

    private void putBinder(DigitLotteryInfo t) {
        putBinder(Type.BANNER, new MainDigitLotteryBannerBinder(this, mainFragmentBaseInfo.getBanners()));
        putBinder(Type.PANEL, new MainFragmentPanelBinder(this, t.getPanel()));
        putBinder(Type.TEXT_ITEM, new MainFragmentItemTextBinder(this, t.getExtract()));
        putBinder(Type.HEADER, new MainFragmentItemHeaderBinder(this, t.getHeaderInfos()));
    }

    @Override
    public void setInfo(Object object) {
        super.setInfo(object);
        // The base setInfo swaps the data and the image-item binder first; this call then rebuilds
        // the remaining binders from the same object.
        putBinder((DigitLotteryInfo) object);
    }

}
