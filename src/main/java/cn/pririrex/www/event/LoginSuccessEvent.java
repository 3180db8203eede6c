package cn.pririrex.www.event;

import cn.pririrex.www.entities.LoginState;

/**
 * Posted on EventBus after a login, so open web pages can take the new session's cookies.
 */
public class LoginSuccessEvent {
    private LoginState loginState;

    public LoginState getLoginState() {
        return loginState;
    }

    public void setLoginState(LoginState loginState) {
        this.loginState = loginState;
    }
}
