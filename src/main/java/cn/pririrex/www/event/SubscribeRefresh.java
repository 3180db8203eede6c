package cn.pririrex.www.event;

/**
 * Posted when the subscription screen closes, so that lists of subscriptions reload.
 */
public class SubscribeRefresh {
}
