package cn.pririrex.www.entities;

/**
 * One finished (or cancelled) sporttery match as the day's result list carries it. full and half
 * are the home and away scores, empty until the match has ended. The sp fields are the final
 * odds of the football plays (win/draw/lose, handicap, score, total goals, half/full time);
 * basketball adds its own in BasketballLotteryResultInfo. An sp of 0 or less was not on sale.
 */
public class AthleticLotteryResultInfo {
    private String issue;
    private String match;
    private String league;
    private String home;
    private String away;
    private int[] full;
    private int[] half;
    private boolean cancel;
    private String concede;
    private double spf;
    private double rqspf;
    private double bf;
    private double jqs;
    private double bqc;

    public String getIssue() {
        return issue;
    }

    public String getMatch() {
        return match;
    }

    public String getLeague() {
        return league;
    }

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    public int[] getFull() {
        return full;
    }

    public int[] getHalf() {
        return half;
    }

    public boolean isCancel() {
        return cancel;
    }

    public String getConcede() {
        return concede;
    }

    public double getSpf() {
        return spf;
    }

    public double getRqspf() {
        return rqspf;
    }

    public double getBf() {
        return bf;
    }

    public double getJqs() {
        return jqs;
    }

    public double getBqc() {
        return bqc;
    }
}
