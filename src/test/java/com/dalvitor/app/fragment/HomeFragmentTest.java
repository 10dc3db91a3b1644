/*
 * Robolectric tests of the main screen's tabs and their lists, run against a local stub server.
 * They cover tab switching and the search bar, the template pack rows and their copy dialog, and a
 * refresh with no network. They also cover the course rows, which copy share text and open a web
 * page, and the material video rows, which lead to a working download.
 */
package com.dalvitor.app.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.R;
import com.dalvitor.app.activity.PptMaterialVideoActivity;
import com.dalvitor.app.activity.SearchActivity;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.common.base.H5Activity;
import com.dalvitor.common.base.TestEnv;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StubServer server;
    private MainActivityJava activity;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        // setup() drives the activity to resumed, and the tests read the first tab's rows right
        // after it without waiting.
        activity = Robolectric.buildActivity(MainActivityJava.class).setup().get();
        tabs = activity.findViewById(R.id.tablayout);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabRowSwapsFragmentsAndSearchBarOpensSearch() {
        String[] titles = {"PPT模板大全", "免费PPT教程", "PPT素材下载", "PPT视频教程"};
        Class<?>[] fragments = {FragmentHome01.class, PptHomeFragment.class, PPTMaterialFragment.class, FragmentHome02.class};
        assertEquals(4, tabs.getTabCount());
        // Walks the tabs from last to first, so every select after the first one moves to a
        // different tab from the one before.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            tabs.getTabAt(i).select();
            TestEnv.pass(10);
            // Each tab index maps to its own fragment class in the home frame, in the same order
            // as the titles array.
            assertEquals(fragments[i], activity.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout_home).getClass());
        }
        activity.findViewById(R.id.ll_sousuo).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void templatePackShowsItsLinkToCopy() throws Exception {
        RecyclerView packs = activity.findViewById(R.id.mRecyclerView);
        // The first tab's template pack list holds 12 rows at start.
        assertEquals(12, packs.getAdapter().getItemCount());
        TextView title = TestEnv.row(packs, 1).findViewById(R.id.mTextView);
        assertEquals("999套极简模板-打包下载", title.getText());
        TestEnv.row(packs, 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String link = "复制下载网址地址\nhttp://www.m1page.com/s/9756ya#block";
        assertEquals("温馨提示", shadowOf(dialog).getTitle());
        assertEquals(link, shadowOf(dialog).getMessage());
        // The positive button closes the dialog, copies the message to the clipboard, and shows a
        // toast of a prefix followed by the message.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.pass(10);
        assertFalse(dialog.isShowing());
        assertEquals(link, clipboard());
        assertEquals("复制成功" + link, ShadowToast.getTextOfLatestToast());

        TestEnv.row(packs, 2).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Row 2's dialog carries a different link, which the test checks by a piece of its text.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("ndyp"));
        // The negative button closes the dialog without copying, so the clipboard still holds the
        // link from row 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestEnv.pass(10);
        assertFalse(dialog.isShowing());
        assertEquals(link, clipboard());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the refresh must end with an error toast and with the refresh
        // indicator stopped.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = activity.findViewById(R.id.mRefreshLayout);
        TestEnv.pullToRefresh(refresh);
        TestEnv.pass(500);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void courseCopiesItsShareTextAndOpensTheWebLink() throws Exception {
        tabs.getTabAt(3).select();
        TestEnv.pass(10);
        RecyclerView courses = activity.findViewById(R.id.mRecyclerView);
        assertEquals(6, courses.getAdapter().getItemCount());
        TestEnv.row(courses, 1).performClick();
        // The copied share text starts with the same link that the web screen receives below.
        assertTrue(clipboard().startsWith("0.0￥pRloXfyLUxM￥ https://m.tb.cn/h.4ta6m2q"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.tb.cn/h.4ta6m2q", web.getStringExtra("url"));
        // The app that the share text targets is not installed here, so the link opens in
        // H5Activity and a toast reports the missing app.
        assertEquals("您还没有安装淘宝客户端！", ShadowToast.getTextOfLatestToast());

        SmartRefreshLayout refresh = activity.findViewById(R.id.mRefreshLayout);
        TestEnv.pullToRefresh(refresh);
        TestEnv.pass(500);
        // A refresh of the course list must also end with the indicator stopped.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void materialVideoOpensWithItsUrlAndTitle() throws Exception {
        tabs.getTabAt(2).select();
        TestEnv.pass(10);
        RecyclerView videos = activity.findViewById(R.id.mRecyclerView);
        assertEquals(4, videos.getAdapter().getItemCount());
        TestEnv.row(videos, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PptMaterialVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("科技线条背景素材", intent.getStringExtra("title"));
        // The video url points at the local stub server's file, which the download below then
        // fetches.
        assertEquals(server.baseUrl() + "files/material.mp4", intent.getStringExtra("url"));
        // Opening a video shows no alert before the video screen runs.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starts the video screen from the same intent the row sent, so this covers the whole path
        // from tapping the row to the downloaded file.
        PptMaterialVideoActivity video = Robolectric.buildActivity(PptMaterialVideoActivity.class, intent).setup().get();
        video.findViewById(R.id.rl_add).performClick();
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The file under DCIM/Camera must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/files/material.mp4")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/material.mp4").toPath()));
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the primary clip's first item. With nothing copied yet, the primary
        // clip is null and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
