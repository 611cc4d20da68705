/*
 * Shows either an add-address prompt or a chosen address card for a shipping address. The prompt
 * shows first. setAddress swaps it for the name, phone and address details and stores the id. The
 * id also decides where a tap goes: to address editing when none is set, or to address selection
 * once one is set.
 */
package com.melvolio.group_module.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.arouter.AddressRouterTable
import com.melvolio.group_module.R

class SelectAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var view: View
    private lateinit var addView: LinearLayout
    private lateinit var addressView: RelativeLayout

    /**
     * Null until setAddress runs; callers read it to learn which address is chosen.
     */
    var addressId: String? = null

    init {
        initView()
    }


    fun initView() {
        // Because it is attached to this layout, inflate returns this view itself, so the click
        // set later covers the whole widget.
        view = LayoutInflater.from(context).inflate(R.layout.group_view_select_address, this)
        addView = view.findViewById(R.id.ll_add_address)
        addressView = view.findViewById(R.id.rl_confirm_address)
        addView.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the card's space reserved while the prompt shows.
        addressView.visibility = View.INVISIBLE
        initClick()

    }

    /**
     * There is no way back to the empty state, since addressId is only ever set to a non-null
     * value here.
     */
    fun setAddress(username: String, mobile: String, address: String, addressId: String) {
        this.addressId = addressId
        addView.visibility = View.GONE
        addressView.visibility = View.VISIBLE
        addressView.findViewById<TextView>(R.id.tv_name).text = username
        addressView.findViewById<TextView>(R.id.tv_phone).text = mobile
        addressView.findViewById<TextView>(R.id.tv_address).text = address
    }

    // Ignores repeated clicks within 1000 ms
    private fun initClick() {
        view.singleClick {
            // With no address yet the user is sent to create one; otherwise to pick from saved
            // addresses.
            if (addressId == null) {
                AddressRouterTable.startAddressEditActivity()
            } else {
                AddressRouterTable.selectAddress(context)
            }
        }
    }
}
