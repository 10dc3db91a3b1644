package com.dalvitor.common.util

import android.content.Intent
import com.dalvitor.app.lly.MainActivityJava
import com.dalvitor.common.base.BaseApplication

/**
 * Opens screens from places that hold no activity, through the kept application context.
 */
object ARouterUtil {
    fun toMineProjectActivity2() {
        val context = BaseApplication.getContext()
        val intent = Intent(context, MainActivityJava::class.java)
        // The application context has no task of its own, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
