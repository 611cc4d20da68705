/*
 * Carries the paged activity items, an optional signPic and the banner list.
 */
package com.melvolio.group_module.bean

import com.melvolio.network_lib.bean.BaseListBean

data class GroupHomeBean(
    val activity: BaseListBean<GroupItemBean>,
    val signPic: String?,
    val banner: List<GroupHomeBannerBean>
)
