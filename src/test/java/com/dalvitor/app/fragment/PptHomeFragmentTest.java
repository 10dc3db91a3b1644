/*
 * Tests the home screen's PPT tab against a stub server that is started fresh for each test. setUp
 * builds MainActivityJava, selects index 1 of the home page's inner tablayout, and returns only
 * once mRecyclerView3 has an adapter. Each test clicks a view, pulls the recorded Intent from the
 * activity's shadow, and builds the target activity from it, because Robolectric records started
 * activities instead of launching them. The tests cover tile images, the bundled and server-fed
 * video lists, article rows, the banner page, and pull-to-refresh both with and without a network.
 */
package com.dalvitor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.R;
import com.dalvitor.app.activity.BannerDetailActivity;
import com.dalvitor.app.activity.HomePptListDetailActivity;
import com.dalvitor.app.activity.PPTVideoActivity01;
import com.dalvitor.app.activity.PptVideoDetailsActivity;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.common.base.TestEnv;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PptHomeFragmentTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server, and the expected
     * media URLs are built from its baseUrl().
     */
    private StubServer server;
    private MainActivityJava activity;
    private RecyclerView homeList;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        // setup() runs create, start and resume, so the activity's views can be looked up right
        // away.
        activity = Robolectric.buildActivity(MainActivityJava.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The list is read only after the inner tab at index 1 is selected and the short pass has
        // run. waitFor then keeps checking until the adapter is set, because the adapter arrives
        // after setup returns.
        TestEnv.pass(10);
        homeList = activity.findViewById(R.id.mRecyclerView3);
        // Because of this wait, every test can call homeList.getAdapter() without checking it for
        // null.
        TestEnv.waitFor(() -> homeList.getAdapter() != null);
    }

    @After
    public void tearDown() {
        // Running this in @After stops the server even when a test fails.
        server.stop();
    }

    @Test
    public void tilesAndBannerShowTheirImages() throws Exception {
        ImageView local = activity.findViewById(R.id.riv_shipin_01);
        ImageView remote = activity.findViewById(R.id.riv_shipin_02);
        // Both tiles load their images asynchronously, so the test waits for both drawables
        // instead of asserting on them at once.
        TestEnv.waitFor(() -> local.getDrawable() != null && remote.getDrawable() != null);
        Banner banner = activity.findViewById(R.id.mBanner);
        // The banner's child 1 is a TextView that shows MainActivityJava.bannerContent, and child
        // 0 is the ImageView whose drawable is awaited next.
        assertEquals(MainActivityJava.bannerContent, ((TextView) banner.getChildAt(1)).getText());
        TestEnv.waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void bundledCourseTileListsAllItsVideos() {
        // This tile passes a "type" extra that names a json file, not an id. The test builds
        // PptVideoDetailsActivity straight from that intent and checks its list with no server
        // wait.
        activity.findViewById(R.id.ll_shipin_05).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("ppt2016入门篇.json", intent.getStringExtra("type"));
        PptVideoDetailsActivity videos = Robolectric.buildActivity(PptVideoDetailsActivity.class, intent).setup().get();
        RecyclerView list = videos.findViewById(R.id.mRecyclerView);
        JzvdStd player = videos.findViewById(R.id.mJzVideoPlayer);
        // The list has four lessons, and the player starts on the first lesson's URL before any
        // row is clicked.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("https://video.pptziyuan.example/ppt2016-rumen/01.mp4", player.jzDataSource.getCurrentUrl());
        // Clicking row index 2 switches the player URL and the title bar to the third lesson. It
        // also colours that row's title wheat, while row 0 loses the colour.
        TestEnv.row(list, 2).performClick();
        assertEquals("https://video.pptziyuan.example/ppt2016-rumen/03.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals("第3课 插入文字与图片", ((CommonTitleBar) videos.findViewById(R.id.titleBar)).getCenterTextView().getText());
        int wheat = videos.getResources().getColor(R.color.wheat);
        assertEquals(wheat, ((TextView) TestEnv.row(list, 2).findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertFalse(wheat == ((TextView) TestEnv.row(list, 0).findViewById(R.id.tvTitle)).getCurrentTextColor());

        // After gotoFullscreen, the first back press must leave the activity running. Only the
        // second press finishes it.
        player.gotoFullscreen();
        videos.onBackPressed();
        assertFalse(videos.isFinishing());
        videos.onBackPressed();
        assertTrue(videos.isFinishing());
    }

    @Test
    public void otherTilesLoadTheirVideosFromTheServer() throws Exception {
        // This tile passes an "id" extra instead. PPTVideoActivity01 fetches its episodes from the
        // stub server, so the test waits for the adapter and expects URLs under server.baseUrl().
        activity.findViewById(R.id.ll_shipin_01).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("iqy_a_19rrh9s561", intent.getStringExtra("id"));
        PPTVideoActivity01 videos = Robolectric.buildActivity(PPTVideoActivity01.class, intent).setup().get();
        RecyclerView list = videos.findViewById(R.id.mRecyclerView);
        TestEnv.waitFor(() -> list.getAdapter() != null);
        JzvdStd player = videos.findViewById(R.id.mJzVideoPlayer);
        assertEquals(2, list.getAdapter().getItemCount());
        // Episode 1 is loaded into the player as soon as the list arrives. Clicking row 1 sets
        // both the data source title and the URL.
        assertEquals(server.baseUrl() + "files/course-1.mp4", player.jzDataSource.getCurrentUrl());
        TestEnv.row(list, 1).performClick();
        assertEquals("PPT基础入门 第2集", player.jzDataSource.title);
        assertEquals(server.baseUrl() + "files/course-2.mp4", player.jzDataSource.getCurrentUrl());
        player.gotoFullscreen();
        videos.onBackPressed();
        assertFalse(videos.isFinishing());
        videos.onBackPressed();
        assertTrue(videos.isFinishing());
    }

    @Test
    public void homeListRowOpensItsArticle() throws Exception {
        // The stub server supplies five articles, and row 0 shows its title and click count.
        assertEquals(5, homeList.getAdapter().getItemCount());
        View row = TestEnv.row(homeList, 0);
        assertEquals("PPT配色技巧：三步选出高级感配色", ((TextView) row.findViewById(R.id.tv_title)).getText());
        assertEquals("520次点击", ((TextView) row.findViewById(R.id.tv_num)).getText());
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The row passes its article id as a String extra, "201" here, to
        // HomePptListDetailActivity.
        assertEquals("201", intent.getStringExtra("id"));
        HomePptListDetailActivity detail = Robolectric.buildActivity(HomePptListDetailActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        // The article body loads after the activity is built, so the test waits for tv_content to
        // be non-empty before checking it.
        TestEnv.waitFor(() -> content.getText().length() > 0);
        assertEquals("PPT配色技巧：三步选出高级感配色", ((TextView) detail.findViewById(R.id.tv_title)).getText());
        // toString() is used because getText() may return a styled CharSequence that would not
        // equal the plain String.
        assertEquals("520次点击", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(content.getText().toString().contains("从主色、辅色到点缀色。"));
    }

    @Test
    public void bannerAndGiftOpenTheBannerPage() {
        activity.findViewById(R.id.mBanner).performClick();
        activity.findViewById(R.id.iv_lingqu).performClick();
        // The banner and the gift icon each start BannerDetailActivity, so two intents are read
        // back and both must name that class.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(BannerDetailActivity.class.getName(), intent.getComponent().getClassName());
        }
        // bannerUrl is a static field, and the page reads it when it is created, so it is set
        // before buildActivity. No intent extras are needed.
        PptHomeFragment.bannerUrl = server.baseUrl() + "files/cover.png";
        BannerDetailActivity page = Robolectric.buildActivity(BannerDetailActivity.class).setup().get();
        assertEquals(PptHomeFragment.bannerUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void pullToRefreshReloadsOnlineAndToastsOffline() throws Exception {
        // Each reload installs a new adapter instance, so a change in adapter identity shows that
        // the refresh finished.
        RecyclerView.Adapter<?> first = homeList.getAdapter();
        SmartRefreshLayout refresh = activity.findViewById(R.id.mRefreshLayout);
        TestEnv.pullToRefresh(refresh);
        TestEnv.waitFor(() -> homeList.getAdapter() != first);
        assertFalse(refresh.isRefreshing());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app act as offline. The refresh must then toast the
        // shown text, stop refreshing, and keep the old adapter.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecyclerView.Adapter<?> second = homeList.getAdapter();
        TestEnv.pullToRefresh(refresh);
        // Nothing changes that could be polled, so a fixed pass gives the failed refresh time to
        // show its toast.
        TestEnv.pass(1000);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
        assertEquals(second, homeList.getAdapter());
    }
}
