/*
 * Exposes the address module to other modules as a router service. getAddressPopup shows the
 * selection popup, and getDefaultAddress fetches the address list and posts its first entry. Both
 * paths post a SelectAddressEvent, so the same subscriber receives either the default address or
 * the user's choice.
 */
package com.melvolio.address_module.service

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.AddressRouterTable
import android.content.Context

import com.melvolio.address_module.api.AddressService
import com.melvolio.address_module.popup.SelectAddressPopup
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.common_lib.arouter.service.IAddressService
import com.melvolio.common_lib.event.SelectAddressEvent
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.lxj.xpopup.XPopup

import org.greenrobot.eventbus.EventBus

/**
 * 地址service，实现地址接口
 */
@Route(path = AddressRouterTable.Router_Address_Service)
class AddressServiceImpl : IAddressService {

    /**
     * Nothing to set up; the context is ignored.
     */
    override fun init(context: Context?) {
    }

    override fun getAddressPopup(context: Context) {
        XPopup.Builder(context).asCustom(SelectAddressPopup(context)).show()
    }

    override fun getDefaultAddress() {
        // The returned Disposable is not kept, so the request cannot be cancelled from here.
        RetrofitManager.create(AddressService::class.java)
            .addresslist()
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe({
                // An event is posted only for a success code with at least one address. Otherwise,
                // and on any error, which the empty handler swallows, nothing is posted and
                // listeners get no signal.
                if (it.errno == StatusCode.Success && it.data.list.isNotEmpty()) {
                    EventBus.getDefault()
                        .post(
                            SelectAddressEvent(
                                it.data.list[0].name,
                                it.data.list[0].tel,
                                it.data.list[0].addressDetail,
                                it.data.list[0].id.toString()
                            )
                        )
                }
            }) {

            }
    }
}
