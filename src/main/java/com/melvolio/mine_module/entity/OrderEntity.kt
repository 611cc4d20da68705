/*
 * Empty marker type whose class selects the order row binder in the mine list.
 */
package com.melvolio.mine_module.entity

class OrderEntity {
}
