/*
 * Stand-in backend (see StubServer): the start-up endpoints (H5 shop link, app version, agreement links)
 * and the account's card and money (wx/auth/info), which the mine, group and order modules all read.
 */
package com.melvolio.stubserver

object MainRoutes {
    fun install(r: Router, b: Backend) {
        r.on("wx/auth/getH5Link") { it.user; mapOf("h5RedirectUrl" to b.url(b.seed["h5Path"].asString)) }
        r.on("wx/index/checkAppVersion") {
            val v = b.seed.getAsJsonObject("appVersion")
            mapOf("apkFresh" to b.url(v["apkPath"].asString), "apkVersion" to v["apkVersion"].asLong, "iosFresh" to "", "iosVersion" to "")
        }
        r.on("wx/auth/info") {
            val u = it.user
            mapOf(
                "avatar" to u.avatar, "nickName" to u.nickName, "mobile" to u.mobile, "gender" to 0, "coinType" to false,
                "balance" to money(u.money.getValue(Account.BALANCE)), "integral" to money(u.money.getValue(Account.INTEGRAL)),
                "redEnvelope" to money(u.money.getValue(Account.RED_ENVELOPE)), "experienceCoupon" to "0",
                "isSetTradePwd" to (u.tradePassword != null), "historyWinCount" to 0, "todayGrouponCount" to "0"
            )
        }
        r.on("wx/auth/getPaperworkLink") {
            mapOf("userAgreementUrl" to b.url(b.seed["agreementPath"].asString), "userPrivacyPolicyUrl" to b.url(b.seed["privacyPath"].asString))
        }
    }
}
