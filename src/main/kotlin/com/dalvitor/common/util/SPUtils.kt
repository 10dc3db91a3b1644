/*
 * Wraps the private preferences file app_config. Boolean reads give false for a missing key, and
 * writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.dalvitor.common.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's SharedPreferences.
 */
object SPUtils {
    private const val FILE_NAME = "app_config"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    fun put(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }
}
