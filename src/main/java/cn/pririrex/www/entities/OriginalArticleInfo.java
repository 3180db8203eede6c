package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * A column (part) with its latest articles, as api/parts/&lt;kind&gt; lists them; handed to
 * PictureColumnActivity as the "OriginalArticleInfo" extra, which reads _id and part.
 */
public class OriginalArticleInfo implements Serializable {
    private String _id;
    private String part;
    private ArticleInfo[] articleInfos;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public ArticleInfo[] getArticleInfos() {
        return articleInfos;
    }

    public void setArticleInfos(ArticleInfo[] articleInfos) {
        this.articleInfos = articleInfos;
    }

    /**
     * An article of the column; a tap opens it by _id.
     */
    public static class ArticleInfo implements Serializable {
        private String _id;
        private String title;
        private String thumbnail;
        private String submitTime;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getSubmitTime() {
            return submitTime;
        }
    }
}
