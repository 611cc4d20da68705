/*
 * Shows either the user agreement or the privacy policy in an X5 web view, chosen by the integer
 * "type" extra. The title is picked from that extra, and initData asks the presenter for the
 * links. The page is loaded in the agreement view callback, which reads the same extra. A listener
 * attached after loading drives the progress bar that initView already made visible.
 */
package com.melvolio.shop_h5_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.ShopH5RouterTable
import android.graphics.Color
import android.os.Bundle
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.shop_h5_module.R
import com.melvolio.shop_h5_module.bean.PaperworkLinkVoBean
import com.melvolio.shop_h5_module.mvp.contract.AgreementContract
import com.melvolio.shop_h5_module.mvp.presenter.AgreementPresenter
import com.ycbjie.webviewlib.InterWebListener
import com.ycbjie.webviewlib.WebProgress
import com.ycbjie.webviewlib.X5WebView

@Route(path = ShopH5RouterTable.ROUTER_AGREEMENT)
class AgreementActivity : BaseTitleMvpActivity<AgreementContract.View, AgreementPresenter>(), AgreementContract.View {
    /**
     * A missing "type" extra counts as 0 and gives the agreement title; any other value gives the
     * privacy title.
     */
    override fun setTitle()= if (intent.getIntExtra("type",0)==0) "用户协议" else "隐私协议"

    override fun getLayoutId() = R.layout.activity_agreement



    override fun onDestroy() {
        // The web view is destroyed before the base class tears the activity down.
        findViewById<X5WebView>(R.id.x5WebView)?.destroy()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<WebProgress>(R.id.progress).show()
        findViewById<WebProgress>(R.id.progress).setColor(Color.parseColor("#FFF09325"), Color.parseColor("#FFE86811"));
    }

    override fun initData() {
        mPresenter?.agreement()
    }

    override fun createPresenter() = AgreementPresenter()

    override fun agreement(responseBean: PaperworkLinkVoBean) {
        // Only 0 and 1 load a page; for any other value nothing loads, but the listeners below are
        // still attached.
        when(intent.getIntExtra("type",0)) {
            0->{findViewById<X5WebView>(R.id.x5WebView).loadUrl(responseBean.userAgreementUrl)}
            1->{findViewById<X5WebView>(R.id.x5WebView).loadUrl(responseBean.userPrivacyPolicyUrl)}
        }
        // Both the chrome client and the view client report through the same listener, so progress
        // updates and the hide call both reach the single progress bar.
        findViewById<X5WebView>(R.id.x5WebView).x5WebChromeClient.setWebListener(interWebListener)
        findViewById<X5WebView>(R.id.x5WebView).x5WebViewClient.setWebListener(interWebListener)
    }

    /**
     * Only the progress callbacks act; error and title callbacks are deliberately empty, so the
     * title set from the extra stays unchanged.
     */
    val interWebListener = object : InterWebListener {

        override fun hindProgressBar() {
            findViewById<WebProgress>(R.id.progress).hide()
        }

        override fun showErrorView(type: Int) {

        }

        override fun showTitle(title: String?) {

        }

        override fun startProgress(newProgress: Int) {
            findViewById<WebProgress>(R.id.progress).setWebProgress(newProgress)
        }

    }
}
