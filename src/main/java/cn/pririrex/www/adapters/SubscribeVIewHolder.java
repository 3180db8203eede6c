package cn.pririrex.www.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a subscription grid cell.
 */
class SubscribeVIewHolder {
    ImageView icon;
    TextView name;
}
