/*
 * Holds the paged payload of the address list call: the entries plus their paging counts.
 */
package com.melvolio.address_module.bean

data class BaseAddressBean(
    val limit: Int,
    val list: List<AddressBean>,
    val page: Int,
    val pages: Int,
    val total: Int
)
