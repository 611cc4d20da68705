/*
 * Shows a centered popup that, when created, asks its presenter for the customer-service QQ
 * number, then displays it and lets the user copy it. The presenter answers through
 * getCustomerServiceQQ, and only that callback attaches the copy button's handler, while the close
 * handler is attached in onCreate.
 */
package com.melvolio.mine_module.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.melvolio.base_lib.base.mvp.BaseMvpCenterXpopup
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.base_lib.util.CopyUtil
import com.melvolio.mine_module.R
import com.melvolio.mine_module.mvp.contract.QQContract
import com.melvolio.mine_module.mvp.presenter.QQPresenter

class QQpopup(context: Context):BaseMvpCenterXpopup<QQContract.View, QQPresenter>(context),QQContract.View {

    override fun createPresenter(): QQPresenter {
      return QQPresenter()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.mine_popup_qq
    }

    override fun onCreate() {
        super.onCreate()
        // The safe call skips the request when mPresenter is null, so no number is ever shown.
        mPresenter?.getCustomerServiceQQ()
        findViewById<ImageView>(R.id.img_close).singleClick {
            this.dismiss()
        }

    }

    override fun getCustomerServiceQQ(responseBean: String?) {
        // A null reply leaves the text and the copy button as the layout defines them.
        if (responseBean != null){
            findViewById<TextView>(R.id.tv_qq).text="QQ:$responseBean"
            findViewById<ImageView>(R.id.img_copy).singleClick {
                CopyUtil.copy(responseBean,context)
                ToastTool.showToast("复制成功")
                this.dismiss()
            }
        }

    }


}
