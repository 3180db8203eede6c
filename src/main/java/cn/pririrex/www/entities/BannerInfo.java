package cn.pririrex.www.entities;

/**
 * A banner page of a home tab (also a tile of a tab's panel): its image and title; type "article"
 * opens articleId, any other type opens link in the browser.
 */
public class BannerInfo {
    private String image;
    private String title;
    private String type;
    private String link;
    private String articleId;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getArticleId() {
        return articleId;
    }
}
