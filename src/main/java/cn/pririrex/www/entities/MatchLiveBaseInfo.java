/*
 * Read-only record of one match: league, team names and ranks, issue, both scores, kickoff and
 * display times, a state code and both team logos.
 */
package cn.pririrex.www.entities;

public class MatchLiveBaseInfo {
    /**
     * 比赛相关信息
     */
    private String league;
    /**
     * No constructor or setter assigns these fields, so each keeps its default (null for Strings,
     * 0 for ints) unless something fills it reflectively, such as a JSON parser.
     */
    private String homeRank;
    private String guestRank;
    private String issue;
    private String home;
    private String guest;

    private int homeScore;
    private int guestScore;
    private String matchTime;
    private String displayTime;
    /**
     * matchState is a bare int code, and nothing in this class interprets its values.
     */
    private int matchState;

    private String homeLogo;
    private String guestLogo;

    public String getLeague() {
        return league;
    }

    public String getHomeRank() {
        return homeRank;
    }

    public String getGuestRank() {
        return guestRank;
    }

    public String getIssue() {
        return issue;
    }

    public String getHome() {
        return home;
    }

    public String getGuest() {
        return guest;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getDisplayTime() {
        return displayTime;
    }
}
