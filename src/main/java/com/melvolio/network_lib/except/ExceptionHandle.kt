/*
 * Turns a failed request into a Chinese message and shows it on the view after ending the view's
 * loading state. With a null view, the message is simply dropped.
 */
package com.melvolio.network_lib.except

import com.google.gson.JsonParseException
import com.melvolio.base_lib.base.mvp.IBaseView

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

object ExceptionHandle {
    /** 网络请求异常：关闭加载并提示 */
    fun handleException(e: Throwable, view: IBaseView?) {
        // The IOException subclasses come before IOException because when takes the first match. A
        // timeout reads 网络连接超时, while an unlisted IOException reads 网络异常.
        val msg = when (e) {
            is HttpException -> "服务器异常(${e.code()})"
            is ConnectException, is UnknownHostException -> "网络连接失败，请检查网络"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析错误"
            is IOException -> "网络异常"
            else -> "未知错误"
        }
        view?.dismissLoading()
        view?.showContent()
        view?.showErrorMsg(msg)
    }
}
