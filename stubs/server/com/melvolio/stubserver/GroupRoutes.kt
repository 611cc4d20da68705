/*
 * Stand-in backend (see StubServer): group-buying catalogue, group orders, their draw and red envelopes.
 */
package com.melvolio.stubserver

object GroupRoutes {
    fun install(r: Router, b: Backend) {
    }
}
