package cn.pririrex.www.event;

/**
 * Posted when the live page has new data, so the finished page reloads from the same cache.
 */
public class UpdateEndMatch {
}
