package com.melvolio.network_lib

/**
 *描述: 约定状态码
 */
object StatusCode {
    //成功
    const val Success = 0
    //失败
    const val Failing = 400
    //未登录携带token
    const val UNTOKEN = 2
    //登录失效或者token失效
    const val loseToken = 40002
    //未登录
    const val LOSTTOKEN = 501
}
