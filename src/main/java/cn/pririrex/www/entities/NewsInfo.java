package cn.pririrex.www.entities;

/**
 * A news row: the thumbnail is a path on the image host.
 */
public class NewsInfo {
    private String title;
    private String description;
    private int commentCount;
    private String date;
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDate() {
        return date;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
