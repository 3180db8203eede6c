/*
 * Adds recommendation data to a match record: a title, home and guest percentages and a letGoal
 * value, all read-only like the inherited fields.
 */
package cn.pririrex.www.entities;

public class SoccerRecommendInfo extends MatchLiveBaseInfo {

    /**
     * 推荐相关信息
     */
    private String title;
    private int homePercent;
    private int guestPercent;
    private int letGoal;

    public int getLetGoal() {
        return letGoal;
    }

    public String getTitle() {
        return title;
    }

    public int getHomePercent() {
        return homePercent;
    }

    public int getGuestPercent() {
        return guestPercent;
    }

}
