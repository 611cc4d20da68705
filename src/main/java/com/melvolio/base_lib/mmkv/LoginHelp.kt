/*
 * Keeps the login token and the privacy-agreement flag in a private SharedPreferences file opened
 * through Utils.getApp, so Utils must be initialised before any read.
 */
package com.melvolio.base_lib.mmkv

import android.content.Context

import com.blankj.utilcode.util.Utils

/**
 * 登录信息与隐私协议标记的本地存储
 */
object LoginHelp {
    private val sp get() = Utils.getApp().getSharedPreferences("login_help", Context.MODE_PRIVATE)

    val token: String
        get() = sp.getString("token", "") ?: ""

    fun setToken(token: String) {
        // apply updates memory at once and writes to disk in the background, so the next read of
        // token already sees the new value.
        sp.edit().putString("token", token).apply()
    }

    fun removeToken() {
        sp.edit().remove("token").apply()
    }

    /** 是否已同意隐私协议 */
    var isFirst: Boolean
        get() = sp.getBoolean("isFirst", false)
        set(value) {
            sp.edit().putBoolean("isFirst", value).apply()
        }
}
