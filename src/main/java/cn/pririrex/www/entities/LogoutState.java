package cn.pririrex.www.entities;

import cn.pririrex.www.state.BaseState;

/**
 * The state while nobody is logged in; StateManager starts with it.
 */
public class LogoutState extends BaseState {
}
