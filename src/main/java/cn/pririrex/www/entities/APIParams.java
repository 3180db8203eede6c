/*
 * Holds a table of string constants for network and web addresses. Some are absolute base
 * addresses for several servers and web pages; the rest are relative paths that are joined to one
 * of those bases. Paths ending in a slash expect a further segment after them, and several paths
 * embed placeholder segments such as :uid, :type and :postId. Two values are built from
 * BET_ODDS_MAIN, and three fields are not final.
 */
package cn.pririrex.www.entities;

public class APIParams {
    public static final String GET_TEST_ADDRESS = "http://test.lottery.example/tools/address.json";//获取不同的测试接口地址
    /**
     * COMMUNITY_MAIN, COMMENT_SERVER, MAIN_SERVER and BET_ODDS_MAIN all end with api followed by a
     * slash. Most relative paths below are therefore written without a leading slash.
     */
    public static final String COMMUNITY_MAIN = "http://o.lottery.example/api/"; // 圈子Server
    public static final String COMMENT_SERVER = "http://cmt.lottery.example/api/";
    public static final String MAIN_SERVER = "http://data-center.lottery.example/api/";
    /**
     * Holds the same path text as CIRCLE_POST_DETAIL. The two are separate constants, so changing
     * one leaves the other as it is.
     */
    public static final String DELETE_POST = "community/posts/";
    public static final String BET_ODDS_MAIN = "http://df.lottery.example/api/";
    public static final String RECOMMENDATION_FIRST = "index/recommend";
    public static final String COMPETITION_FIRST = "index/sporttery";
    public static final String INDUSTRY_FIRST = "v2/index/industry";
    public static final String LOTTERY_FIRST = "index/digit";
    public static final String SKILL = "skill/";
    public static final String VIPCBETGAME ="http://lottery.example/bet_game";
    public static final String VIPC_CN = "http://lottery.example/";
    /**
     * Whatever is appended after url= becomes a query value. A target containing characters such
     * as & or # needs percent-encoding first.
     */
    public static final String REDIRECT = "http://lottery.example/redirect?url=";
    public static final String MATCH_LIVE = "http://lottery.example/jczq/lives?fr=android";
    public static final String WEBSITE_CONTENT_PAGE = "http://lottery.example/i/article/"; // 网站文章详情页
    /**
     * Holds the same value as EXPERT. The two are independent, so an edit to one must be repeated
     * in the other to keep them equal.
     */
    public static final String EXPERT_NEWS = "http://lottery.example/columns/expert?fr=android";//资讯Expert新闻汇总
    public static final String IMAGE_SERVER = "http://image.lottery.example";
    public static final String STATISTICS = "statistics/android";
    public static final String USERS ="users";
    public static final String USERS_PASSWORD = "users/password";
    public static final String LOGIN = "login";
    public static final String REGISTER = "sms/register";
    public static final String SMS_PASSWORD = "sms/password";
    public static final String EXPERT = "http://lottery.example/columns/expert?fr=android";
    public static final String JCZQ_ANALYSE = "http://lottery.example/jczq/singles?fr=android";
    public static final String JCLQ_ANALYSE = "http://lottery.example/jclq/singles?fr=android";
    public static final String SALE_SCALE = "http://lottery.example/industry/sales?fr=android";
    public static final String LEAGUE_DATA = "http://lottery.example/jczq/leagues?fr=android";
    public static final String MY_PLANS = "http://lottery.example/user/plans";

    //---------------彩票--------------
    public static final String SSQ_ANALYSE = "http://lottery.example/trends?fr=android";
    public static final String DLT_ANALYSE = "http://lottery.example/dlt/trend?fr=android";
    public static final String FC3D_ANALYSE = "http://lottery.example/fc3d/trend?fr=android";
    public static final String LOTTERY_ASSISTANT = "http://lottery.example/ssq/checkup";
    /**
     * Built by joining BET_ODDS_MAIN with a path. Both parts are compile-time constants, so the
     * result is itself a constant, inlined into calling classes, which must be recompiled when
     * BET_ODDS_MAIN changes.
     */
    public static final String DLT_CHECK = BET_ODDS_MAIN+"lottery/dlt/checkup";
    public static final String SSQ_CHECK = BET_ODDS_MAIN+"lottery/ssq/checkup";

    public static final String RELATIONSHIP = "community/user/relationship/count/";
    public static final String MOBILE = "users/mobile/";
    public static final String SOCCER_DC_LOTTERY_RESULT = "lottery/dc/date/";
    public static final String SOCCER_ISSUES = "football/issues";
    public static final String BASKETBALL_ISSUES = "jclq/issues";
    public static final String SSQ_ISSUES = "ssq/issues";
    public static final String DALETOU_ISSUES = "dlt/issues";
    public static final String FC3D_ISSUES = "fc3d/issues";
    public static final String PL3_ISSUES = "pl3/issues";
    public static final String ACTIVITY = "activity/";
    public static final String FILE = "file/";
    public static final String ABOUT = "about";
    public static final String SUBSCRIBE = "navigation/";
    public static final String SPORT = "sporttery/";
    public static final String CHARTS = "http://gamble.lottery.example/";
    public static final String INDUSTRY = "industry/";
    /**
     * :uid here and in the following interest, fans and attention paths is a placeholder segment.
     * The NEXT variants end with a slash and the FIRST variants do not.
     */
    public static final String CIRCLE_HOME_PAGE_FIRST = "community/users/:uid/posts/first";
    public static final String CIRCLE_HOME_PAGE_NEXT = "community/users/:uid/posts/next/";
    public static final String USER_ATTENTION = "community/user/interests/:uid";
    public static final String USER_ATTENTION_CANCEL = "community/user/interests/:uid/cancel";
    public static final String USER_FOCUS = "community/user/interests/";

    //Follow fans
    public static final String FANS_FIRST = "community/users/:uid/fans/first";
    public static final String FANS_NEXT = "community/users/:uid/fans/next/";

    public static final String FANS_CHECK ="community/users/interests/check";

    //CIRCLE
    public static final String CIRCLE_INTEREST = "community/user/:type/recommend";
    public static final String CIRCLE_STATISTICS = "community/posts/count";

    //ATTENTION
    public static final String ATTENTION_FIRST = "community/users/:uid/interests/first";
    public static final String ATTENTION_NEXT = "community/users/:uid/interests/next/";

    //INDUSTRY
    public static final String INDUSTRY_ARTICLES = "industry.data/";

    //Soccer
    public static final String SOCCER_LIVE = "now/football/";
    public static final String SOCCER_RECOMMEND = "football/schedule/date/";
    public static final String SOCCER_LOTTERY_RESULT = "lottery/jczq/date/";
    public static final String NEWS = "articles/";
    public static final String GAMES = "games/";
    public static final String EXPERTS =  "experts/";
    /**
     * Unlike the other relative paths, this one begins with a slash.
     */
    public static final String INTEREST = "/interests";
    public static final String CHOICE = "choiceness/";
    public static final String COMMUNITY = "community/";
    public static final String COMMENT = "comment/";
    /**
     * COMMENTS maps to scores/, while the comment/ path is COMMENT.
     */
    public static final String COMMENTS = "scores/";
    public static final String SITES = "sites/";
    public static final String CARDS = "cards/";
    public static final String HOT_CIRCLES = "community/posts/hot/";
    public static final String TOPIC = "topic/";
    /**
     * :type in these circle post paths is a placeholder segment, as is :postId in the comment
     * paths below.
     */
    public static final String CIRCLE_POST_NEXT = "community/posts/:type/next/";
    public static final String CIRCLE_POST_FIRST = "community/posts/:type/first";
    public static final String CIRCLE_POST_DETAIL = "community/posts/";
    public static final String CIRCLE_POST_DETAIL_COMMENT_FIRST = "community/comments/:postId/first";
    public static final String CIRCLE_POST_DETAIL_COMMENT_NEXT = "community/comments/:postId/next/";
    public static final String CIRCLE_POST_DETAIL_SEND_COMMENT = "community/comments";
    public static final String MYINFO = "community/myInfo";

    public static final String COMMUNITY_COMMENTS = "comments/";
    public static final String COMMUNITY_IMAGE = "image/";

    public static final String DIGIT = "digit/";
    /**
     * These two carry their own api/ prefix, a segment that the four api base addresses above
     * already end with.
     */
    public static final String SSQ_PLAN = "api/gamble/solution/ssq";
    public static final String DLT_PLAN = "api/gamble/solution/dlt";

    /**
     * INDEX, VISITOR and WELCOME are not final, so any code may reassign them. Unlike the final
     * constants, they are read at run time instead of being inlined.
     */
    public static String INDEX = "settings/index/android/";
    public static String VISITOR = "visitor";
    public static String WELCOME = "welcome";
    public static final String RECOMMENDATION_CHANNEL = "settings/recommend/android/";
    public static final String EXPLOREMENU = "settings/explore";
    public static final String FEEDBACK = "suggests";
    public static final String CHOICE_APP_DOWNLOAD = "settings/apps";
    public static final String PARTS_ORIGINAL = "parts/original"; //综合tab原创数据
    public static final String PARTS_MATCH = "parts/match";// 综合match数据
    public static final String PARTS_EXPERT = "parts/expert";// 综合expert数据
    public static final String PARTS_DIGIT = "parts/digit";// 综合digit数据

    /**
     * Serves as a common prefix of the per-game result paths, such as the football and basketball
     * date paths.
     */
    public static final String RESULTLOBBY = "lottery/";

    public static final String DCSFGG_LOTTERY_RESULT = "lottery/dcsfgg/date/";
    /**
     * The basketball paths follow the football ones: a now/ path, a schedule/date/ path and a
     * lottery date path, each ending with a slash for the following value.
     */
    public static final String BASKETBALL_LIVE = "now/basketball/";
    public static final String BASKETBALL_RECOMMEND = "basketball/schedule/date/";
    public static final String BASKETBALL_LOTTERY_RESULT = "lottery/jclq/date/";
}
