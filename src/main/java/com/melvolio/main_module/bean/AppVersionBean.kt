/*
 * Latest release data; the Android version is numeric, iOS's a string.
 */
package com.melvolio.main_module.bean

data class AppVersionBean(
    val apkFresh: String,
    val apkVersion: Long,
    val iosFresh: String,
    val iosVersion: String
)
