/*
 * Tests the resource tab (index 3 of tab_main) and the ResourceDetailActivity it opens, with no
 * stub server started. The first test finds the ResourceFragment by type and checks its three
 * inner tabs and eight-row list. It also checks that row clicks start the detail screen with a
 * "json" extra, that switching inner tabs swaps the adapter, and that refresh and load-more both
 * end. The second test builds the detail screen straight from a json name and goes through its
 * copy-URL dialog in both directions.
 */
package com.dalvitor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.ResourceDetailActivity;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.common.base.TestEnv;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResourceFragmentTest {

    @Before
    public void adsOff() {
        // Set to false before every test, so MainActivityJava is built with this flag off.
        C.isStartAD = false;
    }

    @Test
    public void resourceListOpensEachRowsDetailFile() throws Exception {
        MainActivityJava activity = Robolectric.buildActivity(MainActivityJava.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_main)).getTabAt(3).select();
        TestEnv.pass(10);
        // The fragment is found by type among the activity's fragments. findFirst().get() throws
        // if ResourceFragment was never added, which fails the test early.
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ResourceFragment).findFirst().get().getView();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("动态壁纸", tabs.getTabAt(2).getText());
        RecyclerView list = page.findViewById(R.id.mRecyclerView_right);
        // The first inner tab lists eight resources, and row 0 shows its title and a download
        // count.
        assertEquals(8, list.getAdapter().getItemCount());
        View row = TestEnv.row(list, 0);
        assertEquals("PSCC2019安装包 Photoshop CC 2019 安装包", ((TextView) row.findViewById(R.id.tvTitle)).getText());
        assertEquals("下载量：3560", ((TextView) row.findViewById(R.id.clicknum)).getText());
        row.performClick();
        TestEnv.row(list, 7).performClick();
        // getNextStartedActivity hands back the newest intent first. Row 0's title names the
        // PSCC2019 package, so its json is matched second, after the one from row 7.
        for (String json : new String[]{"PPT动画模板.json", "PSCC2019安装包.json"}) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ResourceDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(json, intent.getStringExtra("json"));
        }

        RecyclerView.Adapter<?> shown = list.getAdapter();
        tabs.getTabAt(1).select();
        // Selecting inner tab 1 installs a new adapter object, not a refilled one, which still
        // holds eight rows.
        assertNotSame(shown, list.getAdapter());
        assertEquals(8, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = page.findViewById(R.id.mRefreshLayout);
        TestEnv.pullToRefresh(refresh);
        // The refresh is given 500 ms to finish. After that, both pull-to-refresh and pull-up must
        // leave the layout not refreshing.
        TestEnv.pass(500);
        assertFalse(refresh.isRefreshing());
        TestEnv.pullUp(refresh);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void resourceDetailShowsItsFileUrlToCopy() {
        // The "json" extra alone is enough to fill the title, count and content, so no list click
        // is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceDetailActivity.class)
                .putExtra("json", "PPT商业计划书模板.json");
        ResourceDetailActivity detail = Robolectric.buildActivity(ResourceDetailActivity.class, intent).setup().get();
        assertEquals("PPT商业计划书模板 融资路演必备", ((TextView) detail.findViewById(R.id.tv_title)).getText());
        assertEquals("共：2310次下载", ((TextView) detail.findViewById(R.id.tv_num)).getText());
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().toString().startsWith("PPT商业计划书模板：融资路演必备。"));

        String url = "https://download.pptziyuan.example/ppt/shangye-jihuashu.zip";
        detail.findViewById(R.id.rl_add).performClick();
        // Clicking rl_add opens an AlertDialog whose message is the file's download URL.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle());
        assertEquals(url, shadowOf(dialog).getMessage());
        // The positive button copies the URL to the clipboard and shows a toast made of a fixed
        // prefix followed by the URL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.pass(10);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功" + url, ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.rl_add).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // On a second dialog, the negative button only closes it. A single back press then
        // finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestEnv.pass(10);
        assertFalse(dialog.isShowing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
