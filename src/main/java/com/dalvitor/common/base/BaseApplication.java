package com.dalvitor.common.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no activity at hand, such as ARouterUtil.
 */
public class BaseApplication extends Application {
    /**
     * Set in onCreate and null before it, so read it only once the application has started.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
