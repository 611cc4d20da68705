package com.melvolio.network_lib

/**
 * 描述: 网络请求返回数据格式基类
 */
class BaseResponseBean<T>(
    val errno:Int,//是否成功，0成功
    val errmsg:String,//请求信息
    val data:T
)
