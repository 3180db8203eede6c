package cn.pririrex.www.event;

/**
 * Posted by the match live screen's filter menu: the league filter opens.
 */
public class StartMatchLiveFilterActivity {
}
