package com.melvolio.wallet_module.util

import android.content.Context
import com.melvolio.wallet_module.R

object BillUtil {
    /**
     * Turns a numeric bill type code into a localized label. Codes are grouped by tens: 1010 to
     * 1013 are recharges, 1020 to 1023 are refunds and failed withdrawals, 1030 to 1033 are
     * withdrawals, and 1040 to 1042 are transfers.
     */
    fun getBillType(type:Int, context: Context):String{
        // Any other code gets a fixed Chinese string that does not come from resources.
        return when (type) {
            1000 -> context.getString(R.string.wallet_YUE_PAY)
            1010 -> context.getString(R.string.wallet_SYSTEM_RECHARGE)
            1011 -> context.getString(R.string.wallet_WECHAT_RECHARGE)
            1012 -> context.getString(R.string.wallet_ALI_RECHARGE)
            1013 -> context.getString(R.string.wallet_XNB_RECHARGE)
            1020 -> context.getString(R.string.wallet_YUE_REFUND)
            1021 -> context.getString(R.string.wallet_GROUP_YUE_REFUND)
            1022 -> context.getString(R.string.wallet_YUE_WITHDRAW_FAILURE)
            1023 -> context.getString(R.string.wallet_XNB_WITHDRAW_FAILURE)
            1030 -> context.getString(R.string.wallet_WECHAT_WITHDRAW)
            1031 -> context.getString(R.string.wallet_ALI_WITHDRAW)
            1032 -> context.getString(R.string.wallet_BANK_WITHDRAW)
            1033 -> context.getString(R.string.wallet_XNB_WITHDRAW)
            1040 -> context.getString(R.string.wallet_WECHAT_TRANSFER)
            1041 -> context.getString(R.string.wallet_ALI_TRANSFER)
            1042 -> context.getString(R.string.wallet_BANK_TRANSFER)
            else -> "未定义"
        }
    }
}
