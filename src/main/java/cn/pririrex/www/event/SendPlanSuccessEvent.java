package cn.pririrex.www.event;

/**
 * Posted on EventBus when a bet slip closes after its plan was sent.
 */
public class SendPlanSuccessEvent {
}
