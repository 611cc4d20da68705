/*
 * Wraps an HTML fragment in a full page for a WebView: a device-width viewport without zoom,
 * images shrunk to fit, and long words wrapped.
 */
package com.melvolio.common_lib.util

object HtmlUtil {
    /** 富文本包装成适配手机屏幕的网页 */
    fun getHtmlData(body: String): String {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                "<style>img{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}</style></head><body>" +
                body + "</body></html>"
    }
}
