/*
 * Builds WeChat SendMessageToWX requests and passes them to the caller's IWXAPI. One sends an
 * invite web link with a shrunken thumbnail to a chat or to Moments. The other sends a whole
 * bitmap to a chat. Both use the same transaction string.
 */
package com.melvolio.mine_module.util

import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.ByteArrayOutputStream

object ShareUtil {
    /**
     * 1:私聊
     * 其它:朋友圈
     * @param type Int
     * @param url String
     * @param bitmap Bitmap
     * @param api IWXAPI
     */
    fun weChatInvite(type:Int,url:String,bitmap: Bitmap,api:IWXAPI){
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = "邀请好友"
        msg.description = "拼团乐"
        msg.thumbData = bitmapToBytes(bitmap, 30)
        val req = SendMessageToWX.Req()
        req.message = msg
        // Only type 1 goes to a private chat, and any other value posts to Timeline.
        req.scene = if(type==1) {
            SendMessageToWX.Req.WXSceneSession
        }else{
            SendMessageToWX.Req.WXSceneTimeline
        }
        req.transaction = "拼团乐"
        api.sendReq(req)
    }
    fun ShareImage(bitmap: Bitmap ,api:IWXAPI) {
        val mediaObject = WXImageObject(bitmap) // 设置 WXImageObject

        val msg = WXMediaMessage()
        msg.mediaObject = mediaObject // 设置 WXImageObject

        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        req.transaction = "拼团乐"
        api.sendReq(req)
    }
    private fun bitmapToBytes(bitmap: Bitmap, maxkb: Int): ByteArray? {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        var options = 100
        // Sizes are whole KB by integer division, so 31,743 bytes counts as 30 and passes maxkb
        // 30. Output that is too large is re-encoded as JPEG at quality 100, 90 and so on down to
        // 20. It stops when options reaches 10, so quality 10 is never tried and the result can
        // still exceed maxkb.
        while (output.toByteArray().size / 1024 > maxkb && options != 10) {
            output.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output)
            options -= 10
        }
        return output.toByteArray()
    }
}
