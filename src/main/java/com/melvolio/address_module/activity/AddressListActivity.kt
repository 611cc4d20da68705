/*
 * Shows the user's saved addresses in a RecyclerView backed by an AddressAdapter, and lets the
 * user add, edit or delete them. Loading goes through the presenter's addresslist request, which
 * answers through the addresslist callback here. Deleting goes through deleteaddress with the
 * row's id and position, and the matching callback removes that row. For the whole lifetime of the
 * activity it is registered on the default EventBus, so any AddressEvent makes it fetch the full
 * list again.
 */
package com.melvolio.address_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.AddressRouterTable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.address_module.R
import com.melvolio.address_module.adapter.AddressAdapter
import com.melvolio.address_module.bean.AddressBean
import com.melvolio.address_module.event.AddressEvent
import com.melvolio.address_module.mvp.contract.AddressListContract
import com.melvolio.address_module.mvp.presenter.AddressListPresenter
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 地址列表页面
 */
@Route(path = AddressRouterTable.Router_Address_Main)
class AddressListActivity : BaseTitleMvpActivity<AddressListContract.View, AddressListPresenter>(),
    AddressListContract.View {
    /**
     * Assigned in initData; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AddressAdapter

    /**
     * Any AddressEvent reloads the whole list. EditAddressActivity posts one after each successful
     * save or edit, and delivery happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun address(event: AddressEvent) {
        mPresenter?.addresslist()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setTitle(): String {
        return getString(R.string.address_main)
    }

    override fun getLayoutId(): Int {
        return R.layout.address_activity_main
    }

    override fun initData() {
        adapter = AddressAdapter(arrayListOf())
        val rvAddress = findViewById<RecyclerView>(R.id.rv_address)
        rvAddress.adapter = adapter
        mPresenter?.addresslist()
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_add_address).singleClick {
            EditAddressActivity.startActivity(mActivity)
        }
        adapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                R.id.ll_address_delete -> {
                    // The position is passed along so the deleteaddress callback can remove the
                    // same row once the server confirms.
                    mPresenter?.deleteaddress(adapter.data[position].id, position)
                }
                R.id.ll_address_edit -> {
                    EditAddressActivity.startActivity(mActivity, adapter.data[position])
                }
            }
        }
    }

    override fun createPresenter(): AddressListPresenter {
        return AddressListPresenter()
    }

    override fun addresslist(responseBean: List<AddressBean>) {
        // An empty result only installs the empty-state layout; a non-empty one replaces the
        // adapter's data with the new list.
        if (responseBean.isEmpty()) {
            adapter.setEmptyView(R.layout.address_empty_list)
        } else {
            adapter.setNewInstance(responseBean as MutableList<AddressBean>)
        }
    }

    override fun deleteaddress(position: Int) {
        adapter.removeAt(position)
        // After the last row is removed, the same empty layout as an empty load is shown.
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(R.layout.address_empty_list)
        }
    }

}
