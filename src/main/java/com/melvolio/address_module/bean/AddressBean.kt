/*
 * Serializable address record with the list fields plus a mutable isSelect flag that the selection
 * adapter reads.
 */
package com.melvolio.address_module.bean

import java.io.Serializable

data class AddressBean(
    val addTime: String,
    val addressDetail: String,
    val deleted: Boolean,
    val id: Int,
    val isDefault: Boolean,
    val name: String,
    val tel: String,
    val updateTime: String,
    val userId: Int,
    var isSelect: Boolean = false,
) : Serializable
