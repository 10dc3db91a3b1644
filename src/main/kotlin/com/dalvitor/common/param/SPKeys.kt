package com.dalvitor.common.param

import android.content.Context

/**
 * Keys of the values kept in SharedPreferences.
 */
object SPKeys {
    /** Set once the user has agreed to the privacy policy. */
    fun getPrivacyKey(context: Context): String = context.packageName + ".privacy_agreed"
}
