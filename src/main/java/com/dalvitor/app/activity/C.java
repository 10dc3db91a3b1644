package com.dalvitor.app.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * App-wide switches and small helpers.
 */
public class C {
    /** Ads are off until the startup config (SplashRequest) turns them on. */
    public static boolean isStartAD = false;

    /**
     * Short toast. The caller must be on a thread that can show UI.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any returned package info counts as installed. NameNotFoundException, the only exception
     * caught, gives false. Flags 0 ask for no extra details.
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
