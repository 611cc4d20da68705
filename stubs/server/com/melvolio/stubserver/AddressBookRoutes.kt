/*
 * Stand-in backend (see StubServer): the account's delivery addresses.
 */
package com.melvolio.stubserver

object AddressBookRoutes {
    fun install(r: Router, b: Backend) {
    }
}
