package cn.pririrex.www.entities;

/**
 * A comment on a post, read by Gson from a comment page. The answer's "replies" array holds the
 * comment it answers; the post detail puts that one here with setReplies.
 */
public class CircleCommentItemInfo {
    private String _id;
    private String nickname;
    private String avatar;
    private String content;
    private long submitTime;
    private CircleCommentReplyInfo reply;

    public String get_id() {
        return _id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public CircleCommentReplyInfo getReplies() {
        return reply;
    }

    public void setReplies(CircleCommentReplyInfo reply) {
        this.reply = reply;
    }
}
