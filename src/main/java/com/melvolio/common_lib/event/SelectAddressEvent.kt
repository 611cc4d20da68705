package com.melvolio.common_lib.event

/** 选中收货地址 */
data class SelectAddressEvent(val username: String, val mobile: String, val address: String, val addressId: String)
