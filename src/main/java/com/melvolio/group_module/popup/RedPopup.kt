/*
 * Shows a centered popup for opening a red envelope tied to an order. A tap on the open area asks
 * the presenter to open it with the order id and position. The presenter answers through
 * addredEnvelope, which reveals the result and passes the position on to an optional listener.
 */
package com.melvolio.group_module.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melvolio.base_lib.base.mvp.BaseMvpCenterXpopup
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.group_module.R
import com.melvolio.group_module.mvp.contract.RedPackageContract
import com.melvolio.group_module.mvp.presenter.RedPackagePresenter

class RedPopup(
    context: Context,
    val orderId: String,
    val position: Int = -1,
) : BaseMvpCenterXpopup<RedPackageContract.View, RedPackagePresenter, >(context), RedPackageContract.View {


    /**
     * Optional; if no listener is set, the open result is still shown but nobody is notified.
     */
    private var listener: OnClickPositionListener? = null

    fun setOnClickPositionListener(listener: OnClickPositionListener) {
        this.listener = listener
    }

    /**
     * 返回自定义弹窗的布局
     */
    override fun getImplLayoutId(): Int {
        return R.layout.group_popup_red
    }

    /**
     * 执行初始化操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑
     */
    override fun onCreate() {
        super.onCreate()

        initClickListener()
    }

    // Both listeners ignore repeated clicks within 1000 ms
    private fun initClickListener() {
        findViewById<View>(R.id.view_open).singleClick {
            // Stops a new request once a result has arrived; before the presenter answers, isOpen
            // is still false.
            if (!isOpen) {
                mPresenter?.addredEnvelope(orderId, position)
            }
        }

        findViewById<ImageView>(R.id.img_close).singleClick {
            dismiss()
        }
    }

    override fun createPresenter(): RedPackagePresenter {
        return RedPackagePresenter()
    }

    /**
     * Set only in addredEnvelope and never reset, so each popup instance can be opened once.
     */
    private var isOpen = false

    /**
     * The presenter's result callback: it marks the envelope opened, hides the unopened image and
     * shows the returned text.
     */
    override fun addredEnvelope(position: Int, red: String?) {
        isOpen = true
        findViewById<ImageView>(R.id.img_red_before).visibility = View.GONE
        // A null amount leaves the existing tv_red text unchanged.
        red?.let {
            findViewById<TextView>(R.id.tv_red).text = it
        }
        // Passes on the position the presenter returns, which can be the default -1 given to the
        // constructor.
        listener?.onclickPosition(position)
    }


    fun interface OnClickPositionListener {
        fun onclickPosition(index: Int)
    }
}
