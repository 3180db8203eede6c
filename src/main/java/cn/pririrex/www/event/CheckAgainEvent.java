package cn.pririrex.www.event;

/**
 * Posted when the user asks for another check-up from the report screen.
 */
public class CheckAgainEvent {
}
