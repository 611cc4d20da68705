/*
 * Holds the mall items shown as one home list row.
 */
package com.melvolio.home_module.entity

import com.melvolio.home_module.bean.MailBean

data class ShopEntity(val list: MutableList<MailBean>)
