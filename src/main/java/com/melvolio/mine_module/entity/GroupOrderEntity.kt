/*
 * Empty marker type whose class selects the group-order row binder in the mine list.
 */
package com.melvolio.mine_module.entity

class GroupOrderEntity {
}
