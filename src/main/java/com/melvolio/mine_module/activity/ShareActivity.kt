/*
 * Builds the invite-friends screen: it asks the presenter for invite data, then shows the invite
 * code and a QR code, and wires two WeChat share actions. `initData` decodes a launcher-icon
 * bitmap and creates the WeChat API object before it calls `mPresenter?.shareFriend()`, so both
 * fields are ready when the `shareFriend` callback sets up the click handlers that use them. One
 * action shares the registered URL with the icon flattened onto white. The other renders the
 * `nsv_bg` scroll view into a bitmap and shares that image.
 */
package com.melvolio.mine_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.MineRouterTable
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.util.ZXingUtils
import com.melvolio.mine_module.R
import com.melvolio.mine_module.bean.InviteBean
import com.melvolio.mine_module.mvp.contract.InviteContract
import com.melvolio.mine_module.mvp.presenter.InvitePresenter
import com.melvolio.mine_module.util.ShareUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 邀请好友
 */
@Route(path = MineRouterTable.ROUTER_INVITE_MAIN)
class ShareActivity : BaseTitleMvpActivity<InviteContract.View, InvitePresenter>(),
    InviteContract.View {

    /**
     * Holds the launcher icon from `initData`. The WeChat handler passes it through `changeColor`
     * before sharing.
     */
    lateinit var  bitmap:Bitmap
    /**
     * Set in `initData`. Any share click before that would throw
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var api: IWXAPI

    override fun setTitle(): String {
        // Sets the right-side title label and makes it open the invite record list. The returned
        // string becomes the title.
        val tv = findViewById<TextView>(R.id.base_right_name)
        tv.text = "邀请好友"
        tv.singleClick {
            InviteRecordActivity.startActivity(mActivity)
        }
        return "分享好友"
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_share
    }

    override fun initData() {
        bitmap = BitmapFactory.decodeResource(resources, R.mipmap.mine_ic_launcher)
        // Created before the presenter request so the click handlers set up in `shareFriend` can
        // use it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        mPresenter?.shareFriend()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun createPresenter(): InvitePresenter {
      return InvitePresenter()
    }

    /**
     * Presenter callback with invite data. Both share click handlers are registered only here, so
     * they act only after a response arrives.
     */
    override fun shareFriend(responseBean: InviteBean) {
        findViewById<TextView>(R.id.tv_invite_code).text = "邀请码："+responseBean.inviteCode

       // Encodes `registeredUrl.toString()` as a 200 by 200 QR image.
       findViewById<ImageView>(R.id.img_qr_code).setImageBitmap(
            ZXingUtils.createQRImage(
                responseBean.registeredUrl.toString(),
                200,
                200
            )
        )

        findViewById<TextView>(R.id.tv_wx).singleClick {
            // Flattens the icon's transparency onto white before it is handed to the WeChat invite
            // call.
            var bmp = changeColor(bitmap)
            if (bmp != null) {
                ShareUtil.weChatInvite(
                    1,
                    responseBean.registeredUrl.toString(), bmp,api
                )
            }
        }

        findViewById<TextView>(R.id.tv_jt).singleClick {
            val scrollView = findViewById<NestedScrollView>(R.id.nsv_bg)
            // Captures the current layout of the scroll view as an image for sharing.
            val bitmap: Bitmap = createBitmap(scrollView)
            ShareUtil.ShareImage(bitmap,api)
        }
    }

    /**
     * description view转bitmap
     *
     * @param view
     * @return
     */
    fun createBitmap(view: View): Bitmap {
        // Sized from the view's current width and height. A zero size, as before layout, makes
        // `createBitmap` throw `IllegalArgumentException`.
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#00000000"))
        view.draw(canvas)
        return bitmap
    }

    /**
     * description 图片格式转换为白底的
     *
     * @param map
     * @return
     */
    fun changeColor(map: Bitmap?): Bitmap? {
        // A null input returns null, so the WeChat handler shares nothing in that case.
        var map = map ?: return null
        val w = map.width
        val h = map.height
        val alpha_bmp = IntArray(w * h)
        var k = 0
        // Walks rows, then columns, so index `k` equals `i * w + j`. This is the row-major order
        // that `Bitmap.createBitmap(int[], w, h, config)` expects.
        for (i in 0 until h) {
            for (j in 0 until w) {
                val color = map.getPixel(j, i)
                alpha_bmp[k] = getMixtureWhite(color)
                k++
            }
        }
        map = Bitmap.createBitmap(alpha_bmp, w, h, Bitmap.Config.ARGB_8888)
        return map
    }

    private fun getMixtureWhite(color: Int): Int {
        val alpha = Color.alpha(color)
        var red = Color.red(color)
        var green = Color.green(color)
        var blue = Color.blue(color)
        red = getSingleMixtureWhite(red, alpha)
        green = getSingleMixtureWhite(green, alpha)
        blue = getSingleMixtureWhite(blue, alpha)
        // `Color.rgb` sets alpha to 255, so every output pixel is opaque.
        return Color.rgb(red, green, blue)
    }

    private fun getSingleMixtureWhite(color: Int, alpha: Int): Int {
        // Blends the channel over white in proportion to alpha, with truncating integer division.
        // Alpha 0 gives 255 (white). Alpha 255 with channel 100 gives 255 + 100 - 255 = 100. Alpha
        // 128 with channel 0 gives 255 + 0 - 128 = 127.
        val newColor = 255 + alpha * color / 255 - alpha
        return if (newColor <= 255) {
            newColor
        } else 255
    }

}
