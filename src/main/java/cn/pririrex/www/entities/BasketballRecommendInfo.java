package cn.pririrex.www.entities;

/**
 * An upcoming basketball match: the recommendation fields plus the handicap (rf).
 */
public class BasketballRecommendInfo extends SoccerRecommendInfo {

    private float rf;

    public float getRf() {
        return rf;
    }
}
