/*
 * Other modules obtain this provider through ARouter. Neither method returns a value.
 */
package com.melvolio.common_lib.arouter.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/** 地址模块对外提供的服务 */
interface IAddressService : IProvider {
    fun getAddressPopup(context: Context)

    fun getDefaultAddress()
}
