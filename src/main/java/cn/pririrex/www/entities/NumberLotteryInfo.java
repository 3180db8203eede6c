package cn.pririrex.www.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An SSQ or DLT plan as the picker hands it to the send screen: the issue, the game type and the
 * picks of the three pages (jh, sh, dh), each a map of "red"/"blue" to the sorted numbers.
 */
public class NumberLotteryInfo implements Serializable {
    private String issue;
    private String displayIssue;
    private String type;
    private HashMap<String, ArrayList<String>> jh = new HashMap<String, ArrayList<String>>();
    private HashMap<String, ArrayList<String>> sh = new HashMap<String, ArrayList<String>>();
    private HashMap<String, ArrayList<String>> dh = new HashMap<String, ArrayList<String>>();

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getDisplayIssue() {
        return displayIssue;
    }

    public void setDisplayIssue(String displayIssue) {
        this.displayIssue = displayIssue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap<String, ArrayList<String>> getJh() {
        return jh;
    }

    public void setJh(HashMap<String, ArrayList<String>> jh) {
        this.jh = jh;
    }

    public HashMap<String, ArrayList<String>> getSh() {
        return sh;
    }

    public void setSh(HashMap<String, ArrayList<String>> sh) {
        this.sh = sh;
    }

    public HashMap<String, ArrayList<String>> getDh() {
        return dh;
    }

    public void setDh(HashMap<String, ArrayList<String>> dh) {
        this.dh = dh;
    }
}
