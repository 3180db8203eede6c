/*
 * Carries an article's id, title and description between screens; it is Serializable so it can
 * travel as an Intent extra.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * The article that SendSharesActivity shares to a circle (extra "circleFriendShareInfo").
 */
public class CircleFriendShareInfo implements Serializable {
    private String mArticleId;
    private String mTitle;
    private String mDescription;

    /**
     * The fields are set only here and have no setters, so an instance keeps the values it was
     * created with.
     */
    public CircleFriendShareInfo(String mArticleId, String mTitle, String mDescription) {
        this.mArticleId = mArticleId;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
    }

    public String getmArticleId() {
        return mArticleId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }
}
