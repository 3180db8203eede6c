package cn.pririrex.www.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A community post as the feeds and the post detail answer it, read by Gson; also a user of the
 * recommended-users list (uid, nickName, avatar) and, with header set, the head row of a home
 * page. Its row type follows from what it carries (see getType).
 */
public class CirclePostItemInfo implements Serializable {

    /**
     * The row kinds of the post lists; each has one binder.
     */
    public enum Type {
        HEADER,
        RECOMMEND_FOCUS,
        TEXT,
        ONE_TEXT_IMAGE,
        TEXT_IMAGES,
        SHARE_ARTICLE,
        SHARE_SOCCER_PLAN,
        SHARE_BASKETBALL_PLAN,
        SHARE_SSQ_DLT_PLAN,
        FUCAI_3D,
        PL3
    }

    private String _id;
    private String uid;
    private String nickName;
    private String avatar;
    private String content;
    /** The circle posted to: 1 beauty, 2 football, 3 basketball, 4 lottery, 5 gossip. */
    private int typeId;
    /** Full image URLs. */
    private List<String> images;
    private int commentCount;
    /** When it was posted, in milliseconds. */
    private long submitTime;
    private String articleId;
    private SharedArticle article;
    private CircleSolutionPostItemInfo solution;
    /** Whether the viewer follows the author (recommended users). */
    private boolean isFocus;
    private boolean header;

    public Type getType() {
        if (header) {
            return Type.HEADER;
        }
        if (solution != null) {
            return solution.getPostType();
        }
        if (articleId != null) {
            return Type.SHARE_ARTICLE;
        }
        int count = images == null ? 0 : images.size();
        return count == 0 ? Type.TEXT : count == 1 ? Type.ONE_TEXT_IMAGE : Type.TEXT_IMAGES;
    }

    public String get_id() {
        return _id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public int getTypeId() {
        return typeId;
    }

    public List<String> getImages() {
        return images;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public String getArticleId() {
        return articleId;
    }

    public SharedArticle getArticle() {
        return article;
    }

    public CircleSolutionPostItemInfo getSolution() {
        return solution;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * The article a shared-article post points to (articleId), as far as the row shows it.
     */
    public static class SharedArticle implements Serializable {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * A page of posts: {"list": [...], "residue": posts left after it}.
     */
    public static class ListInfo {
        private List<CirclePostItemInfo> list;
        private int residue;

        public List<CirclePostItemInfo> getList() {
            return list;
        }

        public int getResidue() {
            return residue;
        }
    }
}
