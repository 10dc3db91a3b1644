/*
 * Drives the app under Robolectric with ads switched on and checks what the ad gates do: the VIP
 * action on each bottom tab's title bar, banners on several screens, and taps that first ask for a
 * reward ad and act only after it has played. The ad SDK classes come from stubs/, whose banner
 * and reward ad report through callbacks posted to the main looper. Each test therefore lets
 * looper time pass before it checks results. A stub server answers the app's requests.
 */
package com.dalvitor.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.anythink.banner.api.ATBannerView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.PPTVideoActivity01;
import com.dalvitor.app.activity.PptMaterialVideoActivity;
import com.dalvitor.app.activity.PptVideoDetailsActivity;
import com.dalvitor.app.activity.ResourceDetailActivity;
import com.dalvitor.app.fragment.HomeFragment;
import com.dalvitor.app.fragment.ResourceFragment;
import com.dalvitor.app.fragment.TemplateFragment;
import com.dalvitor.app.fragment.TemplateFragment2;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.app.lly.VipDetailActivity;
import com.dalvitor.common.base.TestEnv;
import com.google.android.material.tabs.TabLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * With ads on, as the startup config sets them: VIP action, banners and reward gates.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsOnTest {
    /**
     * Started before each test and stopped after it, so every test gets a fresh server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        // Set after startServer, which turns ads off.
        C.isStartAD = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void vipActionShowsOnEveryTabOnlyWithAdsOn() {
        MainActivityJava activity = Robolectric.buildActivity(MainActivityJava.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        Class<?>[] pages = {HomeFragment.class, TemplateFragment.class, TemplateFragment2.class, ResourceFragment.class};
        // For each of the four bottom tabs, the page's fragment must show a visible right-hand
        // title text that opens VipDetailActivity. getNextStartedActivity consumes the intent, so
        // each pass checks only its own click.
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            // Lets the selected page's fragment be shown before its title bar is looked up.
            TestEnv.pass(10);
            TextView vip = titleBar(activity, pages[i]).getRightTextView();
            assertEquals(View.VISIBLE, vip.getVisibility());
            vip.performClick();
            assertEquals(VipDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(hasBanner(activity.findViewById(R.id.mFrameLayout)));

        // A new activity built with ads off hides the same action; only the home page is checked
        // here.
        C.isStartAD = false;
        activity = Robolectric.buildActivity(MainActivityJava.class).setup().get();
        assertEquals(View.GONE, titleBar(activity, HomeFragment.class).getRightTextView().getVisibility());
    }

    @Test
    public void tutorialTileOpensItsVideosAfterTheAdOnceOneIsReady() {
        MainActivityJava activity = Robolectric.buildActivity(MainActivityJava.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Runs the pending fragment transaction so the selected page's views exist before
        // ll_shipin_01 is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The first tap shows no dialog. Even after the ad stub's posted load has run, it starts
        // nothing.
        activity.findViewById(R.id.ll_shipin_01).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TestEnv.pass(10);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With an ad now ready, the second tap asks to watch it. After the ad plays,
        // PPTVideoActivity01 opens with the tile's id extra.
        activity.findViewById(R.id.ll_shipin_01).performClick();
        watchAd();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PPTVideoActivity01.class.getName(), intent.getComponent().getClassName());
        assertEquals("iqy_a_19rrh9s561", intent.getStringExtra("id"));
    }

    @Test
    public void templatePackShowsItsLinkAfterTheAd() {
        MainActivityJava activity = Robolectric.buildActivity(MainActivityJava.class).setup().get();
        // Row 3 of the home list; after the ad, the latest dialog's message must contain "c0f8".
        TestEnv.row(activity.findViewById(R.id.mRecyclerView), 3).performClick();
        watchAd();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("c0f8"));
    }

    @Test
    public void resourceDetailShowsItsFileUrlAfterTheAd() {
        // The json extra names the file the detail screen shows. Its banner is checked before the
        // tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceDetailActivity.class).putExtra("json", "PPT文艺模板.json");
        ResourceDetailActivity detail = Robolectric.buildActivity(ResourceDetailActivity.class, intent).setup().get();
        assertTrue(hasBanner(detail.findViewById(R.id.mFrameLayout)));
        detail.findViewById(R.id.rl_add).performClick();
        watchAd();
        // The dialog shown after the ad holds exactly the file URL as its message.
        assertEquals("https://download.pptziyuan.example/ppt/wenyi.zip", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void materialDownloadRunsAfterTheAd() throws Exception {
        // Storage permissions are granted first, because the download writes under external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PptMaterialVideoActivity.class)
                .putExtra("url", server.baseUrl() + "files/material.mp4").putExtra("title", "素材");
        PptMaterialVideoActivity activity = Robolectric.buildActivity(PptMaterialVideoActivity.class, intent).setup().get();
        // Reads the activity's reward ad and sets the stub's ready flag by reflection.
        Field ad = PptMaterialVideoActivity.class.getDeclaredField("mATRewardVideoAd");
        Field ready = ATRewardVideoAd.class.getDeclaredField("mReady");
        ad.setAccessible(true);
        ready.setAccessible(true);
        ready.set(ad.get(activity), false); // as a failed load leaves it: the tap loads one again
        // With no ad ready, the first tap shows no dialog. The 10 ms that follow let the new load
        // run.
        activity.findViewById(R.id.rl_add).performClick();
        TestEnv.pass(10);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second tap shows this toast. waitFor then runs the looper and sleeps in real time
        // until a dialog appears, which gives the download from the stub server time to finish.
        // After that, the file must be in DCIM/Camera.
        activity.findViewById(R.id.rl_add).performClick();
        assertEquals("观看广告后,立即下载", ShadowToast.getTextOfLatestToast());
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/material.mp4").exists());

        // PptVideoDetailsActivity, opened with a type extra naming a json file, must also hold a
        // banner.
        Intent videos = new Intent(activity, PptVideoDetailsActivity.class).putExtra("type", "ppt2016进阶偏.json");
        assertTrue(hasBanner(Robolectric.buildActivity(PptVideoDetailsActivity.class, videos).setup().get().findViewById(R.id.mFrameLayout)));
    }

    @Test
    public void comAdDialogFillsTheScreenAndBothButtonsCancelIt() {
        Activity activity = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        // A new dialog is built for each button, since each click must close the dialog it is on.
        for (int button : new int[]{R.id.tv_cancel, R.id.tv_save}) {
            ComAdDialog dialog = new ComAdDialog(activity);
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, attributes.width);
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, attributes.height);
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    /** Accepts 看广告 on the latest dialog and lets the stand-in ad play and close. */
    private static void watchAd() {
        // The latest AlertDialog must offer "看广告" as its positive button. After the click, 10 ms
        // run the stub's posted callbacks: play start, play end, reward, closed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("看广告", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.pass(10);
    }

    /**
     * Matches only a fragment of exactly this class, so a subclass does not count. Throws an
     * AssertionError naming the class if no such fragment is in the manager, for instance when its
     * tab was never selected.
     */
    private static CommonTitleBar titleBar(MainActivityJava activity, Class<?> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == page) {
                return fragment.getView().findViewById(R.id.titleBar);
            }
        }
        throw new AssertionError(page);
    }

    /**
     * Passes 10 ms so a posted loadAd runs. Then it expects exactly one ATBannerView in the
     * container, holding the single box the stub adds.
     */
    private static boolean hasBanner(FrameLayout container) {
        TestEnv.pass(10);
        return container.getChildCount() == 1 && container.getChildAt(0) instanceof ATBannerView
                && ((ATBannerView) container.getChildAt(0)).getChildCount() == 1;
    }
}
