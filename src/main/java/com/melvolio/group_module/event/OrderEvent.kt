/*
 * Event payload carrying one integer code, which is zero when none is given.
 */
package com.melvolio.group_module.event

data class OrderEvent(val code:Int = 0)
