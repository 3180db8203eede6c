package cn.pririrex.www.entities;

import cn.pririrex.www.state.BaseState;

import java.util.List;

/**
 * The logged-in user, read by Gson from the login and register answers. _id is the uid and token
 * the utk that gated calls send.
 */
public class LoginState extends BaseState {
    private String _id;
    private String token;
    private String nickname;
    private String avatar;
    private String mobile;
    private Subscribes games;
    private Subscribes sites;

    public String get_id() {
        return _id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public Subscribes getGames() {
        return games;
    }

    public Subscribes getSites() {
        return sites;
    }

    /**
     * The ids of the games or sites the user subscribes to.
     */
    public static class Subscribes {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
