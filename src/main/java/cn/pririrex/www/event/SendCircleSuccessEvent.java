package cn.pririrex.www.event;

/**
 * Posted on EventBus after a post or plan was sent, so the circle feeds reload.
 */
public class SendCircleSuccessEvent {
}
