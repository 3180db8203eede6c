package cn.pririrex.www.entities;

/**
 * The personal counts of community/myInfo: posts, users followed and fans.
 */
public class MyAccountInfo {
    private int post;
    private int interestCount;
    private int fanCount;

    public int getPost() {
        return post;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public int getFanCount() {
        return fanCount;
    }
}
