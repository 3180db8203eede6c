/*
 * Base adapter for post lists, built on UltimateDifferentViewTypeAdapter's binder model. The
 * constructor registers one binder for each given type: HEADER gets the subclass's binder, and
 * every other type gets the one generateBinder maps it to, all sharing the same post list.
 * getEnumFromPosition turns an adapter position into the type whose binder draws it, either from
 * the post itself or by walking the binders' item counts in the given order. generateBinder is
 * also used by CirclePostDetailAdapter to draw a single post.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.CirclePostItem3DBinder;
import cn.pririrex.www.binder.CirclePostItemArticleBinder;
import cn.pririrex.www.binder.CirclePostItemBinder;
import cn.pririrex.www.binder.CirclePostItemImagesBinder;
import cn.pririrex.www.binder.CirclePostItemMatchBinder;
import cn.pririrex.www.binder.CirclePostItemSsqBinder;
import cn.pririrex.www.binder.CircleRecommendFocusBinder;
import cn.pririrex.www.entities.CirclePostItemInfo;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * A list of posts with one binder for each of the given row types. With isBinderSameDataSet each
 * row's type is its post's; otherwise the types follow one another in the given order, each with
 * its binder's rows (a header, then the list). Subclasses give the HEADER binder.
 */
public abstract class CircleBasePostAdapter extends RecyclerViewBaseAdapter {

    /**
     * Protected so that subclass header binders can be given the same list.
     */
    protected List<CirclePostItemInfo> mList;
    private boolean mSameDataSet;
    /**
     * When the data set is not shared, this order decides which binder's rows come first.
     */
    private Enum[] mTypes;
    private int mCircleType;

    public CircleBasePostAdapter(List<CirclePostItemInfo> list, boolean sameDataSet, int circleType, Enum... types) {
        mList = list;
        mSameDataSet = sameDataSet;
        mCircleType = circleType;
        mTypes = types;
        for (Enum type : types) {
            // mList is assigned before this loop so that header binders made here can read it;
            // fields declared in a subclass are not yet set at this point.
            putBinder(type, type == CirclePostItemInfo.Type.HEADER ? generateHeaderBinder() : generateBinder(this, (CirclePostItemInfo.Type) type, list));
        }
    }

    protected abstract DataBinder generateHeaderBinder();

    /**
     * The row binder of a post type.
     */
    public static DataBinder generateBinder(UltimateDifferentViewTypeAdapter adapter, CirclePostItemInfo.Type type, List<CirclePostItemInfo> list) {
        // Any type not listed here falls through to the plain CirclePostItemBinder.
        switch (type) {
            case ONE_TEXT_IMAGE:
            case TEXT_IMAGES:
                return new CirclePostItemImagesBinder(adapter, list);
            case SHARE_ARTICLE:
                return new CirclePostItemArticleBinder(adapter, list);
            case SHARE_SSQ_DLT_PLAN:
                return new CirclePostItemSsqBinder(adapter, list);
            case FUCAI_3D:
            case PL3:
                return new CirclePostItem3DBinder(adapter, list);
            case SHARE_SOCCER_PLAN:
            case SHARE_BASKETBALL_PLAN:
                return new CirclePostItemMatchBinder(adapter, list);
            case RECOMMEND_FOCUS:
                return new CircleRecommendFocusBinder(adapter, list);
            default:
                return new CirclePostItemBinder(adapter, list);
        }
    }

    /**
     * The circle the list shows, 0 for all.
     */
    public int getCircleType() {
        return mCircleType;
    }

    public CirclePostItemInfo getItem(int position) {
        return mList.get(position);
    }

    public void addData(List<CirclePostItemInfo> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public boolean isBinderSameDataSet() {
        return mSameDataSet;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        if (mSameDataSet) {
            // With a shared data set, the post at the position gives the type, so every post type
            // that appears in the list needs a registered binder.
            return mList.get(position).getType();
        }
        int i = 0;
        // Subtracts each binder's count in turn. For example, with [HEADER, TEXT_IMAGES] and a
        // one-row header, position 0 gives HEADER and position 3 becomes 2, which gives
        // TEXT_IMAGES. The position must be below the sum of all the counts.
        while (position >= getDataBinder(mTypes[i]).getItemCount()) {
            position -= getDataBinder(mTypes[i]).getItemCount();
            i++;
        }
        return mTypes[i];
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        // Ordinals map back to CirclePostItemInfo.Type, the enum that HEADER and all the post
        // types share.
        return CirclePostItemInfo.Type.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }
}
