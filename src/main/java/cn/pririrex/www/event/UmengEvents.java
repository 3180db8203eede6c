/*
 * Holds only public static final String constants that other code passes around as fixed event
 * keys; there are no methods or state. Because every initializer is a compile-time constant, each
 * value is copied into the classes that use it, so changing a string here only takes effect in
 * callers once they are recompiled. Most values start with "on", while the helper and tab keys
 * further down reuse their own constant name as the value.
 */
package cn.pririrex.www.event;

/**
 * All the umeng events we referenced
 */
public class UmengEvents {
    public static final String BET_GAME = "onBetGameClicked";
    public static final String ATTENTION_PAGE = "onAttentionClicked";
    public static final String CIRCLE = "onCircleClicked";
    public static final String LOTTERY_ASSITANT = "onAssistantClicked";
    public static final String ADD_FOCUS = "onAddFocusEvent";
    public static final String RECOMMEND_FOCUS = "onRecommendFocusEvent";



    /**
     * LEAGUES_DATA carries the same value as CIRCLE_BETLIST, so anything keyed by the string alone
     * cannot tell the two apart.
     */
    public static final String LEAGUES_DATA = "onBetListClicked";
    public static final String LOGIN_PAGE = "onLoginPageClicked";
    public static final String REG_PAGE = "onRegPageClicked";
    public static final String COLUMN_PAGE = "onColumnClicked";

    /**
     * Identical to LEAGUES_DATA; giving it a distinct value would split the key that the two
     * currently share.
     */
    public static final String CIRCLE_BETLIST = "onBetListClicked";
    public static final String FANS_PAGE = "onFansClicked";

    /**
     * From Score_Live through IdtTab_Icon2 the value equals the constant's own name, e.g.
     * Score_Live is "Score_Live", so renaming the constant does not change the key unless the
     * string is edited too.
     */
    public static final String Score_Live = "Score_Live";
    public static final String DLT_Helper = "DLT_Helper";
    // 双色球投注打点
    public static final String SSQ_Helper = "SSQ_Helper";
    public static final String IdtTab = "IdtTab";
    public static final String IdtTab_Icon1 = "IdtTab_Icon1";
    public static final String IdtTab_Icon2 = "IdtTab_Icon2";
    public static final String CIRCLE_BASKETBALL = "onBasketballClicked";
    public static final String CIRCLE_BEAUTY = "onBeautyClicked";
    public static final String CIRCLE_FOOTBALL = "onFootballClicked";
    public static final String CIRCLE_GOSSIP = "onGossipClicked";
    public static final String CIRCLE_NUMBER = "onNumberClicked";
    public static final String CIRCLE_MAIN_SEND_CIRCLE = "onMainSendCircleClicked";
    public static final String CIRCLE_SEND_CIRCLE = "onSendCircleClicked";
    public static final String CIRCLE_SEND_FOOTBALL_PLAN = "onSendFootBallPlanClicked";
    public static final String CIRCLE_SHARE_ARTICLE = "onShareArticleClicked";
    public static final String CIRCLE_SUPPORT_CLICK = "onCircleSupportClicked";
    public static final String COMMENT_SUPPORT_CLICK = "onCommentSupportClicked";
    public static final String CIRCLE_DETAIL_PAGE = "onDetailPageClicked";
    public static final String CIRCLE_MY_HOME_PAGE = "onMyHomePageClicked";
    public static final String CIRCLE_OTHER_HOME_PAGE = "onOtherHomePageClicked";
    public static final String SALE_SCALE = "onSaleScaleClicked";
    public static final String MATCH_LIVE = "onMatchLiveClicked";


    /**
     * DgtTab, SptTab and RcmTab each have a tab key plus Icon1 to Icon4 keys, while IdtTab above
     * has only Icon1 and Icon2.
     */
    public static final String DgtTab = "DgtTab";
    public static final String DgtTab_Icon1 = "DgtTab_Icon1";
    public static final String DgtTab_Icon2 = "DgtTab_Icon2";
    public static final String DgtTab_Icon3 = "DgtTab_Icon3";
    public static final String DgtTab_Icon4 = "DgtTab_Icon4";

    //赛事界面Tab
    public static final String SptTab = "SptTab";
    public static final String SptTab_Icon1 = "SptTab_Icon1";
    public static final String SptTab_Icon2 = "SptTab_Icon2";
    public static final String SptTab_Icon3 = "SptTab_Icon3";
    public static final String SptTab_Icon4 = "SptTab_Icon4";

    //推荐界面Tab
    public static final String RcmTab = "RcmTab";
    public static final String RcmTab_Icon1 = "RcmTab_Icon1";
    public static final String RcmTab_Icon2 = "RcmTab_Icon2";
    public static final String RcmTab_Icon3 = "RcmTab_Icon3";
    public static final String RcmTab_Icon4 = "RcmTab_Icon4";


    /**
     * The keys from here on go back to the "on...Clicked" form.
     */
    public static final String NAVIGATION = "onNavigationPageClicked";
    public static final String RESULT_LOBBY = "onResultLobbyClicked";           // 开奖信息
    public static final String DATA_ANALYSE = "onDataAnalyseClicked";//数据分析
    public static final String SPORTS_DATA = "onSportsDataAnalyseClicked";//数据分析-体育
    public static final String NUMBER_DATA = "onNumberDataAnalyseClicked";//数据分析-彩票
    public static final String INDUSTRY_ARTICLE = "onIndustryArticleClicked";//行业文章
    public static final String ORINGIN_ARTICLES = "onOringinClicked";//原创频道
    public static final String PERSONAL_MY_GAME = "onPersonalMyGameClicked";//我的赛事
    public static final String PERSONAL_CENTER = "onPersonalCenterClicked";//个人中心
}
