package com.dalvitor.common.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Opens the file in an app that views its type, e.g. type "mp4" for a video.
 */
fun openFile(context: Context, file: File, type: String) {
    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type) ?: "*/*"
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(Uri.fromFile(file), mime)
    // Needed when the context is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
