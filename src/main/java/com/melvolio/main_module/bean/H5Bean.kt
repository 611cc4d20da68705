package com.melvolio.main_module.bean

/**
 * 微商城首页配置
 */
data class H5Bean(
    val h5RedirectUrl: String
)
