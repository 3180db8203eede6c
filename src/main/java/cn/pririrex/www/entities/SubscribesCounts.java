package cn.pririrex.www.entities;

/**
 * How many games and websites the logged-in user subscribes to, taken from each login answer.
 */
public class SubscribesCounts {
    public static int GAME_COUNT = 0;
    public static int WEBSITE_COUNT = 0;
}
