/*
 * Lets SplashRequest hand control back once the startup response is handled.
 */
package com.dalvitor.common.base;

public interface SplashCallback {
    void onStartMainActivity();
}
