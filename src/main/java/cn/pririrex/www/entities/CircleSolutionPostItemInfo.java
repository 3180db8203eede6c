package cn.pririrex.www.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The plan ("solution") a post shares, as the plan screens send it, read by Gson. type names the
 * kind: ssq and dlt carry jh/sh/dh balls, fc3d and pl3 the FC3DInfo fields, football and jclq
 * the picked matches. status ("done" or "bonus" once drawn) and the drawn results
 * come from the server.
 */
public class CircleSolutionPostItemInfo extends FC3DInfo {
    private String type;
    private String status;
    private List<Match> issues;
    private SsqAndDltInfo.Balls jh;
    private SsqAndDltInfo.Balls sh;
    private SsqAndDltInfo.Balls dh;
    private SsqAndDltInfo.Balls results;

    public CirclePostItemInfo.Type getPostType() {
        switch (type) {
            case "ssq":
            case "dlt":
                return CirclePostItemInfo.Type.SHARE_SSQ_DLT_PLAN;
            case "fc3d":
                return CirclePostItemInfo.Type.FUCAI_3D;
            case "pl3":
                return CirclePostItemInfo.Type.PL3;
            case "jclq":
                return CirclePostItemInfo.Type.SHARE_BASKETBALL_PLAN;
            default:
                return CirclePostItemInfo.Type.SHARE_SOCCER_PLAN;
        }
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public List<Match> getIssues() {
        return issues;
    }

    public SsqAndDltInfo.Balls getJh() {
        return jh;
    }

    public SsqAndDltInfo.Balls getSh() {
        return sh;
    }

    public SsqAndDltInfo.Balls getDh() {
        return dh;
    }

    public SsqAndDltInfo.Balls getResults() {
        return results;
    }

    /**
     * The numbers of an SSQ or DLT plan.
     */
    public static class SsqAndDltInfo {
        /**
         * Red and blue numbers: one part of the plan, or the draw.
         */
        public static class Balls implements Serializable {
            private String[] red;
            private String[] blue;

            public String[] getRed() {
                return red;
            }

            public String[] getBlue() {
                return blue;
            }
        }
    }

    /**
     * One picked match of a football (spf, rqspf) or basketball (sf, rfsf, dxf) plan; the picks
     * are the option codes.
     */
    public static class Match implements Serializable {
        private String issue;
        private String homeTeam;
        private String guestTeam;
        private String[] spf;
        private String[] rqspf;
        private String[] sf;
        private String[] rfsf;
        private String[] dxf;

        public String getIssue() {
            return issue;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public String getGuestTeam() {
            return guestTeam;
        }

        public String[] getSpf() {
            return spf;
        }

        public String[] getRqspf() {
            return rqspf;
        }

        public String[] getSf() {
            return sf;
        }

        public String[] getRfsf() {
            return rfsf;
        }

        public String[] getDxf() {
            return dxf;
        }
    }
}
