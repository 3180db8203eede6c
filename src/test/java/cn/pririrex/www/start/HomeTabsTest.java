/*
 * Starts MainActivity for each of the four home tabs, finds that tab's fragment among the home
 * fragment's children, and checks the rows its list shows and where their taps lead. The helper
 * tab sets the field a, which the later calls to tap, tapped and webParams are given, so every tab
 * test calls it first. liveCard binds the live-match binder on its own, with no activity, to check
 * its edge cases. The recommend and digit tests also check that closing the activity leaves the
 * banner's page as it was, and that remaking the home view keeps its four pages.
 */
package cn.pririrex.www.start;

import static cn.pririrex.www.start.Home.until;
import static cn.pririrex.www.start.Home.row;
import static cn.pririrex.www.start.Home.tap;
import static cn.pririrex.www.start.Home.tapped;
import static cn.pririrex.www.start.Home.text;
import static cn.pririrex.www.start.Home.webParams;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CommonNewsListActivity;
import cn.pririrex.www.activities.LotteryNewsActivity;
import cn.pririrex.www.activities.MainActivity;
import cn.pririrex.www.activities.MatchLiveActivity;
import cn.pririrex.www.activities.MoreNumberLotteryNewsActivity;
import cn.pririrex.www.activities.OriginalArticleActivity;
import cn.pririrex.www.activities.PictureColumnActivity;
import cn.pririrex.www.binder.MainFragmentLiveMatchBinder;
import cn.pririrex.www.entities.CompetitionInfo;
import cn.pririrex.www.entities.OriginalArticleInfo;
import cn.pririrex.www.fragments.MainBaseFragment;
import cn.pririrex.www.fragments.MainCompetitionLotteryFragment;
import cn.pririrex.www.fragments.MainIndustryFragment;
import cn.pririrex.www.fragments.MainNumberLotteryFragment;
import cn.pririrex.www.fragments.MainRecommendationFragment;
import cn.pririrex.www.views.EntranceView;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four home tabs of MainActivity, their rows and where their taps go. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Set by tab on each call; tests read it after tab returns, for the tap helpers and for the
     * fragment manager.
     */
    private MainActivity a;

    /** The tab's list once its answer is shown. */
    private RecyclerView tab(Class<? extends MainBaseFragment> type, int rows) throws Exception {
        a = Home.start(MainActivity.class);
        MainBaseFragment tab = null;
        // Scans every child fragment of the home fragment and keeps the last one of the wanted
        // class. If none matches, tab stays null and getRecyclerView below throws a
        // NullPointerException.
        for (Fragment f : a.getSupportFragmentManager().findFragmentByTag("MainFragment").getChildFragmentManager().getFragments()) {
            tab = type.isInstance(f) ? (MainBaseFragment) f : tab;
        }
        final RecyclerView list = tab.getRecyclerView();
        // getItemCount below is called on the adapter only after this condition on it has held;
        // with no adapter that call would throw.
        until(() -> list.getAdapter() != null);
        // The count covers every adapter row, banner and headers included, not just the child
        // views laid out on screen.
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void recommend() throws Exception {
        // Banner, then industry (3), sporttery (2) and digit (3) groups under their headers.
        RecyclerView list = tab(MainRecommendationFragment.class, 12);
        // The banner is read with getChildAt(0) rather than row, so at least one child must be
        // laid out first.
        until(() -> list.getChildCount() > 0);
        assertEquals("How a draw is audited", text(list.getChildAt(0), R.id.bannerTitle));
        assertEquals("行业资讯", text(row(list, 1), R.id.contentText));
        View first = row(list, 2);
        assertEquals("Sales rose again in the first quarter", text(first, R.id.tvTitle));
        // tapped gives the class name of the started activity; the first industry item opens the
        // article page.
        assertEquals(ArticleWebviewActivity.class.getName(), tapped(a, first.findViewById(R.id.itemDetailNews)));
        assertEquals("竞技彩", text(row(list, 5), R.id.contentText));
        // A browser row opens its link.
        Intent browser = tap(a, row(list, 7).findViewById(R.id.itemDetailNews));
        // Row 7 is the second sporttery item. Its intent's webview_params extra holds the whole
        // link, with the fr=android query kept.
        assertEquals(BrowserWebviewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://lottery.example/jczq/lives?fr=android", browser.getStringExtra("webview_params"));
        // Row 9 is the first digit item, and its tap carries the short id a06 rather than a link.
        assertEquals("a06", webParams(a, row(list, 9).findViewById(R.id.itemDetailNews)));
        // Closing the screen stops the banner turning its pages.
        ViewPager pager = (ViewPager) list.getChildAt(0).findViewById(R.id.viewPager);
        // The page is read only after destroy, so a turn made while closing doesn't count. The 3 s
        // of looper time that follows must then leave the page unchanged.
        Home.controller.pause().stop().destroy();
        int page = pager.getCurrentItem();
        // idleFor moves the main looper's clock 3 s ahead and runs each task due in that span, so
        // a banner timer still posting would move the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void industry() throws Exception {
        // Banner with entrances, extract panel, 彩市 (3) and 彩民故事 (2).
        RecyclerView list = tab(MainIndustryFragment.class, 9);
        View header = row(list, 0);
        assertEquals(LotteryNewsActivity.class.getName(), tapped(a, header.findViewById(R.id.entranceViewTwo)));
        Intent column = tap(a, header.findViewById(R.id.entranceViewThree));
        assertEquals(PictureColumnActivity.class.getName(), column.getComponent().getClassName());
        // The picture column gets its column as a serialized OriginalArticleInfo extra; only that
        // object's id is checked.
        assertEquals("caiboshi", ((OriginalArticleInfo) column.getSerializableExtra("OriginalArticleInfo")).get_id());
        assertEquals(OriginalArticleActivity.class.getName(), tapped(a, header.findViewById(R.id.entranceViewFour)));
        ViewGroup panel = (ViewGroup) row(list, 1).findViewById(R.id.panel);
        // The panel holds three children; only the first one's tap parameter is checked.
        assertEquals(3, panel.getChildCount());
        assertEquals("a10", webParams(a, panel.getChildAt(0)));
        Intent news = tap(a, row(list, 2).findViewById(R.id.content_item));
        assertEquals(CommonNewsListActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("caishi", news.getStringExtra("game"));
        assertEquals("彩市", news.getStringExtra("game_name"));
        assertEquals("Player stories", text(row(list, 7), R.id.tvColumns));
        // An entrance made in code draws its image.
        EntranceView made = new EntranceView(a);
        // A 20 by 20 solid red bitmap, so any pixel the image covers, at any scale, is red.
        Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        made.setImage(image);
        made.setCustomBigText("彩市");
        // Both specs are EXACTLY 100, so measuring gives the view a 100 by 100 size, the same as
        // the bitmap it is drawn into below.
        made.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        made.draw(new Canvas(drawn));
        // Pixel (50, 10) is in the top middle of the 100 by 100 bitmap, and it must take the
        // image's red.
        assertEquals(Color.RED, drawn.getPixel(50, 10));
    }

    @Test
    public void sporttery() throws Exception {
        // Banner with entrances, live-match card, panel, 名家专栏 (2).
        RecyclerView list = tab(MainCompetitionLotteryFragment.class, 6);
        View live = row(list, 1);
        assertEquals("共 1场 正在比赛", text(live, R.id.live_title2));
        assertEquals("Red City", text(live.findViewById(R.id.match_one), R.id.hc_name));
        // The card's title counts one running match, yet a match_two slot exists in its layout;
        // that slot's focus view must be GONE.
        assertEquals(View.GONE, live.findViewById(R.id.match_two).findViewById(R.id.focus).getVisibility());
        assertEquals("http://lottery.example/jczq/single/201603213001?fr=android&in=sporttery_focusMatch#live",
                webParams(a, live.findViewById(R.id.match_one)));
        // Tapping the card's title opens the live-match screen, while tapping match_one carries
        // its single-match page link.
        assertEquals(MatchLiveActivity.class.getName(), tapped(a, live.findViewById(R.id.match_title_root)));
        assertEquals("http://lottery.example/jczq/singles?fr=android", webParams(a, row(list, 0).findViewById(R.id.entranceViewOne)));
        assertEquals(BrowserWebviewActivity.class.getName(), tapped(a, row(list, 3).findViewById(R.id.content_item)));
    }

    /** The live-match card made and bound for a match with these recommendations (JSON). */
    private static View liveCard(String recommend) {
        // The JSON holds only the recommend field, so the other Match fields keep Gson's defaults.
        // Passing "null" gives a null recommend list.
        CompetitionInfo.Match match = new Gson().fromJson("{\"recommend\":" + recommend + "}", CompetitionInfo.Match.class);
        // The binder's first argument is null here; newViewHolder and bindViewHolder below run
        // with it as it is.
        MainFragmentLiveMatchBinder binder = new MainFragmentLiveMatchBinder(null, match);
        // A bare FrameLayout on the application context is the parent, so no activity is needed to
        // inflate the card.
        UltimateRecyclerviewViewHolder card = binder.newViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        binder.bindViewHolder(card, 0);
        return card.itemView;
    }

    @Test
    public void liveCardWithoutRecommendationsOrPastItsFifteenSlots() {
        assertEquals(View.GONE, liveCard("null").findViewById(R.id.match_title_root).getVisibility());
        // Sixteen equal entries are one more than the slots up to match_fifteen. Binding must get
        // through, and slot fifteen must show the name.
        View sixteen = liveCard("[" + String.join(",", Collections.nCopies(16, "{\"home\":\"Red City\"}")) + "]");
        assertEquals("Red City", text(sixteen.findViewById(R.id.match_fifteen), R.id.hc_name));
    }

    @Test
    public void digit() throws Exception {
        // Banner with entrances, panel, two text rows, 双色球 (2) and 大乐透 (1).
        RecyclerView list = tab(MainNumberLotteryFragment.class, 9);
        // The local variable text hides no method: text(text, ...) below still calls the static
        // import, since Java keeps method and variable names apart.
        View text = row(list, 2);
        assertEquals("Double colour ball draw 2016032", text(text, R.id.tvTitle));
        assertEquals("a23", webParams(a, text.findViewById(R.id.itemDetailNews)));
        Intent experts = tap(a, row(list, 4).findViewById(R.id.content_item));
        assertEquals(MoreNumberLotteryNewsActivity.class.getName(), experts.getComponent().getClassName());
        assertEquals("ssq", experts.getStringExtra("game"));
        assertEquals("Reading the blue ball trend", text(row(list, 5), R.id.tvTitle));
        assertEquals("http://lottery.example/ssq/checkup", webParams(a, row(list, 0).findViewById(R.id.entranceViewFour)));
        // Its view made again, the home screen still shows its four pages.
        Fragment home = a.getSupportFragmentManager().findFragmentByTag("MainFragment");
        // After Home.remade, the fragment's view is looked up again, and the pager in it must hold
        // four child views.
        Home.remade(a, home);
        assertEquals(4, ((ViewGroup) home.getView().findViewById(R.id.ViewPager)).getChildCount());
    }
}
