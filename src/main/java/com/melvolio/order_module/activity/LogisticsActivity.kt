/*
 * Shows the tracking history for one shipment. The companion `startActivity` puts the id into the
 * intent, and `initData` reads it back and passes it to the presenter's `getExpressInfo`. When the
 * contract's view callback `getExpressInfo` receives a `LogisticsBean`, it fills the two header
 * texts and binds a new `LogisticsAdapter` over `trackList`. If that list is empty, it shows the
 * shared empty layout instead of rows.
 */
package com.melvolio.order_module.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.order_module.R
import com.melvolio.order_module.adapter.LogisticsAdapter
import com.melvolio.order_module.bean.LogisticsBean
import com.melvolio.order_module.bean.TrackBean
import com.melvolio.order_module.mvp.contract.LogisticsContract
import com.melvolio.order_module.mvp.presenter.LogisticsPresenter

class LogisticsActivity : BaseTitleMvpActivity<LogisticsContract.View, LogisticsPresenter>(), LogisticsContract.View {

    private lateinit var adapter: LogisticsAdapter

    override fun getLayoutId(): Int {
        return R.layout.order_activity_logistics
    }

    override fun initData() {
        // If the "id" extra is absent, no request is made and the screen stays blank; the call is
        // also skipped while `mPresenter` is null.
        intent.getStringExtra("id")?.let { mPresenter?.getExpressInfo(it) }
    }

    override fun createPresenter(): LogisticsPresenter {
        return LogisticsPresenter()
    }

    override fun getExpressInfo(responseBean: LogisticsBean) {
        findViewById<TextView>(R.id.tv_shipSn).text = "运单号:" + responseBean.shipSn
        findViewById<TextView>(R.id.tv_checkName).text = "状态:" + responseBean.checkName
        // A fresh adapter is built on every callback, so a repeated response replaces the previous
        // rows rather than appending to them.
        adapter = LogisticsAdapter(responseBean.trackList as MutableList<TrackBean>)
        findViewById<RecyclerView>(R.id.rv_logistics).adapter = adapter
        // The empty view is attached after the adapter is set on the RecyclerView, and only when
        // there are no track entries.
        if (responseBean.trackList.isEmpty()) {
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        }
    }

    override fun setTitle(): String {
        return "物流信息"
    }

    companion object {
        /**
         * The "id" key must match the one read in `initData`.
         */
        fun startActivity(context: Context, id :String){
            context.startActivity(Intent(context,LogisticsActivity::class.java).apply {
                putExtra("id",id)
            })
        }
    }
}
