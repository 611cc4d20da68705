/*
 * Form for creating a new address or editing an existing one. Which mode applies depends only on
 * whether the launching Intent carries a "bean" extra. With the extra, the fields and the default
 * switch are prefilled from it, and saving calls the presenter's editAddress with the bean's id.
 * Without it, saving calls saveAddress. Both callbacks post an AddressEvent so the address list
 * reloads, then close the page. A new save also posts a SelectAddressEvent built from the form
 * values.
 */
package com.melvolio.address_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.AddressRouterTable
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.github.iielse.switchbutton.SwitchView
import com.melvolio.address_module.R
import com.melvolio.address_module.bean.AddressBean
import com.melvolio.address_module.event.AddressEvent
import com.melvolio.address_module.mvp.contract.EditAddressContract
import com.melvolio.address_module.mvp.presenter.EditAddressPresenter
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.event.SelectAddressEvent
import org.greenrobot.eventbus.EventBus

/**
 * 地址编辑页面
 */
@Route(path = AddressRouterTable.Router_Address_ADD)
class EditAddressActivity : BaseTitleMvpActivity<EditAddressContract.View, EditAddressPresenter>(),
    EditAddressContract.View {

    //加个companion代表是静态的 以后可以把伴生对象的成员当做java中的static
    companion object {
        /**
         * Leaving bean null opens a blank form in create mode. The extra is read back with
         * getSerializableExtra, so AddressBean must be Serializable for edit mode to work.
         */
        fun startActivity(context: Context, bean: AddressBean? = null) {
            val intent = Intent(context, EditAddressActivity::class.java)
            if (null != bean)
                intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }

    override fun setTitle(): String {
        return getString(R.string.address_edit_main)
    }

    override fun getLayoutId(): Int {
        return R.layout.address_activity_edit
    }

    override fun initData() {
        // Presence of the "bean" extra marks edit mode here and again in the save handler.
        if (intent.getSerializableExtra("bean") != null) {
            val bean: AddressBean = intent.getSerializableExtra("bean") as AddressBean
            val etName: EditText = findViewById(R.id.et_address_name)
            etName.setText(bean.name)
            val etPhone: EditText = findViewById(R.id.et_address_phone)
            etPhone.setText(bean.tel)
            val etAddress: EditText = findViewById(R.id.et_address_content)
            etAddress.setText(bean.addressDetail)
            val sw: SwitchView = findViewById(R.id.sw_address)
            // Reflects the stored default flag, which the save handler later reads as isDefault.
            sw.isOpened = bean.isDefault
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_address_save).singleClick {
            val etName: EditText = findViewById(R.id.et_address_name)
            val etPhone: EditText = findViewById(R.id.et_address_phone)
            val etAddress: EditText = findViewById(R.id.et_address_content)
            // Fields are checked in the order name, phone, address, and only the first empty one
            // is toasted. TextUtils.isEmpty treats whitespace-only text as filled.
            if (TextUtils.isEmpty(etName.text.toString())) {
                ToastTool.showToast(getString(R.string.address_name_warning))
            } else if (TextUtils.isEmpty(etPhone.text.toString())) {
                ToastTool.showToast(getString(R.string.address_phone_warning))
            } else if (TextUtils.isEmpty(etAddress.text.toString())) {
                ToastTool.showToast(getString(R.string.address_address_warning))
            } else {
                val sw: SwitchView = findViewById(R.id.sw_address)
                val isDefault = sw.isOpened
                // Mode is chosen again from the extra: absent means create.
                if (intent.getSerializableExtra("bean") == null) {
                    //新增地址
                    mPresenter?.saveAddress(
                        findViewById<EditText>(R.id.et_address_content).text.toString(),
                        findViewById<EditText>(R.id.et_address_name).text.toString(),
                        findViewById<EditText>(R.id.et_address_phone).text.toString(),
                        isDefault
                    )
                } else {
                    // The id of the bean being edited is sent to the presenter as a string, so the
                    // server updates that record.
                    intent.getSerializableExtra("bean")?.let { extra ->
                        val bean: AddressBean = extra as AddressBean
                        mPresenter?.editAddress(
                            findViewById<EditText>(R.id.et_address_content).text.toString(),
                            findViewById<EditText>(R.id.et_address_name).text.toString(),
                            findViewById<EditText>(R.id.et_address_phone).text.toString(),
                            isDefault,
                            bean.id.toString()
                        )
                    }
                }
            }
        }
        val sw: SwitchView = findViewById(R.id.sw_address)
        // Each toggle callback writes the new state back to isOpened. That property is what the
        // save handler reads.
        sw.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView?) {
                view?.isOpened = true
            }

            override fun toggleToOff(view: SwitchView?) {
                view?.isOpened = false
            }
        })
    }

    override fun createPresenter(): EditAddressPresenter {
        return EditAddressPresenter()
    }

    /**
     * The returned Int is forwarded as the fourth SelectAddressEvent argument in string form. The
     * other three values are re-read from the form at callback time. Both events are posted before
     * finish().
     */
    override fun saveAddress(responseBean: Int) {
        EventBus.getDefault().post(AddressEvent())
        EventBus.getDefault().post(
            SelectAddressEvent(
                findViewById<EditText>(R.id.et_address_name).text.toString(),
                findViewById<EditText>(R.id.et_address_phone).text.toString(),
                findViewById<EditText>(R.id.et_address_content).text.toString(),
                responseBean.toString()
            )
        )
        finish()
    }

    /**
     * Editing posts only the list-reload event, unlike a new save, which also posts
     * SelectAddressEvent.
     */
    override fun editAddress(responseBean: Int) {
        EventBus.getDefault().post(AddressEvent())
        finish()
    }
}
