package cn.pririrex.www.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.CommentInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;

/**
 * Makes the views of a comment's quoted floors: one floor (nickname, floor number, content) and
 * the row standing for the floors hidden between the first and the last ones.
 */
public class SubFloorFactory {

    public View buildSubFloor(CommentInfo floor, int number, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_floor, parent, false);
        AQuery aq = new AQuery(v);
        aq.id(R.id.tvFloorNickName).text(floor.getNickname());
        aq.id(R.id.tvFloorNumber).text(String.valueOf(number));
        aq.id(R.id.tvFloorContent).text(floor.getContent());
        return v;
    }

    public View buildHiddenFloors(int count, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_floor, parent, false);
        AQuery aq = new AQuery(v);
        aq.id(R.id.tvFloorContent).text(parent.getContext().getString(R.string.ShowHiddenFloors, count));
        return v;
    }
}
