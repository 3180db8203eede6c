package cn.pririrex.www.event;

/**
 * Posted on EventBus after a comment is sent from the comment page, with the new count for the
 * article's comment badge.
 */
public class UpdateArticleCommentCount {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
