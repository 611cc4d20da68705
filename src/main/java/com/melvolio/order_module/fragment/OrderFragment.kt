/*
 * Shows one tab of orders, picked by the tagId argument, in a paged RecyclerView and runs the
 * per-order actions: refund, delete, cancel, confirm receipt, logistics and payment. Every list
 * request goes to OrderPresenter with the shared page and limit fields, and the presenter's
 * orderList callback either replaces or appends rows depending on whether page is 1. Balance and
 * points payments collect a password in a reused bottom sheet, while WeChat payment sends the
 * presenter's signed parameters to the WeChat SDK. Successful actions, and the RefundEvent and
 * WechatPayEvent bus events, reload the first page. lazyLoad must run before initListener, because
 * only lazyLoad creates the adapter.
 */
package com.melvolio.order_module.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.keyboard_lib.PasswordEditText
import com.example.keyboard_lib.PayPasswordView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvolio.base_lib.base.mvp.BaseMvpFragment
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.arouter.MineRouterTable
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.common_lib.event.WechatPayEvent
import com.melvolio.order_module.R
import com.melvolio.order_module.activity.LogisticsActivity
import com.melvolio.order_module.activity.RefundActivity
import com.melvolio.order_module.adapter.OrderAdapter
import com.melvolio.order_module.bean.OrderBean
import com.melvolio.order_module.bean.PayResultBean
import com.melvolio.order_module.common.OrderType
import com.melvolio.order_module.common.PayType
import com.melvolio.order_module.event.RefundEvent
import com.melvolio.order_module.mvp.contract.OrderContract
import com.melvolio.order_module.mvp.presenter.OrderPresenter
import com.melvolio.order_module.popup.PayTypePopup
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单
 */
class OrderFragment : BaseMvpFragment<OrderContract.View, OrderPresenter>(), OrderContract.View {

    /**
     * Order category read in onCreate; it selects the OrderType for every list request, and a
     * value that matches no when branch sends no request at all.
     */
    private var tagId: Int = 0
    private lateinit var adapter: OrderAdapter
    private val APP_ID = "YOUR_WECHAT_APP_ID"
    private lateinit var api: IWXAPI
    private lateinit var bottomdialog: BottomSheetDialog
    /**
     * One-based page number shared by the refresh, load-more and callback paths; orderList reads
     * it to decide between replacing and appending the rows.
     */
    private var page=1
    private val limit = 20
    private lateinit var payPasswordView: PayPasswordView


    companion object {
        /**
         * Stores tagId under the "tagId" key that onCreate reads with a non-null assertion, so the
         * fragment needs these arguments to start.
         */
        fun newInstance(tagId: Int): OrderFragment {
            val bundle = Bundle()
            bundle.putInt("tagId", tagId)
            val fragment = OrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reloads the first page only on the ORDER_ALL and ORDER_WAIT_DELIVER tabs; the other tabs
     * leave their list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refund(event: RefundEvent) {
        if (::adapter.isInitialized){
            page = 1
            when (tagId) {
                OrderType.ORDER_ALL -> {
                    mPresenter?.orderList(page, limit, OrderType.ORDER_ALL, RefreshEnum.REFRESH)
                }
                OrderType.ORDER_WAIT_DELIVER -> {
                    mPresenter?.orderList(page, limit, OrderType.ORDER_WAIT_DELIVER, RefreshEnum.REFRESH)
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatPay(event: WechatPayEvent) {
        // Only code 0 reloads the list, and only once lazyLoad has made the adapter. Any other code
        // leaves it as it is.
        if (event.code==0 && ::adapter.isInitialized){
            refreshList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagId = arguments?.getInt("tagId")!!
        // Registration here is paired with unregister in onDestroy, so both event handlers are
        // live for the whole fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        bottomdialog.dismiss()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.order_fragment_main
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // One dialog and one password view are created here and reused by every showKeyBoard call.
        bottomdialog = BottomSheetDialog(mActivity)
        payPasswordView = PayPasswordView(mActivity)
    }

    /**
     * Creates the WeChat API object and the adapter, then makes the first request with
     * RefreshEnum.INIT while page is still 1.
     */
    override fun lazyLoad() {
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID, false)
        adapter=OrderAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_order).adapter = adapter
        when (tagId) {
            OrderType.ORDER_ALL -> {
                mPresenter?.orderList(page,limit,OrderType.ORDER_ALL,RefreshEnum.INIT)
            }
            OrderType.ORDER_PAYMENT -> {
                mPresenter?.orderList(page,limit,OrderType.ORDER_PAYMENT,RefreshEnum.INIT)
            }
            OrderType.ORDER_WAIT_DELIVER -> {
               mPresenter?.orderList(page,limit,OrderType.ORDER_WAIT_DELIVER,RefreshEnum.INIT)
            }
            OrderType.ORDER_WAIT_RECEIVING->{
                mPresenter?.orderList(page,limit,OrderType.ORDER_WAIT_RECEIVING,RefreshEnum.INIT)
            }
            OrderType.ORDER_AFTER_SALE->{
                mPresenter?.orderList(page,limit,OrderType.ORDER_AFTER_SALE,RefreshEnum.INIT)
            }
        }
    }

    /**
     * Touches adapter, which lazyLoad creates; if this runs earlier, the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.sm_order).setOnRefreshListener {
            page = 1
            when (tagId) {
                OrderType.ORDER_ALL -> {
                    mPresenter?.orderList(page,limit,OrderType.ORDER_ALL,RefreshEnum.REFRESH)
                }
                OrderType.ORDER_PAYMENT -> {
                    mPresenter?.orderList(page,limit,OrderType.ORDER_PAYMENT,RefreshEnum.REFRESH)
                }
                OrderType.ORDER_WAIT_DELIVER -> {
                    mPresenter?.orderList(page,limit,OrderType.ORDER_WAIT_DELIVER,RefreshEnum.REFRESH)
                }
                OrderType.ORDER_WAIT_RECEIVING->{
                    mPresenter?.orderList(page,limit,OrderType.ORDER_WAIT_RECEIVING,RefreshEnum.REFRESH)
                }
                OrderType.ORDER_AFTER_SALE->{
                    mPresenter?.orderList(page,limit,OrderType.ORDER_AFTER_SALE,RefreshEnum.REFRESH)
                }
            }
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.sm_order).setOnLoadMoreListener {
            // Page advances before the request, so from page 1 a load more asks for page 2, and
            // orderList then appends because page is no longer 1.
            ++page
            when (tagId) {
                OrderType.ORDER_ALL -> {
                    mPresenter?.orderList(page,limit,OrderType.ORDER_ALL,RefreshEnum.LOADMORE)
                }
                OrderType.ORDER_PAYMENT -> {
                    mPresenter?.orderList(page,limit,OrderType.ORDER_PAYMENT,RefreshEnum.LOADMORE)
                }
                OrderType.ORDER_WAIT_DELIVER -> {
                    mPresenter?.orderList(page,limit,OrderType.ORDER_WAIT_DELIVER,RefreshEnum.LOADMORE)
                }
                OrderType.ORDER_WAIT_RECEIVING->{
                    mPresenter?.orderList(page,limit,OrderType.ORDER_WAIT_RECEIVING,RefreshEnum.LOADMORE)
                }
                OrderType.ORDER_AFTER_SALE->{
                    mPresenter?.orderList(page,limit,OrderType.ORDER_AFTER_SALE,RefreshEnum.LOADMORE)
                }
            }
        }

        // Each child click reads the order at the clicked position from adapter.data, casts it to
        // OrderBean and passes its id as a string.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_tk ->{
                    RefundActivity.startActivity(mActivity, (adapter.data[position] as OrderBean).id.toString())
                }
                R.id.tv_sq ->{
                   //删除订单
                    mPresenter?.deleteOrder((adapter.data[position] as OrderBean).id.toString())
                }
                R.id.tv_zf ->{
                    // Joins every goods name with a trailing space; for goods "A" and "B" this
                    // gives "A B ".
                    var productName = ""
                    for (item in (adapter.data[position] as OrderBean).goodsList) {
                        productName= productName + item.goodsName + " "
                    }

                    val builder = XPopup.Builder(mActivity)
                    // The popup shows the joined names and the order's actualPrice as text, then
                    // reports the chosen pay type back through the listener.
                    val payTypePopup = PayTypePopup(mActivity,productName,(adapter.data[position] as OrderBean).actualPrice.toString())
                    payTypePopup.setonClickPayTypeListener(object : PayTypePopup.OnClickPayTypeListener {
                        override fun onclickPayType(index: Int) {
                           // Balance and points payments go through the password keyboard first,
                           // while WeChat pay goes straight to the presenter with no password; any
                           // other index does nothing.
                           when(index){
                               PayType.YuE->{
                                   showKeyBoard((adapter.data[position] as OrderBean).id.toString(),PayType.YuE)
                               }
                               PayType.INTEGRAL->{
                                   showKeyBoard((adapter.data[position] as OrderBean).id.toString(),PayType.INTEGRAL)
                               }
                               PayType.WECHATPAY->{
                                   mPresenter?.weixinPay((adapter.data[position] as OrderBean).id.toString())
                               }
                           }
                        }
                    })
                    builder.asCustom(payTypePopup).show()

                }
                R.id.tv_qx ->{
                    mPresenter?.cancel((adapter.data[position] as OrderBean).id.toString())
                }
                R.id.tv_qrsh ->{
                   //确认收货
                    mPresenter?.confirm((adapter.data[position] as OrderBean).id.toString())
                }
                R.id.tv_ckll ->{
                    //查看物流
                    LogisticsActivity.startActivity(mActivity, (adapter.data[position] as OrderBean).id.toString())
                }
            }
        }
    }

    /**
     * Shows the shared password sheet for one order; the entered password goes to balancePay or
     * integralPay depending on type, and the presenter's callbacks close the sheet again.
     */
    fun showKeyBoard(orderId: String, type: Int) {
        // The reused password view starts empty for each order.
        payPasswordView.cleanPw()
        bottomdialog.setContentView(payPasswordView)
        //禁止点击外部取消dialog
        bottomdialog.setCanceledOnTouchOutside(false)
        bottomdialog.show()
        // Each call replaces the listener, so only the latest orderId and type are used when the
        // field reports it is full; a type other than YuE or INTEGRAL sends nothing.
        payPasswordView.getmPasswordEditText().setPasswordFullListener(object : PasswordEditText.PasswordFullListener {
            override fun passwordFull(password: String) {
                when(type){
                    PayType.YuE->{
                        mPresenter?.balancePay(orderId,password)
                    }
                    PayType.INTEGRAL->{
                        mPresenter?.integralPay(orderId,password)
                    }
                }
            }
        })


        // Ignore repeated clicks within 1000 ms
        payPasswordView.getmFlclosekey().singleClick {
            bottomdialog.dismiss()
        }
    }


    override fun createPresenter(): OrderPresenter {
        return OrderPresenter()
    }

    /**
     * When page is 1, the old rows are cleared before the new ones are added. For example, after a
     * refresh that returns 20 orders, the list holds exactly those 20, and a following load more
     * returning 5 brings it to 25.
     */
    override fun orderList(list: List<OrderBean>) {
        if (page == 1 && !adapter.data.isNullOrEmpty()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
        // Only an empty first page sets the empty view; an empty later page just adds nothing.
        if (page==1&&list.isNullOrEmpty()){
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        }
        adapter.addData(list)
        // Both finish calls run whatever triggered the request, so the refresh or load-more
        // indicator stops in either case.
        requireView().findViewById<SmartRefreshLayout>(R.id.sm_order).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.sm_order).finishRefresh()
    }

    override fun deleteOrder() {
        refreshList()
    }

    override fun refund() {
        refreshList()
    }

    /**
     * The password sheet is closed before the reload so the refreshed list is visible.
     */
    override fun balancePay() {
        bottomdialog.dismiss()
        refreshList()
    }

    override fun cancel() {
        refreshList()
    }

    override fun integralPay() {
        bottomdialog.dismiss()
        refreshList()
    }

    /**
     * Copies the presenter's WeChat order fields into a PayReq and hands it to the API object made
     * in lazyLoad; if wxpayAppPay is null, nothing is sent. The payment result comes back later as
     * a WechatPayEvent.
     */
    override fun weixinPay(bean: PayResultBean) {
        bean.wxpayAppPay?.let {
            val request = PayReq()
            request.appId =it.appid
            request.partnerId = it.partnerid
            request.prepayId = it.prepayid
            request.nonceStr =it.noncestr
            request.timeStamp = it.timestamp
            request.packageValue = it.packageValue
            request.sign = it.sign
            api.sendReq(request)
        }
    }

    override fun aliPay(bean: PayResultBean) {

    }

    /**
     * Clears the typed digits and opens the payment-password setting screen through
     * MineRouterTable, leaving the sheet as it is.
     */
    override fun unsetPwd() {
        payPasswordView.cleanPw()
        MineRouterTable.startSettingTPwActivity()
    }

    override fun confirm() {
        refreshList()
    }

    /**
     * Resets page to 1 and requests the current tab with RefreshEnum.REFRESH, so orderList
     * replaces the rows; every action callback and the WechatPayEvent handler reload the list this
     * way.
     */
    private fun refreshList() {
        page=1
        when (tagId) {
            OrderType.ORDER_ALL -> {
                mPresenter?.orderList(page,limit,OrderType.ORDER_ALL,RefreshEnum.REFRESH)
            }
            OrderType.ORDER_PAYMENT -> {
                mPresenter?.orderList(page,limit,OrderType.ORDER_PAYMENT,RefreshEnum.REFRESH)
            }
            OrderType.ORDER_WAIT_DELIVER -> {
                mPresenter?.orderList(page,limit,OrderType.ORDER_WAIT_DELIVER,RefreshEnum.REFRESH)
            }
            OrderType.ORDER_WAIT_RECEIVING->{
                mPresenter?.orderList(page,limit,OrderType.ORDER_WAIT_RECEIVING,RefreshEnum.REFRESH)
            }
            OrderType.ORDER_AFTER_SALE->{
                mPresenter?.orderList(page,limit,OrderType.ORDER_AFTER_SALE,RefreshEnum.REFRESH)
            }
        }
    }
}
