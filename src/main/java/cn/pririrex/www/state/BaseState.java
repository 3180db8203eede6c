package cn.pririrex.www.state;

/**
 * The session state every screen reads through StateManager. It carries the visitor id, which a
 * logged-out and a logged-in state both have.
 */
public class BaseState {
    private String vid;

    public String getVId() {
        return vid;
    }

    public void setVId(String vid) {
        this.vid = vid;
    }
}
