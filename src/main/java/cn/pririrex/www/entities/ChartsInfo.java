package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of a plan ranking: {"list": [...], "currentPage": n, "totalPageCount": m}.
 */
public class ChartsInfo {
    private List<ChartsUnit> list;
    private int currentPage;
    private int totalPageCount;

    public List<ChartsUnit> getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    /**
     * One ranked planner. Sport ranks count plans (total) and hits (bonus); digit ranks give the
     * hit rates of recommended (jhPercent) and excluded numbers (shPercent), in percent.
     */
    public static class ChartsUnit {
        private String uid;
        private String nickname;
        private String avatar;
        private boolean hasNew;
        private int total;
        private int bonus;
        private int jhPercent;
        private int shPercent;
        private transient Enum infoType;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isHasNew() {
            return hasNew;
        }

        public int getTotal() {
            return total;
        }

        public int getBonus() {
            return bonus;
        }

        public int getJhPercent() {
            return jhPercent;
        }

        public int getShPercent() {
            return shPercent;
        }

        public void setInfoType(Enum infoType) {
            this.infoType = infoType;
        }
    }
}
