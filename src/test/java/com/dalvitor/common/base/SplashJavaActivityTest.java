/*
 * Checks SplashJavaActivity's start-up path: the privacy dialog for a new user, the permission
 * request that follows, and the startup config read from SplashJavaActivity.apiUrl, which sets
 * C.isStartAD before MainActivityJava starts. The qy_ppt_ad config turns ads on and qy_ppt leaves
 * them off. An unreachable server leaves them off but still reaches the main screen. Timings are
 * checked by passing main-looper time, and the network wait by TestEnv.waitFor.
 */
package com.dalvitor.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.common.param.SPKeys;
import com.dalvitor.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashJavaActivityTest {
    /**
     * The three permissions the splash asks for; permissionsAreAskedForAndAnyAnswerGoesOn checks
     * that count.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private Application app;
    private ShadowApplication shadowApp;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // startServer also resets C.isStartAD and points the config URL at qy_ppt for each test.
        server = TestEnv.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserDisagreesThenAgrees() throws Exception {
        SplashJavaActivity splash = Robolectric.buildActivity(SplashJavaActivity.class).setup().get();
        // Tapping tv_cancel finishes the splash within a second, starts nothing and leaves the
        // privacy flag unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestEnv.pass(1000);
        assertTrue(splash.isFinishing());
        assertNull(shadowApp.getNextStartedActivity());
        assertFalse(SPUtils.INSTANCE.getBoolean(app, SPKeys.INSTANCE.getPrivacyKey(app)));

        TestEnv.setConfigUrl(server.baseUrl() + "NnQAbknY.mock/qy_ppt_ad");
        splash = Robolectric.buildActivity(SplashJavaActivity.class).setup().get();
        // Tapping tv_save stores the privacy flag at once. The permission request goes out between
        // 400 and 500 ms later.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertTrue(SPUtils.INSTANCE.getBoolean(app, SPKeys.INSTANCE.getPrivacyKey(app)));
        TestEnv.pass(400);
        assertNull(shadowApp.peekNextStartedActivity());
        TestEnv.pass(100);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowApp.getNextStartedActivity().getAction());
        shadowApp.grantPermissions(PERMISSIONS);
        // All-zero results mean every permission is granted.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[3]);
        TestEnv.waitFor(() -> shadowApp.peekNextStartedActivity() != null);
        assertEquals(MainActivityJava.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertTrue(C.isStartAD);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserReadsTheStartupConfig() throws Exception {
        // A returning user has the flag stored and the permissions held, so no dialog and no
        // request appear.
        SPUtils.INSTANCE.put(app, SPKeys.INSTANCE.getPrivacyKey(app), true);
        shadowApp.grantPermissions(PERMISSIONS);
        TestEnv.setConfigUrl(server.baseUrl() + "NnQAbknY.mock/qy_ppt_ad");
        assertTrue(startAndWaitForMain());
        assertTrue(C.isStartAD);

        TestEnv.setConfigUrl(server.baseUrl() + "NnQAbknY.mock/qy_ppt");
        assertTrue(startAndWaitForMain());
        assertFalse(C.isStartAD);

        // With the server stopped the config read fails, yet the main screen still opens and ads
        // stay off.
        server.stop();
        assertTrue(startAndWaitForMain());
        assertFalse(C.isStartAD);
    }

    @Test
    public void permissionsAreAskedForAndAnyAnswerGoesOn() throws Exception {
        SPUtils.INSTANCE.put(app, SPKeys.INSTANCE.getPrivacyKey(app), true);
        TestEnv.setConfigUrl(server.baseUrl() + "NnQAbknY.mock/qy_ppt_ad");
        SplashJavaActivity splash = Robolectric.buildActivity(SplashJavaActivity.class).setup().get();
        // Nothing is granted here. After a second the splash has requested all three permissions,
        // and two more seconds start nothing while the answer is pending.
        TestEnv.pass(1000);
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowApp.getNextStartedActivity().getAction());
        TestEnv.pass(2000);
        assertNull(shadowApp.peekNextStartedActivity());

        // Even with every permission denied, the splash goes on to the main screen, with the ads
        // of qy_ppt_ad on.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestEnv.waitFor(() -> shadowApp.peekNextStartedActivity() != null);
        assertTrue(C.isStartAD);
        assertTrue(splash.isFinishing());
    }

    private boolean startAndWaitForMain() throws Exception {
        // Cleared first so the value checked afterwards comes from this start's config read.
        C.isStartAD = false;
        SplashJavaActivity splash = Robolectric.buildActivity(SplashJavaActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing may start in the first 900 ms. The main screen comes only after about a second
        // plus the config fetch.
        TestEnv.pass(900);
        assertNull(shadowApp.peekNextStartedActivity());
        TestEnv.pass(100);
        TestEnv.waitFor(() -> shadowApp.peekNextStartedActivity() != null);
        // True only if the next started activity is MainActivityJava and the splash is finishing.
        return MainActivityJava.class.getName().equals(shadowApp.getNextStartedActivity().getComponent().getClassName())
                && splash.isFinishing();
    }
}
