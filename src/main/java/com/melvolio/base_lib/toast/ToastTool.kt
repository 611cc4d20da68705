/*
 * initToast registers the black style with the toast library for the application, and showToast
 * hands text to that library.
 */
package com.melvolio.base_lib.toast

import android.app.Application

import com.hjq.toast.ToastUtils

object ToastTool {

    fun showToast(msg:String){
        ToastUtils.show(msg)
    }

    fun initToast(application: Application){
        ToastUtils.init(application,MyToastBlackStyle(application))
    }
}
