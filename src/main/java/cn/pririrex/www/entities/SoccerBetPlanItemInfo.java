package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One selected match in a betting plan, carrying issue, team and league labels, a concede value, a
 * dan flag and per-play option arrays of Strings. The type given at construction decides which
 * arrays exist: type 1 gets three-slot spf and rqspf, and type 2 gets two-slot sf, rfsf and dxf.
 * Equality and hashing use only issue, so items for the same issue count as equal in sets and
 * lists. Parcelling carries only issue, type and the arrays for that type.
 */
public class SoccerBetPlanItemInfo implements Parcelable {
    //竞彩模式
    private int type = 1;
    //场次期号
    private String issue;
    //队名
    private String homeTeam;
    private String guestTeam;
    private String league;
    private String displayMatchTime;

    private int concede;

    public int getConcede() {
        return concede;
    }

    public void setConcede(int concede) {
        this.concede = concede;
    }

    //投注信息
    private String[] spf;
    private String[] rqspf;

    private boolean dan;

    private String[] sf;
    private String[] rfsf;
    private String[] dxf;



    private String[] bf;
    private String[] bqc;
    private String[] zjq;

    public String[] getDxf() {
        return dxf;
    }

    public void setDxf(String[] dxf) {
        this.dxf = dxf;
    }

    public String[] getSf() {
        return sf;
    }

    public void setSf(String[] sf) {
        this.sf = sf;
    }

    public String[] getRfsf() {
        return rfsf;
    }

    public void setRfsf(String[] rfsf) {
        this.rfsf = rfsf;
    }

    /**
     * issue starts as an empty string rather than null. Any type other than 1 or 2 creates no
     * arrays, so every array getter returns null.
     */
    public SoccerBetPlanItemInfo(int type) {
        issue = new String();
        this.type = type;
        switch (type) {
            case 1:
                spf = new String[]{"", "", ""};
                rqspf = new String[]{"", "", ""};
                break;
            // Case 2 runs on into default, which only breaks, so the effect is the same as an
            // explicit break.
            case 2:
                sf = new String[]{"", ""};
                rfsf = new String[]{"", ""};
                dxf = new String[]{"", ""};
            default:
                break;
        }
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String[] getSpf() {
        return spf;
    }

    public void setSpf(String[] spf) {
        this.spf = spf;
    }

    public String[] getRqspf() {
        return rqspf;
    }

    public void setRqspf(String[] rqspf) {
        this.rqspf = rqspf;
    }

    @Override
    public boolean equals(Object o) {
        // Items are equal when their issues are the same reference or equal strings; otherwise
        // this falls back to Object.equals, which is identity. A null argument throws
        // NullPointerException at getIssue, and an argument of another class throws
        // ClassCastException at the cast.
        SoccerBetPlanItemInfo soccerBetPlanInfo = (SoccerBetPlanItemInfo) o;
        // Example: two distinct String objects both holding "001" match through equals, and two
        // null issues match through ==.
        if (this.issue == soccerBetPlanInfo.getIssue()
                || (this.issue != null && this.issue.equals(soccerBetPlanInfo.getIssue())))
            return true;

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // This agrees with equals: equal issues give equal hashes, and a null issue hashes to 0.
        return issue == null ? 0 : issue.hashCode();
    }

    // The layout read here follows the type written before the arrays
    public SoccerBetPlanItemInfo(Parcel in) {
        // Reads issue and then type, mirroring writeToParcel, so that type can select which arrays
        // follow.
        issue = in.readString();
        type = in.readInt();
        switch (type) {
            case 1:
                // The array fields are still null at this point, so a fresh array is always made.
                // readStringArray into an existing array throws unless the stored length equals
                // that array's length. The writer must therefore have sent exactly 3 slots for
                // type 1 and 2 slots for type 2, and not null, so setters must keep those sizes.
                spf = spf == null ? new String[]{"", "", ""} : spf;
                in.readStringArray(spf);
                rqspf = rqspf == null ? new String[]{"", "", ""} : rqspf;
                in.readStringArray(rqspf);
                break;
            case 2:
                sf = sf == null ? new String[]{"", ""} : sf;
                in.readStringArray(sf);
                rfsf = rfsf == null ? new String[]{"", ""} : rfsf;
                in.readStringArray(rfsf);
                dxf = dxf == null ? new String[]{"", ""} : dxf;
                in.readStringArray(dxf);
            default:
                break;
        }
    }

    public static final Creator<SoccerBetPlanItemInfo> CREATOR = new Creator<SoccerBetPlanItemInfo>() {
        @Override
        public SoccerBetPlanItemInfo createFromParcel(Parcel in) {
            return new SoccerBetPlanItemInfo(in);
        }

        @Override
        public SoccerBetPlanItemInfo[] newArray(int size) {
            return new SoccerBetPlanItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes issue, then the item's type and the arrays for it, in the same order the Parcel
        // constructor reads them. Team names, league, display time, concede and dan are not
        // parcelled.
        dest.writeString(issue);
        // type is written before the arrays so the reader knows which arrays come next. An item
        // whose type is neither 1 nor 2 parcels only issue and type.
        dest.writeInt(type);
        switch (type) {
            case 1:
                dest.writeStringArray(spf);
                dest.writeStringArray(rqspf);
                break;
            // Like the constructor, case 2 runs on into the empty default case.
            case 2:
                dest.writeStringArray(sf);
                dest.writeStringArray(rfsf);
                dest.writeStringArray(dxf);
            default:
                break;
        }
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getDisplayMatchTime() {
        return displayMatchTime;
    }

    public void setDisplayMatchTime(String displayMatchTime) {
        this.displayMatchTime = displayMatchTime;
    }
}
