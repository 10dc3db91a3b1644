/*
 * Tests the template tab (index 1 of tab_main) and the two download screens it leads to, against a
 * stub server. setUp selects the tab and keeps the TemplateFragment's root view. The first test
 * checks the eleven categories, paging from 10 to 20 rows on pull-up, how a category click changes
 * the highlight, and the article and search intents. The second test downloads a template through
 * PptDetailActivity and through DownloadLIstActivity, compares the saved bytes with the stub file,
 * and checks the failure toast for a missing file.
 */
package com.dalvitor.app.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.R;
import com.dalvitor.app.activity.DownloadLIstActivity;
import com.dalvitor.app.activity.PptDetailActivity;
import com.dalvitor.app.activity.SearchActivity;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.common.base.TestEnv;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TemplateFragmentTest {
    private StubServer server;
    private MainActivityJava activity;
    /**
     * The TemplateFragment's root view, which every test uses to find its lists and refresh
     * layout.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        activity = Robolectric.buildActivity(MainActivityJava.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_main)).getTabAt(1).select();
        TestEnv.pass(10);
        // findFirst().get() throws if TemplateFragment is not among the activity's fragments, so
        // setUp fails before any test runs.
        page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TemplateFragment).findFirst().get().getView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoriesLoadTheirTemplatesPageByPage() throws Exception {
        RecyclerView left = page.findViewById(R.id.mRecyclerView_left);
        RecyclerView right = page.findViewById(R.id.mRecyclerView_right);
        assertEquals(11, left.getAdapter().getItemCount());
        // highlight returns a colour resource id, so the test compares R.color ids and not raw
        // ARGB values.
        assertEquals(R.color.wheat, highlight(left, 0));
        TestEnv.waitFor(() -> right.getAdapter() != null && right.getAdapter().getItemCount() == 10);
        View row = TestEnv.row(right, 0);
        assertEquals("年终总结工作汇报PPT模板", ((TextView) row.findViewById(R.id.tvTitle)).getText());
        assertEquals("下载量：100", ((TextView) row.findViewById(R.id.clicknum)).getText());

        // Paging appends rows to the same adapter, which grows from 10 to 20 items and stays the
        // same object, as assertSame checks.
        RecyclerView.Adapter<?> firstPage = right.getAdapter();
        TestEnv.pullUp(page.findViewById(R.id.mRefreshLayout));
        TestEnv.waitFor(() -> right.getAdapter().getItemCount() == 20);
        assertSame(firstPage, right.getAdapter());

        // The click goes to the tvTitle view inside category row 8, not to the row itself.
        TestEnv.row(left, 8).findViewById(R.id.tvTitle).performClick();
        TestEnv.waitFor(() -> right.getAdapter().getItemCount() == 3);
        // The new category shows three templates, row 0 goes back to white, and row 8 turns wheat.
        assertEquals(R.color.white, highlight(left, 0));
        assertEquals(R.color.wheat, highlight(left, 8));
        TestEnv.row(right, 0).performClick();
        // Tapping a template passes its id as the String extra "article_id".
        assertEquals("115", shadowOf(activity).getNextStartedActivity().getStringExtra("article_id"));
        page.findViewById(R.id.ll_sousuo).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailScreensShowTheTemplateAndDownloadIt() throws Exception {
        PptDetailActivity.launch(activity, "102");
        // launch only records an intent, so the detail screen is built from the recorded intent.
        // It then fetches template "102".
        PptDetailActivity detail = Robolectric.buildActivity(PptDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        TestEnv.waitFor(() -> title.getText().length() > 0);
        assertEquals("简约商务工作计划PPT模板", title.getText());
        assertEquals("下载量：137", ((TextView) detail.findViewById(R.id.tv_num)).getText());
        detail.findViewById(R.id.rl_add).performClick();
        TestEnv.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub file path is relative to the test's working directory. The download is saved
        // under the activity's external "ppt" directory with the same file name.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/files/summary.pptx")),
                Files.readAllBytes(new File(detail.getExternalFilesDir("ppt"), "summary.pptx").toPath()));

        // The arguments are the file URL, the title, and the cover image URL, all served by the
        // stub server.
        DownloadLIstActivity.launch(activity, server.baseUrl() + "files/business.pptx", "简约商务汇报模板", server.baseUrl() + "files/cover.png");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DownloadLIstActivity bundled = Robolectric.buildActivity(DownloadLIstActivity.class, intent).setup().get();
        assertEquals("简约商务汇报模板", ((TextView) bundled.findViewById(R.id.tv_title)).getText());
        ImageView image = bundled.findViewById(R.id.iv_image);
        TestEnv.waitFor(() -> image.getDrawable() != null);
        bundled.findViewById(R.id.rl_add).performClick();
        // Success here is shown only by the file appearing, so the test waits for it to exist.
        TestEnv.waitFor(() -> new File(bundled.getExternalFilesDir("ppt"), "business.pptx").exists());

        // The same intent is reused with its "url" extra pointing at a file the server lacks, and
        // a new activity instance must then toast the failure text.
        intent.putExtra("url", server.baseUrl() + "files/missing.pptx");
        Robolectric.buildActivity(DownloadLIstActivity.class, intent).setup().get().findViewById(R.id.rl_add).performClick();
        TestEnv.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Maps a row's background colour to R.color.wheat or R.color.white, or to 0 for any other
     * colour. For example, a row painted the wheat colour returns R.color.wheat. It throws
     * ClassCastException if the background is not a ColorDrawable.
     */
    private int highlight(RecyclerView left, int position) {
        int color = ((ColorDrawable) TestEnv.row(left, position).getBackground()).getColor();
        return color == activity.getResources().getColor(R.color.wheat) ? R.color.wheat
                : color == activity.getResources().getColor(R.color.white) ? R.color.white : 0;
    }
}
