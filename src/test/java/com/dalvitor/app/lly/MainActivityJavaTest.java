/*
 * Tests how MainActivityJava switches its four bottom tabs, with one stub server per test. The
 * ActivityController is kept so tests can recreate or destroy the activity. Helpers find a tab's
 * fragment by its exact class, check that only that fragment is visible, and count a list's rows.
 * The tests check that revisiting tabs, recreating the activity, and detaching and reattaching
 * fragment views never duplicate fragments or rows. The last test pulls to refresh just before
 * pages go away and passes as long as nothing throws.
 */
package com.dalvitor.app.lly;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.R;
import com.dalvitor.app.fragment.HomeFragment;
import com.dalvitor.app.fragment.ResourceFragment;
import com.dalvitor.app.fragment.TemplateFragment;
import com.dalvitor.app.fragment.TemplateFragment2;
import com.dalvitor.common.base.TestEnv;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityJavaTest {
    private StubServer server;
    /**
     * Kept so tests can call recreate() or drive the pause, stop and destroy steps.
     */
    private ActivityController<MainActivityJava> controller;
    private MainActivityJava activity;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        controller = Robolectric.buildActivity(MainActivityJava.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachTabShowsItsFragmentAndItsRowsOnce() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("淘宝模板", tabs.getTabAt(2).getText());
        assertShown(HomeFragment.class);
        // The home fragment's list starts with 12 rows, and rows() finds it from the window's
        // decor view.
        assertEquals(12, rows(HomeFragment.class, R.id.mRecyclerView));

        tabs.getTabAt(1).select();
        // The template list fills asynchronously, so the test waits for its first page of 10
        // before checking visibility.
        TestEnv.waitFor(() -> rows(TemplateFragment.class, R.id.mRecyclerView_right) == 10);
        assertShown(TemplateFragment.class);
        assertEquals(11, rows(TemplateFragment.class, R.id.mRecyclerView_left));

        tabs.getTabAt(2).select();
        TestEnv.waitFor(() -> rows(TemplateFragment2.class, R.id.mRecyclerView_right) == 3);
        assertShown(TemplateFragment2.class);
        assertEquals(7, rows(TemplateFragment2.class, R.id.mRecyclerView_left));

        tabs.getTabAt(3).select();
        TestEnv.pass(100);
        assertShown(ResourceFragment.class);
        assertEquals(8, rows(ResourceFragment.class, R.id.mRecyclerView_right));

        // Returning to a tab that was already visited must show the same counts as the first visit
        // (11 and 10), so a second visit adds no rows.
        tabs.getTabAt(1).select();
        TestEnv.pass(1000);
        assertShown(TemplateFragment.class);
        assertEquals(11, rows(TemplateFragment.class, R.id.mRecyclerView_left));
        assertEquals(10, rows(TemplateFragment.class, R.id.mRecyclerView_right));
        tabs.getTabAt(0).select();
        TestEnv.pass(100);
        assertShown(HomeFragment.class);
        assertEquals(12, rows(HomeFragment.class, R.id.mRecyclerView));
    }

    @Test
    public void recreateKeepsOneFragmentPerTab() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        tabs.getTabAt(1).select();
        // Tabs 1 and 3 are selected so that their fragments exist before the activity is
        // recreated.
        tabs.getTabAt(3).select();
        TestEnv.pass(1000);
        // recreate() returns a new activity, so the tab layout must be looked up again from it.
        activity = controller.recreate().get();
        tabs = activity.findViewById(R.id.tab_main);
        Class<?>[] types = {HomeFragment.class, TemplateFragment.class, TemplateFragment2.class, ResourceFragment.class};
        for (int i = 0; i < types.length; i++) {
            tabs.getTabAt(i).select();
            TestEnv.pass(100);
            // Only fragments in the fl_main container that are visible count, and exactly one must
            // be visible for each tab.
            List<Fragment> shown = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment.getId() == R.id.fl_main && fragment.isVisible()).collect(Collectors.toList());
            assertEquals(1, shown.size());
            assertEquals(types[i], shown.get(0).getClass());
        }
        // After all four tabs are visited, fl_main holds four fragments in total, so recreation
        // added no duplicates.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.fl_main).count());
    }

    @Test
    public void tabViewsCreatedAgainListTheirRowsOnce() {
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        TestEnv.pass(100);
        FragmentManager manager = activity.getSupportFragmentManager();
        for (String tag : new String[]{"首页", "模板", "淘宝模板"}) {
            // Fragments are found by tags that match the tab texts, and commitNow applies each
            // change at once. Detaching and reattaching rebuilds each view, and the row counts
            // below must equal the first-time counts.
            manager.beginTransaction().detach(manager.findFragmentByTag(tag)).commitNow();
            manager.beginTransaction().attach(manager.findFragmentByTag(tag)).commitNow();
        }
        // The home page's inner tab layout still has exactly four tabs after its view is rebuilt.
        assertEquals(4, ((TabLayout) find(HomeFragment.class).getView().findViewById(R.id.tablayout)).getTabCount());
        assertEquals(11, rows(TemplateFragment.class, R.id.mRecyclerView_left));
        assertEquals(7, rows(TemplateFragment2.class, R.id.mRecyclerView_left));
    }

    @Test
    public void refreshPulledJustBeforeItsPageGoesAwayEndsQuietly() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        // Visits tabs 1 to 3 so that every page fragment exists before the refreshes are pulled.
        for (int i = 1; i < 4; i++) {
            tabs.getTabAt(i).select();
            TestEnv.pass(10);
        }
        TabLayout home = activity.findViewById(R.id.tablayout);
        // Each pass refreshes whichever page is in mFrameLayout_home and then switches the home
        // page's inner tab right away, in the order 1, 3, 2.
        for (int i : new int[]{1, 3, 2}) {
            pull(activity.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout_home));
            home.getTabAt(i).select();
            TestEnv.pass(10);
        }
        for (Class<? extends Fragment> page : new Class[]{TemplateFragment.class, TemplateFragment2.class, ResourceFragment.class}) {
            pull(find(page));
        }
        // The activity is destroyed while refreshes are still pending. The 600 ms pass lets them
        // complete afterwards, and the test passes if none of them throws.
        controller.pause().stop().destroy();
        TestEnv.pass(600);
    }

    private static void pull(Fragment page) throws Exception {
        // Assumes that the page has a view containing mRefreshLayout.
        TestEnv.pullToRefresh(page.getView().findViewById(R.id.mRefreshLayout));
    }

    private Fragment find(Class<? extends Fragment> type) {
        // Matches the exact class, not subclasses, and returns null when no such fragment has been
        // added.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getClass() == type).findFirst().orElse(null);
    }

    /** The tab's fragment is visible and every other added tab fragment is hidden. */
    private void assertShown(Class<? extends Fragment> type) {
        for (Class<? extends Fragment> tab : new Class[]{HomeFragment.class, TemplateFragment.class, TemplateFragment2.class, ResourceFragment.class}) {
            Fragment fragment = find(tab);
            // The simple name labels any failure, and a fragment that does not exist counts as not
            // visible.
            assertEquals(tab.getSimpleName(), tab == type, fragment != null && fragment.isVisible());
        }
    }

    private int rows(Class<? extends Fragment> type, int id) {
        // Returns 0 when the fragment has not been added or its list has no adapter yet, so
        // waitFor lambdas can call this before loading finishes.
        if (find(type) == null) {
            return 0;
        }
        // HomeFragment's list is searched from the window's decor view, while the other fragments'
        // lists are searched from their own views.
        View root = type == HomeFragment.class ? activity.getWindow().getDecorView() : find(type).getView();
        RecyclerView list = root.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
