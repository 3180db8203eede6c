package cn.pririrex.www.event;

/**
 * Posted when the viewer follows or unfollows someone, so the focus feed redraws its rows.
 */
public class RefreshFocusListEvent {
}
