package cn.pririrex.www.event;

/**
 * Posted on EventBus once a new avatar is saved, so the screens showing it can reload it.
 */
public class AvatarUploadSuccessEvent {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
