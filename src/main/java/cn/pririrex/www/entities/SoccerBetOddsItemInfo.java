/*
 * Odds for one match that are passed between Android components as a Parcelable. Each object
 * carries team names, league, times, a concede value, an issue number and five arrays of odds. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them: four strings,
 * the float, dxfBase, issue, and then the sf, rfsf, dxf, spf and rqspf arrays. The SerializedName
 * annotation shows that Gson maps JSON into these fields.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SoccerBetOddsItemInfo implements Parcelable {
    private String homeTeam = "";
    private String guestTeam = "";
    private String league = "";
    /**
     * matchTime and endTime are never parcelled, so a copy rebuilt from a Parcel has both at 0.
     */
    private long matchTime;
    private long endTime;
    private float concede;
    private String displayMatchTime = "";
    /**
     * Any odds array may be null: writeDoubleArray records a null marker and createDoubleArray
     * returns null for it, so null survives the round trip.
     */
    private double[] spfOdds;
    private double[] rqspfOdds;
    private double[] sfOdds;
    private double[] rfsfOdds;
    private double[] dxfOdds;
    // The basketball issues answer names the over/under base "dxf".
    @SerializedName("dxf")
    private String dxfBase = "";

    private long issue;


    /**
     * Any field added to writeToParcel must be read here at the same position, or every later
     * value is read from the wrong bytes.
     */
    public SoccerBetOddsItemInfo(Parcel in) {
        homeTeam = in.readString();
        guestTeam = in.readString();
        league = in.readString();
        displayMatchTime = in.readString();
        concede = in.readFloat();
        dxfBase = in.readString();
        issue = in.readLong();

        // The arrays are read in sf, rfsf, dxf, spf, rqspf order, which differs from their
        // declaration order and must match the order in which they are written.
        sfOdds = in.createDoubleArray();
        rfsfOdds = in.createDoubleArray();
        dxfOdds = in.createDoubleArray();
        spfOdds = in.createDoubleArray();
        rqspfOdds = in.createDoubleArray();
    }

    public static final Creator<SoccerBetOddsItemInfo> CREATOR = new Creator<SoccerBetOddsItemInfo>() {
        @Override
        public SoccerBetOddsItemInfo createFromParcel(Parcel in) {
            return new SoccerBetOddsItemInfo(in);
        }

        @Override
        public SoccerBetOddsItemInfo[] newArray(int size) {
            return new SoccerBetOddsItemInfo[size];
        }
    };

    public double[] getDxfOdds() {
        return dxfOdds;
    }

    public String getDxfBase() {
        return dxfBase;
    }

    public double[] getSfOdds() {
        return sfOdds;
    }

    public double[] getRfsfOdds() {
        return rfsfOdds;
    }

    public long getIssue() {
        return issue;
    }

    public void setIssue(long issue) {
        this.issue = issue;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getLeague() {
        return league;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getConcede() {
        return concede;
    }

    public double[] getSpfOdds() {
        return spfOdds;
    }

    public double[] getRqspfOdds() {
        return rqspfOdds;
    }

    public String getDisplayMatchTime() {
        return displayMatchTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homeTeam);
        dest.writeString(guestTeam);
        dest.writeString(league);
        dest.writeString(displayMatchTime);
        dest.writeFloat(concede);
        dest.writeString(dxfBase);
        dest.writeLong(issue);

        dest.writeDoubleArray(sfOdds);
        dest.writeDoubleArray(rfsfOdds);
        dest.writeDoubleArray(dxfOdds);
        dest.writeDoubleArray(spfOdds);
        dest.writeDoubleArray(rqspfOdds);
    }
}
