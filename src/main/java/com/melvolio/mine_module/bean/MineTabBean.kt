/*
 * Plain class, not a data class, so instances compare by reference; it pairs a name with two Int
 * ids.
 */
package com.melvolio.mine_module.bean

class MineTabBean(val name: String, val tagId: Int, val imgId: Int)
