/*
 * Stand-in backend (see StubServer): log in, register with an SMS code and invite code, reset the password.
 */
package com.melvolio.stubserver

object AuthRoutes {
    fun install(r: Router, b: Backend) {
    }
}
