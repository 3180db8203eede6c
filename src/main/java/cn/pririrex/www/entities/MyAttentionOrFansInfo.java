/*
 * Holds one page of followed users or fans, each entry with its uid, nickname, avatar and whether
 * it is followed.
 */
package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of the users someone follows, or of their fans: {"list": [...]}.
 */
public class MyAttentionOrFansInfo {
    private List<AttentionOrFans> list;

    public List<AttentionOrFans> getList() {
        return list;
    }

    public static class AttentionOrFans {
        private String uid;
        private String nickName;
        private String avatar;
        private boolean isFocus;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isFocus() {
            return isFocus;
        }

        /**
         * Changes only this entry's flag in memory; nothing in this class sends the change
         * anywhere.
         */
        public void setIsFocus(boolean isFocus) {
            this.isFocus = isFocus;
        }
    }
}
