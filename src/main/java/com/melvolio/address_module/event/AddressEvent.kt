/*
 * Event value holding one integer code that defaults to zero.
 */
package com.melvolio.address_module.event

data class AddressEvent(val code : Int =0) {

}
