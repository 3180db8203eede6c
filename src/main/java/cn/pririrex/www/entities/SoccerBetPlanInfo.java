/*
 * Parcelable holder for a play code and a map of picks. The map is flattened to a count followed
 * by that many key and item pairs. The Parcel constructor rebuilds the map by reading the same
 * sequence.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;

/**
 * The picks of a bet slip: one entry per picked match, keyed by its issue, and the play code
 * ("matches&1").
 */
public class SoccerBetPlanInfo implements Parcelable {
    private String playCode;
    /**
     * Created at construction, so getIssues never returns null. The Parcel constructor adds to
     * this same instance.
     */
    private ArrayMap<String, SoccerBetPlanItemInfo> issues = new ArrayMap<>();

    public SoccerBetPlanInfo() {
    }

    public SoccerBetPlanInfo(Parcel in) {
        playCode = in.readString();
        // The count written first drives the loop. With 0 the map stays empty; with 2 it reads
        // key, item, key, item.
        for (int i = in.readInt(); i > 0; i--) {
            // Uses the item class's own loader so readParcelable can find its CREATOR.
            issues.put(in.readString(), in.readParcelable(SoccerBetPlanItemInfo.class.getClassLoader()));
        }
    }

    public static final Creator<SoccerBetPlanInfo> CREATOR = new Creator<SoccerBetPlanInfo>() {
        @Override
        public SoccerBetPlanInfo createFromParcel(Parcel in) {
            return new SoccerBetPlanInfo(in);
        }

        @Override
        public SoccerBetPlanInfo[] newArray(int size) {
            return new SoccerBetPlanInfo[size];
        }
    };

    public String getPlayCode() {
        return playCode;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    /**
     * Returns the live map, not a copy, so callers add and remove picks directly.
     */
    public ArrayMap<String, SoccerBetPlanItemInfo> getIssues() {
        return issues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playCode);
        dest.writeInt(issues.size());
        // Walks by index with keyAt and valueAt so keys and items stay paired in the order the
        // constructor reads them.
        for (int i = 0; i < issues.size(); i++) {
            dest.writeString(issues.keyAt(i));
            dest.writeParcelable(issues.valueAt(i), flags);
        }
    }
}
