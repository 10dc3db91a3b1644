/*
 * Shows a modal alert with a fixed title and the caller's message; its one button only closes the
 * alert and reports nothing back to the caller.
 */
package com.dalvitor.app.view;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {

    /**
     * Shows the message with a single "确定" button.
     */
    public void showPptMaterialInfo(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
