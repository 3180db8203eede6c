package cn.pririrex.www.utils;

import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;

/**
 * The views of the 3D/PL3 plan card that CommonLotteryMethods fills: the issue and type texts, the
 * draw result, the three rows (jh, dh, sh) with their position rows, and the row and ball in hand.
 */
public class FuCaiViewHolder {
    public static TextView ISSUE;
    public static TextView type;
    public static TextView tag;
    public static View ResultView;
    public static View JianHaoViews;
    public static View DanHaoViews;
    public static View ShaHaoViews;
    public static View hundredView;
    public static View decadeView;
    public static View unitView;
    public static View ball;
    public static AQuery aQuery;
}
