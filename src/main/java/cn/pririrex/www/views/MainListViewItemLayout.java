package cn.pririrex.www.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.vipc.R;

/**
 * A card row: a header part (game or site) and an article part; setType shows the one the row is
 * (1 header, 2 article).
 */
public class MainListViewItemLayout extends LinearLayout {
    private LinearLayout mHeaderView;
    private RelativeLayout mItemView;

    public MainListViewItemLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_main_list_item, this, true);
        mHeaderView = (LinearLayout) findViewById(R.id.llCardHeader);
        mItemView = (RelativeLayout) findViewById(R.id.rlCardItem);
    }

    public LinearLayout getHeaderView() {
        return mHeaderView;
    }

    public RelativeLayout getItemView() {
        return mItemView;
    }

    public void setType(int type) {
        mHeaderView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mItemView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }
}
