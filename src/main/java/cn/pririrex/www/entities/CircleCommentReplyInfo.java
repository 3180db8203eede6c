package cn.pririrex.www.entities;

/**
 * The comment another comment answers, as a comment row quotes it.
 */
public class CircleCommentReplyInfo {
    private String nickname;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
