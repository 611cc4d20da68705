/*
 * Stand-in backend (see StubServer): captcha, trade password, customer-service QQ, invite records.
 */
package com.melvolio.stubserver

object MineRoutes {
    fun install(r: Router, b: Backend) {
    }
}
