/*
 * Carries one message-center comment. Nested Reply and Article types hold the answered comment and
 * the article, and a CirclePostItemInfo holds a circle post. Every field is read through a getter
 * and none has a setter.
 */
package cn.pririrex.www.entities;

/**
 * One comment of the message center: who wrote it and when, the comment it answers (reply) and
 * the article or circle post it was written on.
 */
public class MessageItemInfo {
    private String _id;
    private String nickname;
    private String avatar;
    private String content;
    private String submitTime;
    private Reply reply;
    private Article article;
    private CirclePostItemInfo post;

    public String get_id() {
        return _id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public Reply getReply() {
        return reply;
    }

    public Article getArticle() {
        return article;
    }

    public CirclePostItemInfo getPost() {
        return post;
    }

    /**
     * The comment this one answers, reduced to its author's nickname and its text.
     */
    public static class Reply {
        private String nickname;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * The article the comment was written on, reduced to its title and url.
     */
    public static class Article {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
