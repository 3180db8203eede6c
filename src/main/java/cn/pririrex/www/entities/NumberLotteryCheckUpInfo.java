package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * A check-up report of one SSQ or DLT bet: its score, how often each prize level was won with
 * these numbers before (details), and per number the current and longest miss and the chance.
 */
public class NumberLotteryCheckUpInfo implements Serializable {
    private String game;
    private String issue;
    private int score;
    private String[] numbers;
    private String[] miss;
    private String[] missMax;
    private String[] p;
    private Details[] details;

    public String getGame() {
        return game;
    }

    public String getIssue() {
        return issue;
    }

    public int getScore() {
        return score;
    }

    public String[] getNumbers() {
        return numbers;
    }

    public String[] getMiss() {
        return miss;
    }

    public String[] getMissMax() {
        return missMax;
    }

    public String[] getP() {
        return p;
    }

    public Details[] getDetails() {
        return details;
    }

    /** One prize level: its name, how many times these numbers won it, the last draw it was won in. */
    public static class Details implements Serializable {
        private String name;
        private String count;
        private String lastTime;
        private String[] lastNumbers;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public String getLastTime() {
            return lastTime;
        }

        public String[] getLastNumbers() {
            return lastNumbers;
        }
    }
}
