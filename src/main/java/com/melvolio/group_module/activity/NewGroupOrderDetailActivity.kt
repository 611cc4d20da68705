/*
 * Shows one group-buy order, passed in as a GroupOrderBean, and offers only the actions its status
 * allows. initData fills the status, goods, address and order sections from the bean, then
 * initBottomOption decides which bottom controls appear and wires their clicks to the presenter.
 * Balance and points payments first collect a password in the shared bottom sheet before calling
 * payPinOrder, while WeChat payment calls it with an empty password and, when the reply carries
 * WeChat parameters, hands a PayReq to the WeChat SDK. A finished payment, cancel or prize choice
 * posts OrderEvent on EventBus and closes the screen, and WeChat results arrive later as
 * WechatPayEvent. getwinResult redraws the status and the bottom controls from a fresh bean and
 * ends the pull-to-refresh.
 */
package com.melvolio.group_module.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.example.keyboard_lib.PasswordEditText
import com.example.keyboard_lib.PayPasswordView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.event.WechatPayEvent
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.adapter.GroupInviteAdapter
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.bean.PayOrderBean
import com.melvolio.group_module.common.GroupOrderStatus
import com.melvolio.group_module.common.PayType
import com.melvolio.group_module.event.OrderEvent
import com.melvolio.group_module.mvp.contract.GroupOrderDetailContract
import com.melvolio.group_module.mvp.presenter.GroupOrderDetailPresenter
import com.melvolio.group_module.popup.PayTypePopup
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.group_activity_order_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：拼团订单详情
 */
class NewGroupOrderDetailActivity :
    BaseTitleMvpActivity<GroupOrderDetailContract.View, GroupOrderDetailPresenter>(),
    GroupOrderDetailContract.View {

    private var adapter: GroupInviteAdapter? = null
    /**
     * Created in initData, and payPinOrder sends WeChat requests through it; reading this lateinit
     * before initData has run throws.
     */
    private lateinit var api: IWXAPI
    /**
     * App id handed to WXAPIFactory.createWXAPI in initData.
     */
    private val APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * Delivered on the main thread, and only while the activity is registered between onCreate and
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatPay(event: WechatPayEvent) {
        // A code of 0 counts as success; any other code is ignored and the screen stays open.
        if (event.code == 0) {
            //通知刷新订单列表
            EventBus.getDefault().post(OrderEvent())

            //关闭当前界面
            finish()
        }
    }

    companion object {
        /**
         * Stores the whole order under the "bean" key, which initData reads back with
         * getSerializableExtra, so the two keys must change together.
         */
        fun startActivity(context: Context, bean: GroupOrderBean) {
            val intent = Intent(context, NewGroupOrderDetailActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.group_activity_order_detail
    }

    /**
     * Created in initView and shared by showKeyBoard and payPinOrder, which dismisses it after
     * every payment response.
     */
    internal lateinit var bottomdialog: BottomSheetDialog

    /**
     * Builds the bottom sheet once; each showKeyBoard call swaps new content into this same
     * dialog.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // 创建对话框
        bottomdialog = BottomSheetDialog(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy; without registration wechatPay would never
        // receive WeChat results.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initData() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, false)
        // Casting to a non-null type throws if the "bean" extra is absent, so the screen depends
        // on being opened through startActivity, which always supplies it.
        val bean = intent.getSerializableExtra("bean") as GroupOrderBean
        initStatus(bean) //配置订单状态
        initGoods(bean) //配置商品数据
        initAddress(bean.mobile, bean.consignee, bean.address)//配置地址
        initOrder(bean)//配置订单信息
        initBottomOption(bean) //配置底部按钮
    }

    /**
     *配置订单状态
     **/
    private fun initStatus(bean: GroupOrderBean) {
        // Sets the headline status and the label before the amount: unpaid and failed orders read
        // as not paid, while paying and successful ones read as paid. A status not matched here
        // leaves both views unchanged.
        when (bean.status) {
            GroupOrderStatus.Order_unPay -> {
                tv_order_status.text = getString(R.string.group_order_status_unpay)
                tv_payname.text = "未付款："
            }

            GroupOrderStatus.Order_Paying -> {
                tv_order_status.text = getString(R.string.group_order_status_paying)
                tv_payname.text = "实付款："
            }
            GroupOrderStatus.Order_Group_Success -> {
                // isWin equal to 1 shows both tip views; any other value hides the tip image and
                // puts the winner's mobile into the tip text.
                if (bean.isWin == 1) {
                    img_zj_tip.visibility = View.VISIBLE
                    tv_zj_tip.visibility = View.VISIBLE
                    tv_order_status.text = getString(R.string.group_order_status_win)
                } else {
                    //没中奖
                    //显示获奖人手机号码
                    tv_order_status.text = getString(R.string.group_order_status_nowin)
                    img_zj_tip.visibility = View.GONE
                    tv_zj_tip.visibility = View.VISIBLE
                    tv_zj_tip.text = "中奖者：" + bean.winnerMobile
                }
                tv_payname.text = "实付款："
            }
            GroupOrderStatus.Order_Group_Failed -> {
                tv_order_status.text = getString(R.string.group_order_status_failed)
                tv_payname.text = "未付款："
            }
        }
    }

    /**
     *配置商品数据
     */
    @SuppressLint("SetTextI18n")
    private fun initGoods(bean: GroupOrderBean) {
        GlideImageLoader.displayImage(mActivity, bean.picUrl, img_goods)
        tv_nama.text = bean.goodsName
        tv_periods.text = getString(R.string.group_period,bean.issue)
        // Price and discount go through toString into the currency format, so a discount of 9.9
        // fills it with "9.9".
        tv_price.text = getString(R.string.group_rmb, bean.price.toString())
        tv_discount.text = getString(R.string.group_rmb, bean.discount.toString())
    }

    /**
     *配置地址
     **/
    @SuppressLint("SetTextI18n")
    private fun initAddress(mobile: String?, consignee: String?, address: String?) {
        tv_order_name.text = consignee
        tv_order_phone.text = mobile
        tv_order_address.text = address
        // No handler for changing the address is set on this screen, so the arrow is hidden.
        img_order_arrow.visibility = View.GONE
    }


    /**
     *配置订单信息
     **/
    @SuppressLint("SetTextI18n")
    private fun initOrder(bean: GroupOrderBean) {
        tv_order_no.text = getString(R.string.group_order_no, bean.orderId.toString())
        tv_order_time.text = getString(R.string.group_order_time, bean.addTime)
        // payTime falls back to an empty string, so an unpaid order shows the label alone.
        tv_fksj.text = "付款时间：" + (bean.payTime ?: "")
        tv_kjsj.text = "开奖时间：" + bean.drawTime
    }


    /**
     * 根据订单状态动态加载配置底部按钮
     * chooseType 1 已选择商品 2 已选择积分 其他 未选择
     * winChoose 1 选择商品 2 选择积分
     */
    private fun initBottomOption(bean: GroupOrderBean) {
        // Only an unpaid order shows the payment layout. Every other status hides all three
        // included layouts before binding its own buttons. getwinResult calls this again with
        // fresh data.
        when (bean.status) {
            GroupOrderStatus.Order_unPay -> {
                include_layout_order_payment.visibility = View.VISIBLE
                include_layout_wait_lottery.visibility = View.GONE
                include_layout_order_win.visibility = View.GONE
                //防止 1 秒内重复点击
                tv_pay.singleClick {
                    XPopup.Builder(mActivity)
                        .asCustom(PayTypePopup(this@NewGroupOrderDetailActivity.mActivity,bean.goodsName,bean.discount.toString()).apply {
                            setonClickPayTypeListener(object : PayTypePopup.OnClickPayTypeListener {
                                override fun onclickPayType(type: Int) {
                                    when(type){
                                        PayType.YuE->{
                                            showKeyBoard(PayType.YuE,bean.id)
                                        }
                                        PayType.Wechat->{
                                            this@NewGroupOrderDetailActivity.mPresenter?.payPinOrder(bean.id.toString(),"",PayType.Wechat)
                                        }
                                        PayType.INTEGRAL->{
                                            showKeyBoard(PayType.INTEGRAL,bean.id)
                                        }
                                    }
                                }
                            })
                        })
                        .show()
                }

                //防止 1 秒内重复点击
                tv_cancle_2.singleClick {
                    // The view callback cancelPinOrder posts OrderEvent and closes the screen.
                    mPresenter?.cancelPinOrder(bean.id.toString())
                }
            }
            GroupOrderStatus.Order_Group_Success -> {
                include_layout_order_payment.visibility = View.GONE
                include_layout_wait_lottery.visibility = View.GONE
                include_layout_order_win.visibility = View.GONE
                // Only a winner gets choice buttons; a non-winner sees no bottom controls, since
                // all three layouts were hidden above.
                if (bean.isWin == 1) {
                    include_layout_order_win.visibility = View.GONE
                    // With chooseType 1, only the grey, unclickable "goods chosen" button shows.
                    // With 2, only the grey "points chosen" button shows. Any other value, such as
                    // 0, shows both buttons active, and they send winChoose with "1" for goods or
                    // "2" for points.
                    when (bean.chooseType) {
                        1 -> {
                            tv_conversion_integral.visibility = View.GONE
                            tv_want_shop.visibility = View.VISIBLE
                            tv_want_shop.setBackgroundResource(R.drawable.group_grey_bg_12)
                            tv_want_shop.setTextColor(Color.parseColor("#ffffff"))
                            tv_want_shop.text = "已选择商品"
                            tv_want_shop.setClickable(false)
                        }
                        2 -> {
                            tv_conversion_integral.visibility = View.VISIBLE
                            tv_want_shop.visibility = View.GONE
                            tv_conversion_integral.setBackgroundResource(R.drawable.group_grey_bg_12)
                            tv_conversion_integral.setTextColor(Color.parseColor("#ffffff"))
                            tv_conversion_integral.text = "已选择积分"
                            tv_conversion_integral.setClickable(false)
                        }
                        else -> {
                            tv_conversion_integral.visibility = View.VISIBLE
                            tv_want_shop.visibility = View.VISIBLE
                            tv_conversion_integral.setBackgroundResource(R.drawable.group_option2_bg_12)
                            tv_conversion_integral.setTextColor(Color.parseColor("#ffffff"))
                            tv_want_shop.setBackgroundResource(R.drawable.group_option2_bg_12)
                            tv_want_shop.setTextColor(Color.parseColor("#ffffff"))

                            //想要商品
                            tv_want_shop.singleClick {
                                mPresenter?.winChoose(bean.id.toString(), "1")
                            }
                            //转化为积分
                            tv_conversion_integral.singleClick {
                                mPresenter?.winChoose(bean.id.toString(), "2")
                            }
                        }
                    }
                }
            }
            GroupOrderStatus.Order_Group_Failed -> {
                //拼团失败 没有底部按钮
                include_layout_order_payment.visibility = View.GONE
                include_layout_wait_lottery.visibility = View.GONE
                include_layout_order_win.visibility = View.GONE
            }
            GroupOrderStatus.Order_Paying -> {
                include_layout_order_payment.visibility = View.GONE
                include_layout_wait_lottery.visibility = View.GONE
                include_layout_order_win.visibility = View.GONE

                //防止 1 秒内重复点击
                tv_cancle_1.singleClick {
                    mPresenter?.cancelPinOrder(bean.id.toString())
                }

            }
        }
    }


    /**
     * 动态加载弹起输入支付密码键盘
     */
    internal fun showKeyBoard(payType: Int,orderId : Int) {
        // 将要弹起的软键盘的对话框布局加入到创建的对话框中
        val view = PayPasswordView(this)
        // A new PayPasswordView replaces any earlier content in the same dialog. Touches outside
        // do not close it, so only the close button or a payment response dismisses it.
        bottomdialog.setContentView(view)
        bottomdialog.setCanceledOnTouchOutside(false)
        bottomdialog.show()
        // Fires once the password field is full and sends the order id, the typed password and the
        // pay type picked in the popup. The sheet stays open until the payPinOrder response
        // dismisses it.
        view.getmPasswordEditText().setPasswordFullListener(object : PasswordEditText.PasswordFullListener {
            override fun passwordFull(password: String) {
                mPresenter?.payPinOrder(orderId.toString(),password,payType)
            }
        })
        // 对话框关闭按钮
        view.getmFlclosekey().singleClick {
            bottomdialog.dismiss()
        }
    }

    override fun createPresenter(): GroupOrderDetailPresenter {
        return GroupOrderDetailPresenter()
    }

    /**
     * The reply's pay-type text chooses the path. The three labels for balance, points and voucher
     * payment count as finished payments, so the order list is refreshed and the screen closes.
     * Any other text takes the WeChat path: if wxpayAppPay is present, its fields are copied into
     * a PayReq and sent to WeChat, and the outcome returns later through wechatPay. A null
     * wxpayAppPay sends nothing.
     */
    override fun payPinOrder(responseBean: PayOrderBean) {
        //支付完成回调
        when(responseBean.patTypeText){
            "余额支付","积分支付","体验券支付" ->{
                EventBus.getDefault().post(OrderEvent())
                finish()
            }else ->{
                responseBean.wxpayAppPay?.let { pay ->
                    //调起微信支付，取出后台给的值
                    val req = PayReq()
                    req.appId = pay.appid
                    req.partnerId = pay.partnerid
                    req.prepayId = pay.prepayid
                    req.nonceStr = pay.noncestr
                    req.timeStamp = pay.timestamp
                    req.packageValue = pay.packageValue
                    req.sign = pay.sign
                    //发消息给微信
                    api.sendReq(req)
                }
            }
        }
        // Runs on every path, including after the hand-off to WeChat, so the password sheet does
        // not stay over the screen.
        bottomdialog.dismiss()
    }

    override fun cancelPinOrder() {
        EventBus.getDefault().post(OrderEvent())
        finish()
    }

    override fun winChoose() {
        EventBus.getDefault().post(OrderEvent())
        finish()
    }

    /**
     * Updates the status text and the winner tip from a refreshed bean but leaves the pay label as
     * initStatus set it.
     */
    override fun getwinResult(responseBean: GroupOrderBean) {
        when (responseBean.status) {
            GroupOrderStatus.Order_unPay -> {
                tv_order_status.text = getString(R.string.group_order_status_unpay)
            }
            GroupOrderStatus.Order_Paying -> {
                tv_order_status.text = getString(R.string.group_order_status_paying)
            }
            GroupOrderStatus.Order_Group_Success -> {
                //判断是否中奖
                if (responseBean.isWin == 1) {
                    img_zj_tip.visibility = View.VISIBLE
                    tv_zj_tip.visibility = View.VISIBLE
                    tv_order_status.text = getString(R.string.group_order_status_win)
                } else {
                    //没中奖
                    //显示获奖人手机号码
                    tv_order_status.text = getString(R.string.group_order_status_nowin)
                    img_zj_tip.visibility = View.GONE
                    tv_zj_tip.visibility = View.VISIBLE
                    tv_zj_tip.text = "中奖者：" + responseBean.winnerMobile
                }
                // After a successful group, pull-to-refresh is switched off, so no further refresh
                // can be pulled; other statuses leave it enabled.
                sm_order.setEnableRefresh(false)
            }
            GroupOrderStatus.Order_Group_Failed -> {
                tv_order_status.text = getString(R.string.group_order_status_failed)
            }
        }
        // Runs for every status, so the refresh indicator stops even when the status matches no
        // branch.
        sm_order.finishRefresh()
        //刷新底部按钮
        initBottomOption(responseBean)
    }


    /**
     * Title text shown by the base title activity.
     */
    override fun setTitle(): String {
        return "拼团订单详情"
    }


}
