package cn.pririrex.www.entities;

/**
 * One match of a single-match (dc, dcsfgg) issue: number, league, teams, handicap, final score,
 * result and its odds (sp). A row holding only issue and date heads the list.
 */
public class AthleticLotteryInfo {
    private String issue;
    private String date;
    private String num;
    private String league;
    private String home;
    private String away;
    private String concede;
    private String score;
    private String result;
    private String sp;

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNum() {
        return num;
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

    public String getConcede() {
        return concede;
    }

    public String getScore() {
        return score;
    }

    public String getResult() {
        return result;
    }

    public String getSp() {
        return sp;
    }
}
