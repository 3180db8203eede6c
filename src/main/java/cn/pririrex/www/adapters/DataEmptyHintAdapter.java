package cn.pririrex.www.adapters;

import cn.pririrex.www.binder.CircleHomePageHeaderBinder;
import cn.pririrex.www.binder.EmptyHintBinder;

import com.app.vipc.R;

import java.util.List;

/**
 * The list shown when a first page has no rows: one hint row of the given type. For HEADER the
 * list holds the other user's post info, shown as the page header above the hint.
 */
public class DataEmptyHintAdapter extends RecyclerViewBaseAdapter {

    public enum Type {
        MESSAGE_EMPTY,
        MY_HINT,
        HEADER
    }

    private Type mType;

    public DataEmptyHintAdapter(List list, Type type) {
        mType = type;
        if (type == Type.HEADER) {
            putBinder(Type.HEADER, new CircleHomePageHeaderBinder(this, list));
            type = Type.MY_HINT;
        }
        putBinder(type, new EmptyHintBinder(this, type == Type.MESSAGE_EMPTY ? R.string.message_empty : R.string.DataEmptyHint));
    }

    @Override
    public boolean isBinderSameDataSet() {
        return mType != Type.HEADER;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        return mType == Type.HEADER && position > 0 ? Type.MY_HINT : mType;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        return Type.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }
}
