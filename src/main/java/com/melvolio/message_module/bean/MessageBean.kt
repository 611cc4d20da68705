/*
 * Immutable holder for one message row: resource id, name, content and time.
 */
package com.melvolio.message_module.bean

data class MessageBean(val resId: Int,
                       val name: String,
                       val content: String,
                       val time: String)
