package cn.pririrex.www.entities;

/**
 * A game (api/games/all) or site (api/sites/all) of the directory; pageIndex (0 games, 1 sites)
 * is set by the list it is shown in.
 */
public class NavigationInfo {
    private String _id;
    private String name;
    private String favicon;
    private String cycle;
    private String feature;
    private String introduction;
    private Score score;
    private Platform platform;
    private int pageIndex;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getFavicon() {
        return favicon;
    }

    public String getCycle() {
        return cycle;
    }

    public String getFeature() {
        return feature;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Score getScore() {
        return score;
    }

    public Platform getPlatform() {
        return platform;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public static class Score {
        private float overall;

        public float getOverall() {
            return overall;
        }
    }

    /**
     * The site's addresses; mb is its mobile page.
     */
    public static class Platform {
        private String mb;

        public String getMb() {
            return mb;
        }
    }
}
