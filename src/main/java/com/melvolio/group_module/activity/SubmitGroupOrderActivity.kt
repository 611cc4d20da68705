/*
 * Lets the user confirm a group-buy item passed in through the intent, pick a delivery address and
 * pay for it. Tapping pay with an address chosen asks the presenter to create the order. The
 * presenter's answer opens a payment-type popup: balance and points go through a password bottom
 * sheet, while WeChat goes straight to the presenter. The pay result either finishes at once for
 * in-app payment types or hands a signed request to the WeChat SDK, whose outcome comes back later
 * as an EventBus event. Success and failure both close this screen and the group detail and main
 * screens, then open the success page or the group order list.
 */
package com.melvolio.group_module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.example.keyboard_lib.PasswordEditText
import com.example.keyboard_lib.PayPasswordView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.arouter.AddressRouterTable
import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.common_lib.arouter.MineRouterTable
import com.melvolio.common_lib.event.SelectAddressEvent
import com.melvolio.common_lib.event.WechatPayEvent
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.GroupItemBean
import com.melvolio.group_module.bean.PayOrderBean
import com.melvolio.group_module.bean.SubmitOrderBean
import com.melvolio.group_module.common.PayType
import com.melvolio.group_module.mvp.contract.SubmitGroupContract
import com.melvolio.group_module.mvp.presenter.SubmitGroupPresenter
import com.melvolio.group_module.popup.PayTypePopup
import com.melvolio.group_module.widget.SelectAddressView
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubmitGroupOrderActivity : BaseTitleMvpActivity<SubmitGroupContract.View, SubmitGroupPresenter>(), SubmitGroupContract.View {

    /**
     * Item read from the intent in initData. pinOrder and the popup read its id, name and
     * discount, so they depend on initData having run first.
     */
    private lateinit var bean: GroupItemBean
    private lateinit var api: IWXAPI
    private lateinit var payPasswordView: PayPasswordView
    private val APP_ID = "YOUR_WECHAT_APP_ID"

    companion object {
        /**
         * The item goes under the "bean" key, which initData reads back with getSerializableExtra
         * and casts to GroupItemBean, so both sides must use the same key.
         */
        fun startActivity(context: Context, bean: GroupItemBean) {
            val intent = Intent(context, SubmitGroupOrderActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }
    /**
     * Fills the address view when a chosen address is posted. The addressId stored there is what
     * the pay button checks before ordering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectAddress(event: SelectAddressEvent) {
        findViewById<SelectAddressView>(R.id.select_addressView)
            .setAddress(event.username,event.mobile,event.address,event.addressId)
    }

    /**
     * Receives the WeChat result after api.sendReq. A code of 0 counts as success; any other code
     * runs fail2order, which closes the flow and opens the group order list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatPay(event: WechatPayEvent) {
        if(event.code!=0){
            fail2order()
        }else{
            PaySuccessActivity.startActivity(mActivity)
            MyActivityManager.getInstance().removeActivity(SubmitGroupOrderActivity::class.java)
            MyActivityManager.getInstance().removeActivity(GroupDetailActivity::class.java)
            MyActivityManager.getInstance().removeActivity(GroupMainActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy limits address and WeChat events to this
        // screen's lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setTitle(): String {
        return getString(R.string.group_submit_order)
    }

    override fun getLayoutId(): Int {
        return R.layout.group_activity_submit_order
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        payPasswordView =  PayPasswordView(this)
        // Created here but only filled and shown by showKeyBoard, so the one dialog is reused for
        // every password prompt.
        bottomdialog =  BottomSheetDialog(this)
    }

    override fun initData() {
        // The api must exist before payPinOrder can send a WeChat request.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false)
        bean = intent.getSerializableExtra("bean") as GroupItemBean
        initInfo(bean)
        AddressRouterTable.getDefaultAddress()
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            // A null addressId means no address has been chosen yet, so no order request is sent.
            if(findViewById<SelectAddressView>(R.id.select_addressView).addressId==null){
                ToastTool.showToast(getString(R.string.group_submit_address_hint))
                return@setOnClickListener
            }
            mPresenter?.pinOrder(bean.id.toString(),findViewById<SelectAddressView>(R.id.select_addressView).addressId!!)
        }

    }

    private fun initInfo(bean: GroupItemBean) {
        GlideImageLoader.displayImage(
             mActivity,
            bean.picUrl,
            findViewById<ImageView>(R.id.img_good)
        )
        findViewById<TextView>(R.id.tv_goods_name).text = bean.goodsName
        // The item price and the amount to pay both show the discount value, formatted through the
        // group_rmb string.
        findViewById<TextView>(R.id.tv_discount).text =
            getString(R.string.group_rmb, bean.discount.toString())
        findViewById<TextView>(R.id.tv_pay_money).text =
            getString(R.string.group_rmb, bean.discount.toString())
    }

    override fun createPresenter(): SubmitGroupPresenter {
        return SubmitGroupPresenter()
    }

    /**
     * Called with the created order. The popup's choice picks the path: balance and points need
     * the pay password first, while WeChat is requested with an empty password.
     */
    override fun pinOrder(responseBean: SubmitOrderBean) {
        val builder = XPopup.Builder( mActivity)
        val popup = PayTypePopup( mActivity, bean.goodsName, bean.discount.toString())
        popup.setonClickPayTypeListener(object : PayTypePopup.OnClickPayTypeListener {
            override fun onclickPayType(index: Int) {
                when (index) {
                    PayType.YuE -> {
                        showKeyBoard(PayType.YuE,responseBean.id)
                    }
                    PayType.Wechat -> {
                        mPresenter?.payPinOrder(responseBean.id.toString(),"",PayType.Wechat)
                    }
                    PayType.INTEGRAL -> {
                        showKeyBoard(PayType.INTEGRAL,responseBean.id)
                    }
                }
            }
        })
        builder.asCustom(popup).show()
    }

    lateinit var bottomdialog: BottomSheetDialog
    /**
     * Each call sets a new full-password listener on the same view. The listener sends the typed
     * password, the chosen type and the order id to the presenter.
     */
    private fun showKeyBoard(paytype:Int,id:Int){
        bottomdialog.setContentView(payPasswordView)
        bottomdialog.setCanceledOnTouchOutside(false)
        bottomdialog.show()
        payPasswordView.getmPasswordEditText().setPasswordFullListener(object :
           PasswordEditText.PasswordFullListener{
            override fun passwordFull(password: String) {
                mPresenter?.payPinOrder(id.toString(),password,paytype)
            }

        })
        // Closing the keyboard only dismisses the sheet, so nothing is paid.
        payPasswordView.getmFlclosekey().singleClick(1000) {
            bottomdialog.dismiss()
        }
    }

    override fun payPinOrder(responseBean: PayOrderBean) {
        // Compares the payment-type text returned for the order. For the three listed in-app types
        // the payment is already done, so the success page opens directly. Any other type expects
        // WeChat pay parameters.
        if(responseBean.patTypeText=="余额支付"||responseBean.patTypeText=="积分支付"||responseBean.patTypeText=="体验券支付"){
            PaySuccessActivity.startActivity(mActivity)
            MyActivityManager.getInstance().removeActivity(SubmitGroupOrderActivity::class.java)
            MyActivityManager.getInstance().removeActivity(GroupDetailActivity::class.java)
            MyActivityManager.getInstance().removeActivity(GroupMainActivity::class.java)
        }else{
            // When wxpayAppPay is null, no request is sent and so no WechatPayEvent will follow.
            responseBean.wxpayAppPay?.let {
                // Copies each signed field from the response into the SDK request unchanged. The
                // SDK's answer returns through WechatPayEvent.
                val req = PayReq()
                req.appId = it.appid
                req.partnerId = it.partnerid
                req.prepayId = it.prepayid
                req.nonceStr = it.noncestr
                req.timeStamp = it.timestamp
                req.packageValue = it.packageValue
                req.sign = it.sign
                api.sendReq(req)
            }
        }
        // Closes the password sheet if one was used. On the WeChat path it was never shown.
        if(::bottomdialog.isInitialized){
            bottomdialog.dismiss()
        }
    }

    /**
     * Runs on a failed WeChat payment and when the presenter reports failure. It closes the flow's
     * three screens and opens the group order list with 1 as its argument.
     */
    override fun fail2order() {
        MyActivityManager.getInstance().removeActivity(SubmitGroupOrderActivity::class.java)
        MyActivityManager.getInstance().removeActivity(GroupDetailActivity::class.java)
        MyActivityManager.getInstance().removeActivity(GroupMainActivity::class.java)
        GroupRouterTable.startGroupOrderActivity(1)
    }

    /**
     * Clears the typed digits so the password view is empty when it is shown again, then sends the
     * user to set a payment password.
     */
    override fun unsetPwd() {
        payPasswordView.cleanPw()
        MineRouterTable.startSettingTPwActivity()
    }

}
