/*
 * Robolectric tests of the material video screen, started against a local stub server. One test
 * checks that the player gets the url and title extras, that the download button writes the file
 * under DCIM/Camera and shows its path in an alert, and that the second button starts a content
 * chooser. The other test checks back presses while the player is in full screen.
 */
package com.dalvitor.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.dalvitor.app.R;
import com.dalvitor.common.base.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.jzvd.JzvdStd;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PptMaterialVideoActivityTest {
    private StubServer server;
    private PptMaterialVideoActivity activity;
    private JzvdStd player;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
        // Granted before launch, so the screen starts with storage access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PptMaterialVideoActivity.class)
                .putExtra("url", server.baseUrl() + "files/material.mp4").putExtra("title", "粒子光效开场素材");
        activity = Robolectric.buildActivity(PptMaterialVideoActivity.class, intent).setup().get();
        player = activity.findViewById(R.id.mJzVideoPlayer);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playsAndDownloadsIntoTheCameraFolder() throws Exception {
        assertEquals(server.baseUrl() + "files/material.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals("粒子光效开场素材", player.jzDataSource.title);

        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The folder must be absent at first, so the file found later shows that the download
        // created it.
        assertFalse(dcim.exists());
        activity.findViewById(R.id.rl_add).performClick();
        // The test takes the alert as the sign that the download finished, and then checks the
        // alert's text and the file's bytes.
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        File saved = new File(dcim, "Camera/material.mp4");
        assertEquals("下载成功,存放在手机相册\n详细路径：\n" + saved.getAbsolutePath(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Compares against the file that the stub server serves, read straight from the project
        // folder.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/files/material.mp4")), Files.readAllBytes(saved.toPath()));

        activity.findViewById(R.id.rl_add2).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real request in EXTRA_INTENT, so the test checks the action of
        // that inner intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void backLeavesFullscreenFirst() {
        player.gotoFullscreen();
        // The first back press only leaves full screen, so the activity keeps running; the second
        // press finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
