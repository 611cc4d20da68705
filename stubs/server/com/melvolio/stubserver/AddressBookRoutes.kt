/*
 * Stand-in backend (see StubServer): the account's delivery addresses.
 */
package com.melvolio.stubserver

object AddressBookRoutes {
    fun install(r: Router, b: Backend) {
        // BaseAddressBean: the default address first, then in the order they were added
        r.on("wx/address/list") {
            val user = it.user
            val list = b.addresses.filter { a -> a.userId == user.id }.sortedWith(compareBy({ a -> !a.isDefault }, { a -> a.id }))
            mapOf("limit" to list.size, "list" to list.map { a -> bean(a) }, "page" to 1, "pages" to 1, "total" to list.size)
        }
        // without id creates, with id (sent as text) updates; answers the id
        r.on("wx/address/save") {
            val user = it.user
            val name = it.need("name", "收货人不能为空")
            val tel = it.need("tel", "手机号码不能为空")
            val detail = it.need("addressDetail", "详细地址不能为空")
            val isDefault = it.str("isDefault") == "true"
            val address = if (it.str("id").isEmpty()) {
                Address((b.addresses.maxOfOrNull { a -> a.id } ?: 0) + 1, user.id, name, tel, detail, isDefault).also { a -> b.addresses += a }
            } else {
                own(b, user, it.int("id")).apply {
                    this.name = name; this.tel = tel; addressDetail = detail; this.isDefault = isDefault; updateTime = now()
                }
            }
            if (isDefault) b.addresses.filter { a -> a.userId == user.id && a !== address }.forEach { a -> a.isDefault = false }
            address.id
        }
        r.on("wx/address/delete") {
            b.addresses.remove(own(b, it.user, it.int("id")))
            null
        }
    }

    private fun own(b: Backend, user: Account, id: Int): Address =
        b.addresses.firstOrNull { it.id == id && it.userId == user.id } ?: throw ApiError(1, "地址不存在")

    private fun bean(a: Address) = mapOf(
        "id" to a.id, "userId" to a.userId, "name" to a.name, "tel" to a.tel, "addressDetail" to a.addressDetail,
        "isDefault" to a.isDefault, "deleted" to false, "addTime" to a.addTime, "updateTime" to a.updateTime
    )
}
