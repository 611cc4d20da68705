package com.melvolio.network_lib.bean

/**
 *描述: 数据基础内容列表实体类
 */
data class BaseListBean <T>(
    val current:Int,
    val pages:Int,
    val records:List<T>,
    val searchCount:Boolean,
    val size:Int,
    val total:Int
)
