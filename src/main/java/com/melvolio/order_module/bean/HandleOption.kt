/*
 * Eight boolean flags held by OrderBean.handleOption, each named after an order action.
 */
package com.melvolio.order_module.bean

data class HandleOption(
    val aftersale: Boolean,
    val cancel: Boolean,
    val comment: Boolean,
    val confirm: Boolean,
    val delete: Boolean,
    val pay: Boolean,
    val rebuy: Boolean,
    val refund: Boolean
)
