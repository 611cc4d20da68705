/*
 * Opens the page given by the "url" string extra in an X5 web view, with a progress bar shown from
 * initView and driven by a listener attached once loading starts. The back image steps through the
 * web view's history before closing the screen, while the back text closes it at once. Without a
 * "url" extra nothing loads and no listener is attached, so the progress bar stays shown.
 */
package com.melvolio.shop_h5_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.ShopH5RouterTable
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.melvolio.base_lib.base.BaseActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.shop_h5_module.R
import com.ycbjie.webviewlib.InterWebListener
import com.ycbjie.webviewlib.WebProgress
import com.ycbjie.webviewlib.X5WebView

@Route(path = ShopH5RouterTable.ROUTER_WEB_MAIN)
class ShopH5Activity : BaseActivity() {

    override fun onDestroy() {
        findViewById<X5WebView>(R.id.x5WebView)?.destroy()
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.activity_shop_h5

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<WebProgress>(R.id.progress).show()
        findViewById<WebProgress>(R.id.progress).setColor(Color.parseColor("#FFF09325"), Color.parseColor("#FFE86811"));
    }

    override fun initData() {
        // A null intent or missing extra skips loading and listener setup entirely.
        intent?.getStringExtra("url")?.let {
            findViewById<X5WebView>(R.id.x5WebView).loadUrl(it)
            findViewById<X5WebView>(R.id.x5WebView).x5WebChromeClient.setWebListener(interWebListener)
            findViewById<X5WebView>(R.id.x5WebView).x5WebViewClient.setWebListener(interWebListener)
        }
    }


    override fun initListener() {
        super.initListener()
        // Clicks within 1000 ms of the previous one are ignored
        findViewById<ImageView>(R.id.img_back).singleClick {
            // Example: after navigating from page A to page B, the first tap returns to A and the
            // next tap closes the activity.
            if (findViewById<X5WebView>(R.id.x5WebView).canGoBack()){
                findViewById<X5WebView>(R.id.x5WebView).goBack()
            }else{
                finish()
            }
        }
        // Closes regardless of web history.
        findViewById<TextView>(R.id.tv_back).singleClick {
            finish()
        }
    }

    /**
     * Hides the bar when loading ends and forwards each progress value; error and title callbacks
     * do nothing.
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
