/*
 * Holds the sporttery tab's answer and turns it into the rows of the home list. getRecommendInfos
 * fills the inherited pos with one row type per row, in display order, and fills recommendInfos
 * with the articles only. getHeaderInfos builds one header per group from the same list. As a
 * result, the HEADER rows line up with the headers, and the IMAGE_ITEM rows with recommendInfos,
 * by their order.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sporttery tab (api/v3/index/sporttery): banner with the entrances and today's match counts,
 * the live-match card, the panel, then the article groups.
 */
public class CompetitionInfo extends MainFragmentBaseInfo {
    private int jczqCount;
    private int jclqCount;
    private Match match;
    private List<BannerInfo> panel;
    private List<ExtractItemInfo> list;

    public int getJczqCount() {
        return jczqCount;
    }

    public int getJclqCount() {
        return jclqCount;
    }

    public Match getMatch() {
        return match;
    }

    public List<BannerInfo> getPanel() {
        return panel;
    }

    /**
     * Builds a new list on each call, one header per group of list, in the same order as the
     * HEADER rows that getRecommendInfos adds.
     */
    public List<MainFragmentHeaderInfo> getHeaderInfos() {
        return ExtractItemInfo.headers(list);
    }

    @Override
    public List<RecommendInfo> getRecommendInfos() {
        // Builds the rows only on the first call; later calls return the same list and add nothing
        // more to pos. For two groups of 3 and 2 articles, pos gets BANNER, MATCH_LIVE, PANEL,
        // HEADER, 3 IMAGE_ITEM, HEADER, 2 IMAGE_ITEM (10 entries), and recommendInfos gets the 5
        // articles.
        if (recommendInfos == null) {
            recommendInfos = new ArrayList<>();
            pos.add(MainFragmentRecyclerViewAdapter.Type.BANNER);
            pos.add(MainFragmentRecyclerViewAdapter.Type.MATCH_LIVE);
            pos.add(MainFragmentRecyclerViewAdapter.Type.PANEL);
            ExtractItemInfo.addRows(list, pos, recommendInfos);
        }
        return recommendInfos;
    }

    @Override
    public int getTotalSize() {
        // Counts from getPos() rather than recommendInfos, because the banner, match, panel and
        // header rows have no RecommendInfo; in the example above that gives 10, not 5.
        return getPos().size();
    }

    /**
     * How many matches are live now, and the focus matches.
     */
    public static class Match {
        private int liveCount;
        private List<Recommend> recommend;

        public int getLiveCount() {
            return liveCount;
        }

        public List<Recommend> getRecommend() {
            return recommend;
        }

        /**
         * A focus match: matchTime "yyyy-MM-dd HH:mm:ss", its issue (the match page's id) and the
         * focus title.
         */
        public static class Recommend {
            private String issue;
            private String displayIssue;
            private String league;
            private String matchTime;
            private String title;
            private String home;
            private String guest;
            private String homeLogo;
            private String guestLogo;
            private boolean live;

            public String getIssue() {
                return issue;
            }

            public String getDisplayIssue() {
                return displayIssue;
            }

            public String getLeague() {
                return league;
            }

            public String getMatchTime() {
                return matchTime;
            }

            public String getTitle() {
                return title;
            }

            public String getHome() {
                return home;
            }

            public String getGuest() {
                return guest;
            }

            public String getHomeLogo() {
                return homeLogo;
            }

            public String getGuestLogo() {
                return guestLogo;
            }

            public boolean isLive() {
                return live;
            }
        }
    }
}
