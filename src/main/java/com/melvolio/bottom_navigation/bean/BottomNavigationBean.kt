package com.melvolio.bottom_navigation.bean

/**
 * isCurrent is mutable. BottomNavigationBar rewrites it on each tap, leaving one item true.
 */
class BottomNavigationBean(
    val id: Int,//id
    val name: String,//名称
    val drawable:Int,//图片
    var isCurrent:Boolean = false//是否当前选中
)
