package cn.pririrex.www.entities;

/**
 * An article row of the home tabs and news lists. type "article" opens articleId, "browser" opens
 * link; other rows open _id.
 */
public class RecommendInfo {
    private String _id;
    private String title;
    private String introduction;
    private String thumbnail;
    private String submitTime;
    private int commentCount;
    private String part;
    private String type;
    private String articleId;
    private String link;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getPart() {
        return part;
    }

    public String getType() {
        return type;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getLink() {
        return link;
    }
}
