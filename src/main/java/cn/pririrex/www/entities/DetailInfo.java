/*
 * Holds one row of the detail list, filled field by field through setters. The view type goes to
 * DetailTypeItemInfo, and which fields get set depends on whether the row is an article or a
 * rating.
 */
package cn.pririrex.www.entities;

/**
 * An article row (itemId, title, description, date) or, on a site's rating tab, a rating row
 * (score, comment, nickname, date) of the detail list.
 */
public class DetailInfo extends DetailTypeItemInfo {
    private String itemId;
    private String title;
    private String description;
    /**
     * Used by both row kinds; each of the other text fields belongs to only one kind.
     */
    private String submitDate;
    private String comment;
    private String nickName;
    /**
     * The score of a rating row; it stays 0 unless set, as on article rows.
     */
    private float itemScore;
    private int pageIndex;
    private int channel;

    /**
     * type is passed to DetailTypeItemInfo; the other fields stay unset until their setters run.
     */
    public DetailInfo(int type) {
        super(type);
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public float getItemScore() {
        return itemScore;
    }

    public void setItemScore(float itemScore) {
        this.itemScore = itemScore;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
