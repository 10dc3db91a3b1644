/*
 * Hands the check to C.isPkgInstalled, which is true only when the package manager finds the name.
 */
package com.dalvitor.app.lly;

import android.content.Context;

import com.dalvitor.app.activity.C;

public class TaoBaoUtils {

    public static boolean isPkgInstalled(Context context, String packageName) {
        return C.isPkgInstalled(context, packageName);
    }
}
