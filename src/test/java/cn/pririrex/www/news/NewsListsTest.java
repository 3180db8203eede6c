/*
 * Opens article-list activities and checks item counts on the RecyclerView inside
 * UltimateRecyclerView. start() passes the game and game_name extras, and list() unwraps the
 * RecyclerView. pages() waits for the first page, scrolls to its last row so the next/<last id>
 * request is made, and waits for the total to grow. The last test adds a hand-built RecommendInfo
 * to IndustryArticleAdapter and binds it directly.
 */
package cn.pririrex.www.news;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.CommonNewsListActivity;
import cn.pririrex.www.activities.IndustryArticlesActivity;
import cn.pririrex.www.activities.LotteryNewsActivity;
import cn.pririrex.www.activities.MoreNumberLotteryNewsActivity;
import cn.pririrex.www.adapters.IndustryArticleAdapter;
import cn.pririrex.www.entities.RecommendInfo;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Article lists, paged by first and next/<last id>. */
@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * The type parameter returns the activity as its own class, so tests can call
     * getSupportActionBar() and other members on it.
     */
    private static <T extends AppCompatActivity> T start(Class<T> type, String game, String name) {
        return Robolectric.buildActivity(type, new Intent().putExtra("game", game).putExtra("game_name", name)).setup().get();
    }

    private static RecyclerView list(Activity a) {
        return ((UltimateRecyclerView) a.findViewById(R.id.RecyclerView)).mRecyclerView;
    }

    /** Waits for the first page, scrolls to its end and waits for the next one. */
    private static void pages(Activity a, int first, int all) throws Exception {
        // first and all are lower bounds, checked with >=. For LotteryNewsActivity that is 10
        // rows, then at least 12 once the second page has added 2.
        final RecyclerView list = list(a);
        // The adapter can still be null when setup() returns, hence the null check before
        // counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= first);
        // Scrolling to position count - 1 brings the last row into view, and that is what the next
        // page's load is waited on from.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() >= all);
    }

    @Test
    public void categoryNews() throws Exception {
        CommonNewsListActivity a = start(CommonNewsListActivity.class, "caishi", "彩市");
        final RecyclerView list = list(a);
        waitFor(() -> list.getAdapter() != null);
        // Only a non-null adapter is awaited here, yet the count must already be exactly 3.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("彩市", a.getSupportActionBar().getTitle());
    }

    @Test
    public void expertArticlesOfAGame() throws Exception {
        MoreNumberLotteryNewsActivity a = start(MoreNumberLotteryNewsActivity.class, "ssq", "双色球");
        final RecyclerView list = list(a);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void lotteryNewsLoadsItsNextPage() throws Exception {
        LotteryNewsActivity a = Robolectric.buildActivity(LotteryNewsActivity.class).setup().get();
        pages(a, 10, 12);
        assertEquals(12, list(a).getAdapter().getItemCount());
        // Both counts are 12 here, so at this point getItemCount adds no row beyond the data rows.
        assertEquals(12, ((UltimateViewAdapter) list(a).getAdapter()).getAdapterItemCount());
    }

    @Test
    public void industryArticlesLoadItsNextPage() throws Exception {
        IndustryArticlesActivity a = Robolectric.buildActivity(IndustryArticlesActivity.class).setup().get();
        // Industry articles show 10 rows, then at least one more after the next page.
        pages(a, 10, 11);
    }

    @Test
    public void anIndustryArticleWithoutTitleIsListed() throws Exception {
        IndustryArticlesActivity a = Robolectric.buildActivity(IndustryArticlesActivity.class).setup().get();
        // The instanceof check both waits for the adapter to be set and makes the cast below
        // succeed.
        waitFor(() -> list(a).getAdapter() instanceof IndustryArticleAdapter);
        IndustryArticleAdapter adapter = (IndustryArticleAdapter) list(a).getAdapter();
        // The JSON has only _id and introduction and no title field.
        adapter.addData(Collections.singletonList(new Gson().fromJson("{\"_id\":\"untitled\",\"introduction\":\"No title yet\"}", RecommendInfo.class)));
        // The holder is created and bound by hand at the last position, the row just added, so no
        // scrolling is needed to reach it.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list(a));
        adapter.onBindViewHolder(row, adapter.getAdapterItemCount() - 1);
        // The title view ends with the introduction, so a row without a title still shows text.
        assertTrue(((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString().endsWith("No title yet"));
    }
}
