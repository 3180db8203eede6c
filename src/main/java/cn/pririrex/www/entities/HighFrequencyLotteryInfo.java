package cn.pririrex.www.entities;

/**
 * One draw of a high-frequency game (Kuai3: three dice).
 */
public class HighFrequencyLotteryInfo {
    private String issue;
    private String time;
    private String[] numbers;

    public String getIssue() {
        return issue;
    }

    public String getTime() {
        return time;
    }

    public String[] getNumbers() {
        return numbers;
    }
}
