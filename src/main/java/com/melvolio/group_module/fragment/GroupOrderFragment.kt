/*
 * Shows one tab of group-buy orders as a paged list and turns taps on rows into presenter calls.
 * The tab comes from the tagId passed to newInstance, and results return through the
 * GroupOrderContract.View callbacks. Paging state is current with a fixed page size of 10: current
 * is reset to 1 on pull-to-refresh or on any OrderEvent, and groupOrderList clears the rows only
 * when current is 1. Payments settled by the server, WeChat results with code 0 and prize choices
 * all post OrderEvent, which makes every registered instance reload from page 1. The adapter is
 * created in lazyLoad and read by initListener and the callbacks, so lazyLoad must have run before
 * them.
 */
package com.melvolio.group_module.fragment

import android.os.Bundle
import android.view.View

import com.example.keyboard_lib.PasswordEditText
import com.example.keyboard_lib.PayPasswordView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvolio.base_lib.base.mvp.BaseMvpFragment
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.arouter.MineRouterTable
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.common_lib.event.WechatPayEvent
import com.melvolio.group_module.R
import com.melvolio.group_module.activity.NewGroupOrderDetailActivity
import com.melvolio.group_module.adapter.GroupOrderAdapter
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.bean.PayOrderBean
import com.melvolio.group_module.bean.WxpayAppPay
import com.melvolio.group_module.common.GroupOrderType
import com.melvolio.group_module.common.PayType
import com.melvolio.group_module.event.OrderEvent
import com.melvolio.group_module.mvp.contract.GroupOrderContract
import com.melvolio.group_module.mvp.presenter.GroupOrderPresenter
import com.melvolio.group_module.popup.IntegralPopup
import com.melvolio.group_module.popup.MailPopup
import com.melvolio.group_module.popup.PayTypePopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.group_fragment_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupOrderFragment : BaseMvpFragment<GroupOrderContract.View, GroupOrderPresenter>(),
    GroupOrderContract.View {

    companion object {
        /**
         * Stores the tab type under "tagId". onCreate reads it back with a non-null assertion, so
         * a fragment built without this factory fails in onCreate.
         */
        fun newInstance(tagId: Int): GroupOrderFragment {
            val bundle = Bundle()
            bundle.putInt("tagId", tagId)
            val fragment = GroupOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val APP_ID = "YOUR_WECHAT_APP_ID" //APP_ID 替换为你的应用从官方网站申请到的合法appID
    private lateinit var adapter: GroupOrderAdapter
    /**
     * Stays -1 until onCreate. A value matching no GroupOrderType constant makes lazyLoad and both
     * refresh listeners send no request.
     */
    private var tagId: Int = -1
    /**
     * One-based page number sent with every list request; load more raises it before asking, so
     * with page 3 shown the next request is for page 4.
     */
    private var current = 1
    private val size = 10
    /**
     * Created once in initView and reused for every password entry; payPinOrder and the keyboard's
     * close key both dismiss it.
     */
    private lateinit var bottomdialog: BottomSheetDialog
    private lateinit var payPasswordView: PayPasswordView
    private lateinit var api: IWXAPI // IWXAPI 是第三方app和微信通信的openapi接口

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: OrderEvent) {
        if (this::adapter.isInitialized) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            current = 1
            mPresenter?.groupOrderList(current, size, tagId, RefreshEnum.REFRESH)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatPay(event: WechatPayEvent) {
        // Only code 0 counts as success; any other result leaves the list as it is.
        if (event.code == 0) {
            EventBus.getDefault().post(OrderEvent())
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        bottomdialog = BottomSheetDialog(mActivity)
        payPasswordView = PayPasswordView(mActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagId = arguments!!.getInt("tagId")
        // Paired with the unregister in onDestroy. Between the two, events are delivered for as
        // long as the fragment exists, not only while it is visible.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.group_fragment_order
    }

    override fun lazyLoad() {
        // Creates the WeChat API handle and the adapter here, so both exist before any payment or
        // list callback uses them.
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID, false)
        adapter = GroupOrderAdapter()
        rv_order.adapter = adapter

        // Each branch passes the constant it matched, which equals tagId, so the when only screens
        // out unknown tags; the first load uses INIT mode with current at 1.
        when (tagId) {
            GroupOrderType.Order_ALL -> {
                mPresenter?.groupOrderList(current, size, GroupOrderType.Order_ALL, RefreshEnum.INIT)
            }
            GroupOrderType.Order_PAYMENT -> {
                mPresenter?.groupOrderList(current, size, GroupOrderType.Order_PAYMENT, RefreshEnum.INIT)
            }
            GroupOrderType.Order_WAIT_LOTTERY -> {
                mPresenter?.groupOrderList(current, size, GroupOrderType.Order_WAIT_LOTTERY, RefreshEnum.INIT)
            }
            GroupOrderType.Order_FINISH_LOTTERY -> {
                mPresenter?.groupOrderList(current, size, GroupOrderType.Order_FINISH_LOTTERY, RefreshEnum.INIT)
            }
            else -> {
            }
        }
    }

    override fun initListener() {
        super.initListener()
        sm_order.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the page number already points at the page
                // being fetched when groupOrderList appends it.
                current++
                when (tagId) {
                    GroupOrderType.Order_ALL -> {
                        mPresenter?.groupOrderList(current, size, GroupOrderType.Order_ALL, RefreshEnum.LOADMORE)
                    }
                    GroupOrderType.Order_PAYMENT -> {
                        mPresenter?.groupOrderList(current, size, GroupOrderType.Order_PAYMENT, RefreshEnum.LOADMORE)
                    }
                    GroupOrderType.Order_WAIT_LOTTERY -> {
                        mPresenter?.groupOrderList(current, size, GroupOrderType.Order_WAIT_LOTTERY, RefreshEnum.LOADMORE)
                    }
                    GroupOrderType.Order_FINISH_LOTTERY -> {
                        mPresenter?.groupOrderList(current, size, GroupOrderType.Order_FINISH_LOTTERY, RefreshEnum.LOADMORE)
                    }
                    else -> {
                    }
                }
            }
        })
        sm_order.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 makes groupOrderList clear the old rows before adding the
                // new ones.
                current = 1
                when (tagId) {
                    GroupOrderType.Order_ALL -> {
                        mPresenter?.groupOrderList(current, size, GroupOrderType.Order_ALL, RefreshEnum.REFRESH)
                    }
                    GroupOrderType.Order_PAYMENT -> {
                        mPresenter?.groupOrderList(current, size, GroupOrderType.Order_PAYMENT, RefreshEnum.REFRESH)
                    }
                    GroupOrderType.Order_WAIT_LOTTERY -> {
                        mPresenter?.groupOrderList(current, size, GroupOrderType.Order_WAIT_LOTTERY, RefreshEnum.REFRESH)
                    }
                    GroupOrderType.Order_FINISH_LOTTERY -> {
                        mPresenter?.groupOrderList(current, size, GroupOrderType.Order_FINISH_LOTTERY, RefreshEnum.REFRESH)
                    }
                    else -> {
                    }
                }
            }
        })

        adapter.setOnItemClickListener { adapter, view, position ->
            NewGroupOrderDetailActivity.startActivity(
                mActivity,
                this@GroupOrderFragment.adapter.data[position]
            )
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // The position travels through the presenter and back to cancelPinOrder, which
                // removes that same row.
                R.id.tv_cancle_1, R.id.tv_cancle_2 -> {//取消订单
                    mPresenter?.cancelPinOrder(
                        this@GroupOrderFragment.adapter.data[position].id.toString(),
                        position
                    )
                }
                R.id.tv_conversion_integral -> {//积分
                    // The choice code is "2" for points and "1" for mail; the same code returns in
                    // winChoose and picks the popup shown there.
                    mPresenter?.winChoose(
                        this@GroupOrderFragment.adapter.data[position].id.toString(),
                        "2",
                        this@GroupOrderFragment.adapter.data[position]

                    )
                }
                R.id.tv_want_shop -> {//邮寄
                    mPresenter?.winChoose(
                        this@GroupOrderFragment.adapter.data[position].id.toString(),
                        "1",
                        this@GroupOrderFragment.adapter.data[position]
                    )
                }
                R.id.tv_pay -> {
                    val builder = XPopup.Builder(mActivity)
                    val popup = PayTypePopup(
                        mActivity,
                        this@GroupOrderFragment.adapter.data[position].goodsName,
                        this@GroupOrderFragment.adapter.data[position].discount.toString()
                    )
                    popup.setonClickPayTypeListener(object : PayTypePopup.OnClickPayTypeListener {
                        override fun onclickPayType(index: Int) {
                            // Balance and points payments ask for the password first; WeChat goes
                            // straight to payPinOrder with an empty password.
                            when (index) {
                                PayType.YuE -> {
                                    showKeyBoard(PayType.YuE, this@GroupOrderFragment.adapter.data[position].id)
                                }
                                PayType.Wechat -> {
                                    mPresenter?.payPinOrder(
                                        this@GroupOrderFragment.adapter.data[position].id.toString(),
                                        "",
                                        PayType.Wechat
                                    )
                                }
                                PayType.INTEGRAL -> {
                                    showKeyBoard(PayType.INTEGRAL, this@GroupOrderFragment.adapter.data[position].id)
                                }
                            }
                        }
                    })
                    builder.asCustom(popup).show()
                }
            }
        }
    }

    override fun createPresenter(): GroupOrderPresenter {
        return GroupOrderPresenter()
    }

    override fun groupOrderList(responseBean: List<GroupOrderBean>) {
        // Example: a refresh with 4 results clears the rows and shows those 4; page 2 with 10
        // results appends them after the first 10. The empty view is set only when the first page
        // comes back empty.
        if (current == 1) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            if (responseBean.isEmpty()) {
                adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
            }
        }
        adapter.addData(responseBean)
        // Both are finished because this callback serves refresh, load more and the first load
        // alike.
        sm_order.finishLoadMore()
        sm_order.finishRefresh()
    }

    override fun payPinOrder(responseBean: PayOrderBean) {
        // These three payment types are settled by the server, so only a reload is needed.
        // Anything else is expected to carry WeChat parameters; the result comes back later as a
        // WechatPayEvent.
        if (responseBean.patTypeText == "余额支付" || responseBean.patTypeText == "积分支付" || responseBean.patTypeText == "体验券支付") {
            EventBus.getDefault().post(OrderEvent())
        } else {
//            微信支付
            val wxpayAppPay: WxpayAppPay? = responseBean.wxpayAppPay
            // Without WeChat parameters no request is sent and no WechatPayEvent follows, so the
            // list is not reloaded.
            if (wxpayAppPay != null) {
                val req = PayReq()
                req.appId = wxpayAppPay.appid
                req.partnerId = wxpayAppPay.partnerid
                req.prepayId = wxpayAppPay.prepayid
                req.nonceStr = wxpayAppPay.noncestr
                req.timeStamp = wxpayAppPay.timestamp
                req.packageValue = wxpayAppPay.packageValue
                req.sign = wxpayAppPay.sign
                api.sendReq(req)
            }
        }
        // Runs on every branch, including the WeChat path where the dialog may never have been
        // shown.
        bottomdialog.dismiss()
    }

    override fun cancelPinOrder(position: Int) {
        // Removes the row by the position captured when cancel was tapped, then shows the empty
        // view once the last row is gone.
        adapter.removeAt(position)
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        }
    }

    override fun winChoose(type: String, bean: GroupOrderBean) {
        when (type) {
            //邮寄
            "1" -> {
                // Back press and outside touches cannot close these popups, so the user must act
                // inside them.
                XPopup.Builder(mActivity).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(MailPopup(bean, mActivity)).show()
            }
            //积分
            "2" -> {
                XPopup.Builder(mActivity).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(IntegralPopup(bean.integral, mActivity)).show()
            }
        }
        // Posted right after the popup opens, so the list reloads behind it without waiting for
        // the popup to close.
        EventBus.getDefault().post(OrderEvent())
    }

    override fun unsetPwd() {
        // Clears the entered digits before opening the settings screen, so the keyboard starts
        // empty when the user returns.
        payPasswordView.cleanPw()
        MineRouterTable.startSettingTPwActivity()
    }

    /**
     * 弹出支付密码键盘
     */
    fun showKeyBoard(paytype: Int, id: Int) {
        // The same dialog and password view are reused for every order, so the last password is
        // cleared first.
        payPasswordView.cleanPw()
        bottomdialog.setContentView(payPasswordView)
        bottomdialog.setCanceledOnTouchOutside(false)
        bottomdialog.show()
        // A new listener replaces the old one on each call, so only the latest order id and pay
        // type are charged. It fires once the field is full and sends the typed password to
        // payPinOrder.
        payPasswordView.getmPasswordEditText().setPasswordFullListener(object : PasswordEditText.PasswordFullListener {
            override fun passwordFull(s: String) {
                mPresenter?.payPinOrder(id.toString(), s, paytype)
            }
        })
        // Closing only hides the dialog; the digits stay until the next showKeyBoard call clears
        // them.
        payPasswordView.getmFlclosekey().singleClick {
            bottomdialog.dismiss()
        }
    }
}
