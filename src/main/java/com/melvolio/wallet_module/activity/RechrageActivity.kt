/*
 * Lets the user choose or type a recharge amount and pay for it through the WeChat SDK. initData
 * builds the six preset amounts and the WeChat API handle, and initListener keeps the preset list
 * and the amount field matched in both directions. The recharge button asks for a payment method,
 * and only the second choice asks the presenter for an order. The presenter's reply reaches
 * addRecharge, which turns it into a PayReq for the SDK, and the payment result returns as a
 * WechatPayEvent over EventBus.
 */
package com.melvolio.wallet_module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.event.WechatPayEvent
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.adapter.RechargeAdapter
import com.melvolio.wallet_module.bean.RechargeBean
import com.melvolio.wallet_module.bean.RechargeResponseBean
import com.melvolio.wallet_module.common.BillType
import com.melvolio.wallet_module.mvp.contract.RechargeContract
import com.melvolio.wallet_module.mvp.presenter.RechargePresenter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.wallet_activity_recharge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechrageActivity : BaseTitleMvpActivity<RechargeContract.View, RechargePresenter>(),
    RechargeContract.View {
    private val APP_ID = "YOUR_WECHAT_APP_ID"
    /**
     * Assigned in initData and read by initListener, so initData has to run first or the lateinit
     * access throws; api is set the same way and is used by addRecharge.
     */
    private lateinit var adapter: RechargeAdapter
    private lateinit var api: IWXAPI

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, RechrageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets wechatPay receive WechatPayEvent; onDestroy unregisters so a
        // finished activity stops getting events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setTitle(): String {
        return getString(R.string.wallet_recharge)

    }

    override fun getLayoutId(): Int {
        return R.layout.wallet_activity_recharge
    }

    override fun initData() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, false)
        // Each bean holds the numeric price compared against the typed amount, a display label and
        // the selected flag, and all start unselected.
        val list = mutableListOf(
            RechargeBean(10, "10元", false),
            RechargeBean(20, "20元", false),
            RechargeBean(30, "30元", false),
            RechargeBean(50, "50元", false),
            RechargeBean(100, "100元", false),
            RechargeBean(200, "200元", false)
        )
        adapter = RechargeAdapter(list)
        findViewById<RecyclerView>(R.id.rv_recharge).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        // Keeps a single selection by clearing every item and then marking the tapped one. Its
        // price is written into the field with the cursor at the end, so tapping 100 puts "100" in
        // the field with the cursor at index 3.
        adapter.setOnItemClickListener { adapter, view, position ->
            adapter.data.forEach {
                (it as RechargeBean).isSelect = false
            }
            (adapter.data[position] as RechargeBean).isSelect = true
            adapter.notifyDataSetChanged()
            et_recharge.setText((adapter.data[position] as RechargeBean).price.toString())
            et_recharge.setSelection((adapter.data[position] as RechargeBean).price.toString().length)
        }
        // Typing an amount highlights the preset with the same price: "50" selects the 50 item,
        // while "15" or a non-number (toIntOrNull gives null) clears them all. An emptied field
        // returns early and keeps the previous highlight. Text set by an item click also lands
        // here and reselects the same item.
        et_recharge.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(et: Editable?) {
                if(TextUtils.isEmpty(et_recharge.text.toString())){
                    return
                }else{
                    adapter.data.forEachIndexed { index, bean ->
                        bean.isSelect = false
                        if(adapter.data[index].price==et_recharge.text.toString().toIntOrNull()){
                            adapter.data[index].isSelect = true
                        }
                        adapter.notifyDataSetChanged()
                    }

                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        tv_recharge.singleClick {
            if(TextUtils.isEmpty(et_recharge.text.toString())){
                ToastTool.showToast("请输入充值金额")
            }else{
                // Position 0 only shows a not-supported toast. Position 1 sends the raw field text
                // and the WeChat recharge bill type to the presenter.
                val payItems = arrayOf<String>("支付宝","微信" )

                XPopup.Builder(mActivity).asBottomList("请选择充值方式",payItems,object :OnSelectListener{
                    override fun onSelect(position: Int, text: String?) {
                        when(position){
                            0 ->{
                                ToastTool.showToast("暂时不支持支付宝充值")
                            }
                            1 ->{

                                mPresenter?.addRecharge(et_recharge.text.toString(),BillType.WECHAT_RECHARGE.toString())

                            }

                        }
                    }

                }).show()
            }
        }

    }

    override fun createPresenter(): RechargePresenter {
        return RechargePresenter()
    }

    /**
     * When the response has no wxpayAppPay block, nothing is sent. Otherwise its fields are copied
     * one-to-one into the SDK request.
     */
    override fun addRecharge(responseBean: RechargeResponseBean) {
        responseBean.wxpayAppPay?.apply {
            val req = PayReq()
            req.appId = appid
            req.partnerId = partnerid
            req.prepayId = prepayid
            req.nonceStr = noncestr
            req.timeStamp = timestamp
            req.packageValue = packageValue
            req.sign = sign
            api.sendReq(req)
        }

    }

    /**
     * Only code 0 counts as success: the screen closes and WalletMainActivity is removed from the
     * activity manager. Any other code leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatPay(event: WechatPayEvent){
        when(event.code){
            0 ->{
                ToastTool.showToast("充值成功")
                finish()
                MyActivityManager.getInstance().removeActivity(WalletMainActivity::class.java)
            }
        }
    }
}
