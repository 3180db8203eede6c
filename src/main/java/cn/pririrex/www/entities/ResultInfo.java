/*
 * A plain data holder with no logic of its own: every field is filled one at a time through its
 * setter. _id and category can be set but have no getter in this class. The rest are read back as
 * stored.
 */
package cn.pririrex.www.entities;

import org.json.JSONArray;

/**
 * One draw as the result lobby and the past-draw lists show it. category 1 is a number game, 2 a
 * sports game; sport rows also carry the match day (time) and the counts of matches.
 */
public class ResultInfo {
    private String _id;
    private int category;
    private String realName;
    private String game;
    private String cycle;
    private String issue;
    private String time;
    /**
     * Kept as the raw JSONArray, so the layout of its elements is left to the code that reads it.
     */
    private JSONArray numbers;
    private String[] sjh;
    private String luckyBlue;
    /**
     * Both counts are ints that default to 0, so a row whose setters are never called reads 0 of
     * 0.
     */
    private int total;
    private int finished;

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public JSONArray getNumbers() {
        return numbers;
    }

    public void setNumbers(JSONArray numbers) {
        this.numbers = numbers;
    }

    public String[] getSjh() {
        return sjh;
    }

    public void setSjh(String[] sjh) {
        this.sjh = sjh;
    }

    public String getLuckyBlue() {
        return luckyBlue;
    }

    public void setLuckyBlue(String luckyBlue) {
        this.luckyBlue = luckyBlue;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
