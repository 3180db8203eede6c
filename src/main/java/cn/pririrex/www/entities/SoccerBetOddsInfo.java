/*
 * A read-only Parcelable for one day of odds. It can only be built from a Parcel, through the
 * constructor or CREATOR. writeToParcel writes day, displayDay and issues in the same order the
 * constructor reads them back.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One betting day of the football or basketball issues answer with its matches and their odds.
 */
public class SoccerBetOddsInfo implements Parcelable {
    private long day;
    private String displayDay;
    private SoccerBetOddsItemInfo[] issues;

    /**
     * The reads must stay in the order writeToParcel writes: long, string, typed array. A mismatch
     * misreads every field after it.
     */
    public SoccerBetOddsInfo(Parcel in) {
        day = in.readLong();
        displayDay = in.readString();
        issues = in.createTypedArray(SoccerBetOddsItemInfo.CREATOR);
    }

    public static final Creator<SoccerBetOddsInfo> CREATOR = new Creator<SoccerBetOddsInfo>() {
        @Override
        public SoccerBetOddsInfo createFromParcel(Parcel in) {
            return new SoccerBetOddsInfo(in);
        }

        @Override
        public SoccerBetOddsInfo[] newArray(int size) {
            return new SoccerBetOddsInfo[size];
        }
    };

    public long getDay() {
        return day;
    }

    public String getDisplayDay() {
        return displayDay;
    }

    public SoccerBetOddsItemInfo[] getIssues() {
        return issues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(day);
        dest.writeString(displayDay);
        // Pairs with createTypedArray in the constructor, which rebuilds each element through
        // SoccerBetOddsItemInfo.CREATOR.
        dest.writeTypedArray(issues, flags);
    }
}
