/*
 * Tests dynamic search and user search against the stub server. Dynamic search is opened from the
 * zone header, searched with the editor's search action, and the hit count is read from the
 * results list. Each search increments a per-keyword count in the stub's searches table, which is
 * what makes the keyword appear among the hot tags on the next visit. User search lists matching
 * users and opens the chosen one's home screen.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.Store;
import apistub.UserRoutes;

/**
 * Searching dynamics (history and hot tags) and finding users to follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneSearchTest {
    /**
     * The logged-in user doing the searching.
     */
    private JSONObject me;
    /**
     * Another user whose dynamics and profile are the search targets.
     */
    private JSONObject author;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        me = TestEnv.loggedInUser("13800000001", "我");
        synchronized (Store.class) {
            // Created under the Store.class lock, as all direct stub writes here are.
            author = UserRoutes.newUser("13800000002", "花友小王");
        }
    }

    @Test
    public void searchDynamicsKeepsHistoryAndMakesHotTags() throws Exception {
        // Two dynamics by the author, of which only the first matches the keyword searched below.
        TestEnv.dynamic(author, "dynamics", "月季开花了");
        TestEnv.dynamic(author, "dynamics", "多肉浇水");
        // opened from the zone header's search icon
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This header icon starts the dynamic search screen.
        main.findViewById(R.id.iv_to_friendList_fatherFragment).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDynamicActivity.class.getName(), intent.getComponent().getClassName());

        SearchDynamicActivity search = Robolectric.buildActivity(SearchDynamicActivity.class, intent).setup().get();
        search(search, "月季");
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.recycleView_searchDynamic);
        // Results arrive asynchronously; exactly one of the two dynamics matches.
        TestEnv.waitFor(() -> results.getAdapter().getItemCount() == 1);
        // While results are shown, the history and hot-tag area is hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.smartRefreshLayout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layout_tag_searchDynamic).getVisibility());
        synchronized (Store.class) {
            // The searches table keeps one count per keyword, so one search gives 1.
            assertEquals(1, Store.table("searches").get("月季").getIntValue("count"));
        }

        // opened again: the keyword is in the history and among the hot tags; a tag searches again
        SearchDynamicActivity again = Robolectric.buildActivity(SearchDynamicActivity.class, intent).setup().get();
        assertEquals("月季", text((ViewGroup) again.findViewById(R.id.flowLayout_history_searchDynamic), 0));
        final ViewGroup hot = (ViewGroup) again.findViewById(R.id.flowLayout_hot_searchDynamic);
        // Hot tags come from the server and fill in asynchronously.
        TestEnv.waitFor(() -> hot.getChildCount() == 1);
        assertEquals("月季", text(hot, 0));
        // Tapping a tag searches that keyword again, so its count goes from 1 to 2.
        hot.getChildAt(0).performClick();
        final RecyclerView results2 = (RecyclerView) again.findViewById(R.id.recycleView_searchDynamic);
        TestEnv.waitFor(() -> results2.getAdapter().getItemCount() == 1);
        synchronized (Store.class) {
            assertEquals(2, Store.table("searches").get("月季").getIntValue("count"));
        }
        // a word with no match: the empty view and none of the last search's results
        search(again, "仙人掌");
        TestEnv.waitFor(() -> results2.getAdapter().getItemCount() == 0);
        // With no match the empty view is shown and the earlier results are cleared.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_noData_searchDynamic).getVisibility());
    }

    @Test
    public void emptyQueryIsRefused() throws Exception {
        SearchDynamicActivity search = Robolectric.buildActivity(SearchDynamicActivity.class).setup().get();
        // A keyword of only spaces is refused like an empty one.
        search(search, "   ");
        // Gives the search action's posted work 100 ms to run before checking.
        TestEnv.advance(100);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.smartRefreshLayout).getVisibility());
        synchronized (Store.class) {
            // A refused query is never counted on the server.
            assertTrue(Store.table("searches").isEmpty());
        }
    }

    @Test
    public void findAUserOpensTheirHome() throws Exception {
        SearchUserActivity find = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        EditText et = (EditText) find.findViewById(R.id.et_search_searchUser);
        et.setText("小王");
        // The editor's search action starts the user search; no button is involved.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = (ListView) find.findViewById(R.id.listView_searchUser);
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("花友小王", ((TextView) row.findViewById(R.id.tv_chooseWorker_nickName)).getText().toString());
        // Each row shows the user's nickname and phone.
        assertEquals("13800000002", ((TextView) row.findViewById(R.id.tv_chooseWorker_phone)).getText().toString());
        // Choosing a row opens that user's home, passing their id in the "userId" extra.
        list.performItemClick(row, 0, 0);
        Intent home = shadowOf(find).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(author.getString("user_uuid"), home.getStringExtra("userId"));
    }

    private void search(SearchDynamicActivity activity, String keyword) {
        EditText et = (EditText) activity.findViewById(R.id.et_searchHelp_search_dynamic);
        // as a user types: the field holds the focus (Robolectric's getCurrentFocus reports what is set here)
        shadowOf(activity).setCurrentFocus(et);
        et.setText(keyword);
        // The search action is sent the same way a keyboard's search key would send it.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Reads the text of the i-th tag in a flow layout, where each child is a TextView.
     */
    private String text(ViewGroup group, int i) {
        return ((TextView) group.getChildAt(i)).getText().toString();
    }
}
