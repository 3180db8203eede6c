package cn.pririrex.www.entities;

/**
 * A basketball match of the live pages: the handicap (rf) and the time left in the quarter.
 */
public class BasketballLiveInfo extends MatchLiveBaseInfo {

    private float rf;
    private String remainTime;

    public float getRf() {
        return rf;
    }

    public String getRemainTime() {
        return remainTime;
    }
}
