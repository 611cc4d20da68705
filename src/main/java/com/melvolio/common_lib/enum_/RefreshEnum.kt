/*
 * Three constants naming why a list request is made.
 */
package com.melvolio.common_lib.enum_

/** 列表加载方式：首次加载、下拉刷新、加载更多 */
enum class RefreshEnum {
    INIT, REFRESH, LOADMORE
}
