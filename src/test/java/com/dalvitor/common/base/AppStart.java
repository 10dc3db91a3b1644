/*
 * Runs the app from a first start and prints what each screen shows. The splash's privacy dialog
 * is accepted, the permissions the splash then asks for are granted and fed back to the activity,
 * and the MainActivityJava it starts is built from that intent. The test then prints the titles of
 * both tab rows and of the first three rows of two home lists. The stub server answers every base
 * URL TestEnv points at it and is stopped as the last step.
 */
package com.dalvitor.common.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.R;
import com.dalvitor.app.lly.MainActivityJava;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command (README): the app as a new user meets it, under Robolectric, with the
 * stand-in server of stubs/, allowing the permissions it asks for. Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = TestEnv.startServer();
        System.out.println("stand-in server: " + server.baseUrl());
        ActivityController<SplashJavaActivity> splash = Robolectric.buildActivity(SplashJavaActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("[SplashJavaActivity] privacy dialog: " + ((TextView) privacy.findViewById(R.id.tv_content)).getText());
        System.out.println("[SplashJavaActivity] tapping 同意");
        privacy.findViewById(R.id.tv_save).performClick();
        // 600 ms covers the delay before the permission request, which SplashJavaActivityTest
        // shows comes after 400 ms and by 500 ms after agreeing.
        TestEnv.pass(600);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Robolectric records the permission request as a started activity whose extra holds the
        // permission names.
        String[] asked = app.getNextStartedActivity().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        System.out.println("[SplashJavaActivity] asks for " + String.join(", ", asked) + "; allowing them");
        app.grantPermissions(asked);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every permission reads
        // as granted.
        splash.get().onRequestPermissionsResult(0, asked, new int[asked.length]);
        // The splash reads its startup config from the stub server before starting the main
        // screen, so this waits in real time as well as looper time.
        TestEnv.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent main = app.getNextStartedActivity();
        System.out.println("[SplashJavaActivity] finishing: " + splash.get().isFinishing() + ", opens " + main.getComponent().getShortClassName());
        MainActivityJava activity = Robolectric.buildActivity(MainActivityJava.class, main).setup().get();
        TestEnv.pass(100);
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        StringBuilder titles = new StringBuilder();
        // Tab titles are joined with " | ".
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("[MainActivityJava] bottom tabs: " + titles);
        TabLayout homeTabs = activity.findViewById(R.id.tablayout);
        titles.setLength(0);
        for (int i = 0; i < homeTabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(homeTabs.getTabAt(i).getText());
        }
        System.out.println("[MainActivityJava] home tab row: " + titles);
        print(activity.findViewById(R.id.mRecyclerView), R.id.mTextView, "PPT模板大全 row");
        // Selects the second home tab, then waits until its list has an adapter before reading
        // rows.
        homeTabs.getTabAt(1).select();
        TestEnv.pass(10);
        RecyclerView homeList = activity.findViewById(R.id.mRecyclerView3);
        TestEnv.waitFor(() -> homeList.getAdapter() != null);
        print(homeList, R.id.tv_title, "免费PPT教程 home list row");
        server.stop();
    }

    /**
     * Prints the title view of the first three rows. TestEnv.row lays out all rows, so each view
     * holder exists.
     */
    private static void print(RecyclerView list, int titleId, String label) {
        for (int i = 0; i < 3; i++) {
            TextView title = TestEnv.row(list, i).findViewById(titleId);
            System.out.println("[MainActivityJava] " + label + " " + (i + 1) + ": " + title.getText());
        }
    }
}
