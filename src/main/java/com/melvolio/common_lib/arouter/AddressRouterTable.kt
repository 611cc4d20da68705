/*
 * Gathers the address module's route paths and opens its screens through ARouter. The service path
 * resolves to an IAddressService. selectAddress and getDefaultAddress each look it up again and
 * forward the call, so the cast throws unless that path yields an IAddressService.
 */
package com.melvolio.common_lib.arouter

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.melvolio.common_lib.arouter.service.IAddressService

object AddressRouterTable {

    const val Router_Address_Main = "/address/addresslist"
    const val Router_Address_ADD = "/address/editaddress"
    //获取服务接口
    const val Router_Address_Service = "/address/service"

    fun startAddressMainActivity(){
        ARouter.getInstance().build(Router_Address_Main).navigation()
    }

    fun startAddressEditActivity(){
        ARouter.getInstance().build(Router_Address_ADD).navigation()
    }

    fun getService():IAddressService{
        return ARouter.getInstance().build(Router_Address_Service).navigation() as IAddressService
    }

    fun selectAddress(context: Context) {
        getService().getAddressPopup(context)
    }

    fun getDefaultAddress() {
        getService().getDefaultAddress()
    }
}
