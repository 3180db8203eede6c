package cn.pririrex.www.entities;

import java.util.List;

/**
 * One article comment of a topic page (Gson). replies are the floors it quotes, oldest first;
 * type is set by the list: 1 first hottest, 2 other hottest, 3 first latest, 0 the rest.
 */
public class CommentInfo {
    private String _id;
    private String nickname;
    private String content;
    private String submitTime;
    private String source;
    private int wonderful;
    private boolean supported;
    private List<CommentInfo> replies;
    private transient int type;
    private transient boolean floorsShown;

    public String get_id() {
        return _id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSource() {
        return source;
    }

    public int getWonderful() {
        return wonderful;
    }

    public void setWonderful(int wonderful) {
        this.wonderful = wonderful;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public List<CommentInfo> getReplies() {
        return replies;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFloorsShown() {
        return floorsShown;
    }

    public void setFloorsShown(boolean floorsShown) {
        this.floorsShown = floorsShown;
    }
}
