/*
 * Wraps the banner list as one row item for the home list.
 */
package com.melvolio.home_module.entity

import com.melvolio.home_module.bean.BannerBean

data class BannerEntity(val banners: List<BannerBean>)
