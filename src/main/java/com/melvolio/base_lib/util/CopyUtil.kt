/*
 * Puts plain text on the system clipboard under the label text, replacing the clip that was there.
 */
package com.melvolio.base_lib.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object CopyUtil {
    /** 复制到剪贴板 */
    fun copy(text: String, context: Context) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
