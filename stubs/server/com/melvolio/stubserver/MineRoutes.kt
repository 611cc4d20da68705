/*
 * Stand-in backend (see StubServer): captcha, trade password, customer-service QQ, invite records.
 */
package com.melvolio.stubserver

object MineRoutes {
    fun install(r: Router, b: Backend) {
        val mine = b.seed.getAsJsonObject("mine")
        // type nblql: the code for the trade password and the login password of a registered number
        r.on("wx/auth/captcha") {
            val mobile = it.need("mobile", "手机号不能为空")
            b.byMobile(mobile) ?: throw ApiError(1, "该手机号未注册")
            b.sendCode(mobile)
            "验证码已发送"
        }
        r.on("wx/user/updateTradePassword") {
            val user = it.user
            val pwd = it.need("newPwd", "交易密码不能为空")
            b.checkCode(user.mobile, it.str("code"))
            user.tradePassword = pwd
            null
        }
        r.on("wx/auth/getCustomerServiceQQ") { mine["customerServiceQQ"].asString }
        // the invite code, its registration link, and the points each registration with it brought
        r.on("wx/user/shareFriend") {
            val user = it.user
            val records = user.records.filter { m -> m.type == INVITE_TYPE }
            mapOf(
                "inviteCode" to user.inviteCode,
                "registeredUrl" to b.url(mine["registerPath"].asString + "?inviteCode=" + user.inviteCode),
                "invitationNum" to b.accounts.count { a -> a.inviterId == user.id }.toString(),
                "totalIntegral" to money(records.fold(java.math.BigDecimal.ZERO) { s, m -> s + m.amount }),
                "records" to records.reversed().map { m ->
                    mapOf(
                        "amount" to money(m.amount), "balance" to money(m.after), "createTime" to time(m.time), "remark" to m.remark,
                        "typeName" to m.typeName, "userId" to user.id, "username" to user.nickName
                    )
                }
            )
        }
    }
}
