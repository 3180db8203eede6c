package cn.pririrex.www.entities;

/**
 * A card of the subscriptions list: itemType 1 is a game or site header (pageIndex 1 a site, with
 * score and comment count; else a game, with its draw cycle), itemType 2 an article under it.
 */
public class CardsInfo {
    private int itemType;
    private int pageIndex;
    private String itemFavicon;
    private String siteName;
    private float itemScore;
    private String commentCount;
    private String cycle;
    private String title;
    private String description;
    private String submitDate;
    private String tag;

    public int getItemType() {
        return itemType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getItemFavicon() {
        return itemFavicon;
    }

    public String getSiteName() {
        return siteName;
    }

    public float getItemScore() {
        return itemScore;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCycle() {
        return cycle;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getTag() {
        return tag;
    }
}
