/*
 * Is filled through setters only, so each row is built field by field. Prize-level rows use
 * awards, count and bonus. Match rows use seq, home, away, winnum and the score and result fields.
 */
package cn.pririrex.www.entities;

/**
 * One row of the draw detail table: type 1 a prize level (awards, count, bonus), type 2 a match
 * of the football pools (seq, home, away, scores, winnum). The first row of each type carries
 * the column titles. Scores and results not sent stay -1.
 */
public class NumberDetailFormInfo {
    /**
     * false by default, so only rows that setFirst marks count as a title row.
     */
    private boolean first;
    /**
     * 1 or 2 as the class comment gives them; it stays 0 until setType runs.
     */
    private int type;
    private String game;
    private String awards;
    /**
     * Held as a string, like bonus, so no number parsing happens here.
     */
    private String count;
    private String bonus;
    private int seq;
    private String home;
    private String away;
    private String winnum;
    /**
     * -1 instead of Java's default 0, because 0 is a real score: a 0:0 match stores 0 and 0, while
     * a match whose score is not sent keeps -1 and -1.
     */
    private int homeScore = -1;
    private int awayScore = -1;
    /**
     * The four result fields follow the same -1 rule; each setter overwrites it.
     */
    private int halfResult = -1;
    private int fullResult = -1;
    private int homeResult = -1;
    private int awayResult = -1;

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getWinnum() {
        return winnum;
    }

    public void setWinnum(String winnum) {
        this.winnum = winnum;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public void setHalfResult(int halfResult) {
        this.halfResult = halfResult;
    }

    public void setFullResult(int fullResult) {
        this.fullResult = fullResult;
    }

    public void setHomeResult(int homeResult) {
        this.homeResult = homeResult;
    }

    public void setAwayResult(int awayResult) {
        this.awayResult = awayResult;
    }
}
