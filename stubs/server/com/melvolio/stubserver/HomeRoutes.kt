/*
 * Stand-in backend (see StubServer): home feed: banners, group zones and the mall list.
 */
package com.melvolio.stubserver

object HomeRoutes {
    fun install(r: Router, b: Backend) {
    }
}
