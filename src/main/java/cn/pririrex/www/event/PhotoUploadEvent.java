/*
 * Mutable carrier: a poster fills it through setters and posts it. Unset fields stay null, or 0
 * for type and circleSource. Each list is stored as the reference passed in.
 */
package cn.pririrex.www.event;

import android.graphics.Bitmap;

import java.util.List;

/**
 * What a post sends: type 1 is text only, type 2 adds the photos with their upload keys and
 * tokens (one each, in the photos' order).
 */
public class PhotoUploadEvent {
    private int type;
    private String content;
    /**
     * Has a setter but no getter in this class.
     */
    private int circleSource;
    private String articleId;
    private List<Bitmap> bmp;
    /**
     * Setter only; nothing here reads it back.
     */
    private List<String> drr;
    /**
     * Lists are matched by index with bmp, so entry i of keys and tokens belongs to photo i, and
     * all three must be the same length.
     */
    private List<String> keys;
    private List<String> tokens;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCircleSource(int circleSource) {
        this.circleSource = circleSource;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public List<Bitmap> getBmp() {
        return bmp;
    }

    public void setBmp(List<Bitmap> bmp) {
        this.bmp = bmp;
    }

    public void setDrr(List<String> drr) {
        this.drr = drr;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public List<String> getTokens() {
        return tokens;
    }

    public void setTokens(List<String> tokens) {
        this.tokens = tokens;
    }
}
