/*
 * Pairs a presenter whose agreement() call takes no input with a view whose agreement callback
 * receives the resulting PaperworkLinkVoBean.
 */
package com.melvolio.shop_h5_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.shop_h5_module.bean.PaperworkLinkVoBean

interface AgreementContract {
    interface View : IBaseView {
        fun agreement(responseBean: PaperworkLinkVoBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun agreement()
    }
}
