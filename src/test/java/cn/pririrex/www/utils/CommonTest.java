/*
 * Checks CircleCommonMethod's user info and cookies against the StateManager session, Common's
 * JSON check and image-URL rule, and the single row of DataEmptyHintAdapter.
 */
package cn.pririrex.www.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.pririrex.www.adapters.DataEmptyHintAdapter;
import cn.pririrex.www.entities.LoginState;
import cn.pririrex.www.entities.LogoutState;
import cn.pririrex.www.state.StateManager;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void userInfoAndCookiesFollowTheSession() throws Exception {
        StateManager.getDefaultInstance().post(new LogoutState());
        assertNull(CircleCommonMethod.getUserInfo());
        assertTrue(CircleCommonMethod.getCookies(null).isEmpty());

        StateManager.getDefaultInstance().post(new Gson().fromJson("{\"_id\":\"u1\",\"token\":\"t1\"}", LoginState.class));
        JSONObject first = CircleCommonMethod.getUserInfo();
        // A key put into the first object must be missing from the next one, so each getUserInfo
        // call gives a new object.
        first.put("issue", "2016001");
        JSONObject second = CircleCommonMethod.getUserInfo();
        assertEquals("u1", second.getString("uid"));
        assertEquals("t1", second.getString("utk"));
        assertFalse(second.has("issue"));
        assertEquals("t1", CircleCommonMethod.getCookies(null).get("utk"));
    }

    @Test
    public void jsonCheckAndImageUrls() {
        assertTrue(Common.isGoodJson("{\"a\":1}"));
        assertTrue(Common.isGoodJson("[]"));
        assertFalse(Common.isGoodJson("<html></html>"));
        // null counts as not JSON here rather than throwing.
        assertFalse(Common.isGoodJson(null));
        assertEquals("http://image.lottery.example/a.png", Common.AnalyseImageURL("/a.png"));
        // Both a leading slash and an already full URL give the same result, so applying
        // AnalyseImageURL twice adds the host only once.
        assertEquals("http://image.lottery.example/a.png", Common.AnalyseImageURL(Common.AnalyseImageURL("a.png")));
    }

    @Test
    public void emptyHintListHasOneRow() {
        // With a null first argument and MESSAGE_EMPTY, both counts are 1, the single hint row.
        DataEmptyHintAdapter adapter = new DataEmptyHintAdapter(null, DataEmptyHintAdapter.Type.MESSAGE_EMPTY);
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, adapter.getAdapterItemCount());
    }
}
