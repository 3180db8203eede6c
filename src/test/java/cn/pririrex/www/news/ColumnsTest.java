/*
 * Checks the column screens with Robolectric. Each test builds an activity and uses shown() to
 * wait until its RecyclerView has laid out at least one row, then reads TextViews by id and checks
 * the Intents that clicks start. The overview test walks four overview activities. The page tests
 * build PictureColumnActivity through column(), which passes an OriginalArticleInfo extra of the
 * same kind that a tvMore click sends. TestSupport.server() runs before every test.
 */
package cn.pririrex.www.news;

import static cn.pririrex.www.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.TestSupport;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.ExpertArticleActivity;
import cn.pririrex.www.activities.MatchArticleActivity;
import cn.pririrex.www.activities.NumberLotteryExpertActivity;
import cn.pririrex.www.activities.OriginalArticleActivity;
import cn.pririrex.www.activities.PictureColumnActivity;
import cn.pririrex.www.entities.OriginalArticleInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Column overviews (api/parts/<kind>) and a column's page (api/part/<id>/articles). */
@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** The list once its first answer is there, laid out. */
    private static RecyclerView shown(Activity a) throws Exception {
        // The rows live in the mRecyclerView field of UltimateRecyclerView, so child counts are
        // read there rather than on the wrapper view.
        final RecyclerView list = ((UltimateRecyclerView) a.findViewById(R.id.RecyclerView)).mRecyclerView;
        // A child count above zero means a row is actually laid out, not only that data arrived;
        // getChildAt(0) in the callers depends on this.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void columnOverviewsOpenColumnsAndArticles() throws Exception {
        Activity a = Robolectric.buildActivity(OriginalArticleActivity.class).setup().get();
        RecyclerView list = shown(a);
        // The overview lists two columns, and its first row shows the column name in tvPart and an
        // article title in tvTitle.
        assertEquals(2, ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount());
        View first = list.getChildAt(0);
        assertEquals("彩博士说彩", text(first, R.id.tvPart));
        assertEquals("How a draw is audited", text(first, R.id.tvTitle));

        // tvMore opens the column page, and the info it carries has id "caiboshi", the same id the
        // page test passes to column().
        first.findViewById(R.id.tvMore).performClick();
        Intent column = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureColumnActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("caiboshi", ((OriginalArticleInfo) column.getSerializableExtra("OriginalArticleInfo")).get_id());
        // Tapping the article area opens ArticleWebviewActivity with "a02" under webview_params.
        first.findViewById(R.id.itemDetailNews).performClick();
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a02", article.getStringExtra("webview_params"));

        // others and parts are parallel arrays: the activity at index i must show parts[i] as the
        // tvPart of its first row. asSubclass gives buildActivity the Class<? extends Activity> it
        // needs.
        Class<?>[] others = {ExpertArticleActivity.class, MatchArticleActivity.class, NumberLotteryExpertActivity.class};
        String[] parts = {"Blue ball masters", "Match review", "Digit trends"};
        for (int i = 0; i < others.length; i++) {
            Activity o = Robolectric.buildActivity(others[i].asSubclass(Activity.class)).setup().get();
            assertEquals(parts[i], text(shown(o).getChildAt(0), R.id.tvPart));
        }
    }

    /**
     * Only _id and part are set. The id picks which column the page loads, and part becomes the
     * action-bar title that the page test asserts.
     */
    private static PictureColumnActivity column(String id, String part) {
        OriginalArticleInfo info = new OriginalArticleInfo();
        info.set_id(id);
        info.setPart(part);
        return Robolectric.buildActivity(PictureColumnActivity.class,
                new Intent().putExtra("OriginalArticleInfo", info)).setup().get();
    }

    @Test
    public void columnPageShowsBannerAndArticles() throws Exception {
        PictureColumnActivity a = column("caiboshi", "彩博士说彩");
        RecyclerView list = shown(a);
        assertEquals("彩博士说彩", a.getSupportActionBar().getTitle());
        // Row 0 is the banner header, whose text ends with the column's introduction, and the
        // article rows follow from position 1.
        assertEquals(3, ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount());
        assertTrue(text(list.getChildAt(0), R.id.view_photo_header_textView).endsWith("Doctor Lottery answers what players ask."));
        // The title view can hold more than one line, so only the text before the first newline is
        // compared.
        assertEquals("How a draw is audited", text(list.getChildAt(1), R.id.tvTitle).split("\n")[0]);
    }

    @Test
    public void unknownColumnShowsTheEmptyView() throws Exception {
        final PictureColumnActivity a = column("nope", "Nope");
        // An unknown id gives no rows to wait for, so the test polls for emptyLayout. The null
        // check covers the time before that view exists.
        waitFor(() -> a.findViewById(R.id.emptyLayout) != null && a.findViewById(R.id.emptyLayout).isShown());
    }
}
