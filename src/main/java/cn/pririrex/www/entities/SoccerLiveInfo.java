/*
 * Read-only football row: it has getters only and no setters or constructor. Each field keeps its
 * default 0 unless something writes the field directly.
 */
package cn.pririrex.www.entities;

/**
 * A football match of the live pages: half-time score, cards, handicap and the minute played.
 */
public class SoccerLiveInfo extends MatchLiveBaseInfo {

    private int homeHalfScore;
    private int guestHalfScore;
    private int homeYellow;
    private int homeRed;
    private int guestYellow;
    private int guestRed;
    private int letGoal;
    /**
     * A float rather than an int, so it can hold a fraction of a minute.
     */
    private float minute;

    public int getHomeHalfScore() {
        return homeHalfScore;
    }

    public int getGuestHalfScore() {
        return guestHalfScore;
    }

    public int getHomeYellow() {
        return homeYellow;
    }

    public int getHomeRed() {
        return homeRed;
    }

    public int getGuestYellow() {
        return guestYellow;
    }

    public int getGuestRed() {
        return guestRed;
    }

    public int getLetGoal() {
        return letGoal;
    }

    public float getMinute() {
        return minute;
    }
}
