/*
 * Base adapter for the main-page tabs. It maps each list position to a Type through the data
 * object's getPos list, and the binder registered for that Type draws the row. The data object
 * supplies the row count and the recommended items for IMAGE_ITEM rows. Subclasses add binders for
 * their own Types, and setInfo replaces the data along with its binders.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.MainFragmentImageTextItemBinder;
import cn.pririrex.www.entities.MainFragmentBaseInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

public abstract class MainFragmentRecyclerViewAdapter<T extends MainFragmentBaseInfo> extends RecyclerViewBaseAdapter implements RecyclerViewLoadingManager.RecyclerViewAdapterInterface {
    public enum Type {
        BANNER,
        HEADER,
        IMAGE_ITEM,
        TEXT_ITEM,
        MATCH_LIVE,
        PANEL,
        EXTRACT
    }

    protected MainFragmentBaseInfo mainFragmentBaseInfo;

    public MainFragmentRecyclerViewAdapter(T t) {
        this.mainFragmentBaseInfo = t;
        putBinder(Type.IMAGE_ITEM, new MainFragmentImageTextItemBinder(this, t.getRecommendInfos()));
    }

    @Override
    public boolean isBinderSameDataSet() {
        // Returning false tells the base adapter that each binder holds its own data set rather
        // than sharing one.
        return false;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        // Ordinals follow the enum declaration order, so BANNER is 0 and EXTRACT is 6.
        return Type.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        // The row count comes from the data object's own total, not from any single binder.
        return mainFragmentBaseInfo.getTotalSize();
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        // getPos holds one Type per row, so it must have at least getTotalSize() entries.
        return mainFragmentBaseInfo.getPos().get(position);
    }

    @Override
    public void setInfo(Object object) {
        // Must be a MainFragmentBaseInfo, or the cast throws ClassCastException.
        mainFragmentBaseInfo = (MainFragmentBaseInfo) object;
        putBinder(Type.IMAGE_ITEM, new MainFragmentImageTextItemBinder(this, mainFragmentBaseInfo.getRecommendInfos()));
    }
}
