/*
 * Declares an empty object WalletType that holds no constants or members.
 */
package com.melvolio.wallet_module.common

object WalletType
