/*
 * Stand-in backend (see StubServer): shop orders: list, pay, cancel, delete, confirm, logistics, refund.
 */
package com.melvolio.stubserver

object OrderRoutes {
    fun install(r: Router, b: Backend) {
    }
}
