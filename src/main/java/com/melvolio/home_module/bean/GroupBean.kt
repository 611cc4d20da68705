/*
 * Pairs a Groupon page with the MailBean list returned by GetGrouponAndMall.
 */
package com.melvolio.home_module.bean

data class GroupBean(
    val groupon: Groupon,
    val mall: List<MailBean>
)
