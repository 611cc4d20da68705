/*
 * Shows a bottom popup that lists the user's addresses and posts the chosen one on EventBus as a
 * SelectAddressEvent. onCreate asks the presenter for the list, and the result arrives through
 * addresslist. That method builds the adapter, marks the first entry as selected and sets up both
 * buttons. The selection is held in each AddressBean's isSelect flag, and the item click handler
 * keeps exactly one flag set.
 */
package com.melvolio.address_module.popup

import android.content.Context

import com.melvolio.address_module.R
import com.melvolio.address_module.adapter.SelectAddressAdapter
import com.melvolio.address_module.bean.AddressBean
import com.melvolio.address_module.mvp.contract.AddressPopupContract
import com.melvolio.address_module.mvp.presenter.AddressPopupPresenter
import com.melvolio.base_lib.base.mvp.BaseMvpBottomXpopup
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.arouter.AddressRouterTable
import com.melvolio.common_lib.event.SelectAddressEvent

import kotlinx.android.synthetic.main.address_popup_select.view.*

import org.greenrobot.eventbus.EventBus

/**
 * 选择地址的popup
 */
class SelectAddressPopup(context: Context) :
    BaseMvpBottomXpopup<AddressPopupContract.View, AddressPopupPresenter>(context),
    AddressPopupContract.View {

    /**
     * Assigned only in addresslist when the list is non-empty; since it is lateinit, reading it
     * before then throws.
     */
    private lateinit var adapter: SelectAddressAdapter

    override fun getImplLayoutId(): Int {
        return R.layout.address_popup_select
    }

    override fun onCreate() {
        super.onCreate()
        // Safe call: if no presenter is attached, no list is requested and neither button gets a
        // handler.
        this.mPresenter?.addresslist()
    }

    override fun createPresenter(): AddressPopupPresenter {
        return AddressPopupPresenter()
    }

    override fun addresslist(responseBean: List<AddressBean>) {
        // With an empty list the adapter stays unset and the select button gets no handler; the
        // add button always works.
        if (responseBean.isNotEmpty()) {
            //设置默认选中第一个地址
            responseBean[0].isSelect = true
            adapter = SelectAddressAdapter(responseBean as MutableList<AddressBean>)
            rv_select_address.adapter = adapter
            // The lambda's adapter parameter shadows the field, so the loop goes through
            // this.adapter. For example, clicking position 2 of three entries leaves the flags
            // false, false, true.
            adapter.setOnItemClickListener { adapter, view, position ->
                this.adapter.data.forEachIndexed { index, addressBean ->
                    addressBean.isSelect = index == position
                }
                adapter?.notifyDataSetChanged()
            }
            // Posts one event for each selected entry and dismisses the popup. The item click
            // handler keeps a single flag set, so normally exactly one event is sent.
            tv_select.singleClick(1000) {
                var list = adapter.data
                list.filter {
                    it.isSelect
                }.forEach {
                    // The numeric id is converted with toString before it is placed in the event.
                    EventBus.getDefault()
                        .post(
                            SelectAddressEvent(
                                it.name,
                                it.tel,
                                it.addressDetail,
                                it.id.toString()
                            )
                        )
                    dismiss()
                }
            }
        }
        tv_add_address.singleClick(1000) {
            AddressRouterTable.startAddressEditActivity()
            dismiss()
        }
    }
}
