/*
 * Holds the groupon records shown as one home list row.
 */
package com.melvolio.home_module.entity

import com.melvolio.home_module.bean.HomeGroupBean

data class GroupEntity(val list: MutableList<HomeGroupBean>)
