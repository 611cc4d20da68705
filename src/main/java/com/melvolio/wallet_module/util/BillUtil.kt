/*
 * Turns a numeric bill type code from BillType into a label read from the app's string resources
 * through the given Context, so the text follows the current locale. Any code no branch matches
 * falls back to a fixed Chinese literal that does not come from resources and so is not
 * translated.
 */
package com.melvolio.wallet_module.util

import android.content.Context
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.common.BillType

object BillUtil {
    /**
     * Each BillType constant maps to its own string resource; when compares values top to bottom,
     * so if two constants held the same number the first matching branch would win.
     */
    fun getBillType(type:Int, context: Context):String{
        return when (type) {
            BillType.YUE_PAY -> context.getString(R.string.wallet_YUE_PAY)
            BillType.SYSTEM_RECHARGE -> context.getString(R.string.wallet_SYSTEM_RECHARGE)
            BillType.WECHAT_RECHARGE -> context.getString(R.string.wallet_WECHAT_RECHARGE)
            BillType.ALI_RECHARGE -> context.getString(R.string.wallet_ALI_RECHARGE)
            BillType.XNB_RECHARGE -> context.getString(R.string.wallet_XNB_RECHARGE)
            BillType.YUE_REFUND -> context.getString(R.string.wallet_YUE_REFUND)
            BillType.GROUP_YUE_REFUND -> context.getString(R.string.wallet_GROUP_YUE_REFUND)
            BillType.YUE_WITHDRAW_FAILURE -> context.getString(R.string.wallet_YUE_WITHDRAW_FAILURE)
            BillType.XNB_WITHDRAW_FAILURE -> context.getString(R.string.wallet_XNB_WITHDRAW_FAILURE)
            BillType.WECHAT_WITHDRAW -> context.getString(R.string.wallet_WECHAT_WITHDRAW)
            BillType.ALI_WITHDRAW -> context.getString(R.string.wallet_ALI_WITHDRAW)
            BillType.BANK_WITHDRAW -> context.getString(R.string.wallet_BANK_WITHDRAW)
            BillType.XNB_WITHDRAW -> context.getString(R.string.wallet_XNB_WITHDRAW)
            BillType.WECHAT_TRANSFER -> context.getString(R.string.wallet_WECHAT_TRANSFER)
            BillType.ALI_TRANSFER -> context.getString(R.string.wallet_ALI_TRANSFER)
            BillType.BANK_TRANSFER -> context.getString(R.string.wallet_BANK_TRANSFER)
            else -> "未定义"
        }
    }
}
