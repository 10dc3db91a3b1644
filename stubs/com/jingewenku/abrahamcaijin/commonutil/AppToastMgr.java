package com.jingewenku.abrahamcaijin.commonutil;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for AppToastMgr of com.jingewenku.abrahamcaijin commonutil (not served by the
 * registry), with the member the app calls.
 */
public class AppToastMgr {

    public static void shortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
