/*
 * A mutable bag of six strings, each with a getter and setter pair and no checks. Anything never
 * set stays null.
 */
package cn.pririrex.www.entities;

/**
 * What the share panel shares: the page's title, description and link, and for an article its
 * id, topic and comment count.
 */
public class ShareViewInfo {
    private String mTitle;
    private String mDescription;
    /**
     * Held as a String rather than a number, so any count arithmetic has to parse it first.
     */
    private String commentCount;
    private String mArticleId;
    /**
     * Not read or changed by any other member here; it is only stored and returned.
     */
    private String putUrl;
    private String topicId;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getmArticleId() {
        return mArticleId;
    }

    public void setmArticleId(String mArticleId) {
        this.mArticleId = mArticleId;
    }

    public String getPutUrl() {
        return putUrl;
    }

    public void setPutUrl(String putUrl) {
        this.putUrl = putUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
