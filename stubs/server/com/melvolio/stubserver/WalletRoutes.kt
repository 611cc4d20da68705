/*
 * Stand-in backend (see StubServer): wallet records, recharge, withdraw, transfer, bank cards, Alipay account, monthly bill.
 */
package com.melvolio.stubserver

object WalletRoutes {
    fun install(r: Router, b: Backend) {
    }
}
