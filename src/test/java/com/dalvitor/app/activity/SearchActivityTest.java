/*
 * Robolectric tests of the template search screen against a local stub server. They cover the
 * keyboard search action, paging by pull-up, refreshing, opening a result, clearing the box and
 * leaving the screen. They also cover empty results, where the list hides and a no-data view
 * shows.
 */
package com.dalvitor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.R;
import com.dalvitor.common.base.TestEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StubServer server;
    private SearchActivity activity;
    private EditText box;
    private RecyclerView results;
    private SmartRefreshLayout refresh;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        box = activity.findViewById(R.id.et_sousuo);
        results = activity.findViewById(R.id.mRecyclerView);
        refresh = activity.findViewById(R.id.mRefreshLayout);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchListsPagesAndRepeatsTheLastWord() throws Exception {
        TestEnv.pass(10);
        // Before any search, the frame holds exactly one child view.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.mFrameLayout)).getChildCount());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.pass(500);
        // Searching with an empty box leaves the list with no adapter at all.
        assertNull(results.getAdapter());

        box.setText("模板");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.waitFor(() -> count() == 10);
        assertEquals(2, ((GridLayoutManager) results.getLayoutManager()).getSpanCount());
        RecyclerView.Adapter<?> firstPage = results.getAdapter();
        TestEnv.pullUp(refresh);
        TestEnv.waitFor(() -> count() == 20);
        // The second page is appended to the same adapter rather than put into a new one, so the
        // count goes from 10 to 20.
        assertSame(firstPage, results.getAdapter());
        box.setText("其他");
        // Refreshes after the box text changes; the list ends with a single page of 10 rows again.
        TestEnv.pullToRefresh(refresh);
        TestEnv.pass(500);
        TestEnv.waitFor(() -> count() == 10);

        TestEnv.row(results, 0).performClick();
        // Tapping the first result starts a screen whose article_id extra is that row's id, 101.
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("article_id"));
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("", box.getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFirstPageShowsNoResultButAnEmptyLaterPageKeepsTheRows() throws Exception {
        box.setText("答辩");
        activity.findViewById(R.id.tv_sousuo).performClick();
        TestEnv.waitFor(() -> count() == 3);
        // A one-element array lets the anonymous observer set a flag that this method reads,
        // because captured locals must be effectively final.
        boolean[] told = {false};
        results.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        TestEnv.pullUp(refresh);
        // Waits until the adapter reports a change, so the count below is read after the later
        // page was handled.
        TestEnv.waitFor(() -> told[0]);
        // An empty later page keeps the three rows already shown, and the list stays visible.
        assertEquals(3, count());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_zwsj).getVisibility());

        box.setText("没有这样的模板");
        activity.findViewById(R.id.tv_sousuo).performClick();
        // An empty first page clears the rows, hides the list, and shows both the no-data view and
        // a toast.
        TestEnv.waitFor(() -> count() == 0);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_zwsj).getVisibility());
        assertEquals("抱歉,没有搜索到PPT模板！", ShadowToast.getTextOfLatestToast());
    }

    private int count() {
        // Returns -1 when there is no adapter, so "no search yet" can be told apart from an empty
        // result.
        return results.getAdapter() == null ? -1 : results.getAdapter().getItemCount();
    }
}
