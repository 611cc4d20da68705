/*
 * Holds the route path of the home fragment, with no navigation helper.
 */
package com.melvolio.common_lib.arouter

object HomeRouterTable {

    const val PATH_FRAGMENT_HOME = "/home/homefragment"
}
