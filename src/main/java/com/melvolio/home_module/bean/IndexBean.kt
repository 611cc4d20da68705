/*
 * Body of the index call, which carries only the banner list.
 */
package com.melvolio.home_module.bean

data class IndexBean(
    val banner: List<BannerBean>
)
