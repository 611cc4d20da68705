/*
 * Stand-in backend (see StubServer): log in, register with an SMS code and invite code, reset the password.
 */
package com.melvolio.stubserver

object AuthRoutes {
    fun install(r: Router, b: Backend) {
        /** LoginResponseBean: the new token and the account's userInfo. */
        fun session(a: Account) = mapOf("token" to b.login(a), "userInfo" to mapOf("avatarUrl" to a.avatar, "nickName" to a.nickName))

        r.on("wx/auth/login") {
            val account = b.byMobile(it.need("username", "手机号不能为空")) ?: throw ApiError(1, "该手机号未注册")
            if (account.password != it.str("password")) throw ApiError(1, "密码错误")
            session(account)
        }
        r.on("wx/auth/regCaptcha") {
            // No text message goes out: sendCode only prints the code to the server's console, so
            // registering or resetting needs that printed code.
            b.sendCode(it.need("mobile", "手机号不能为空"))
            null
        }
        r.on("wx/auth/myRegister") {
            val mobile = it.need("mobile", "手机号不能为空")
            val password = it.need("pwd", "密码不能为空")
            if (b.byMobile(mobile) != null) throw ApiError(1, "该手机号已注册")
            val inviter = it.str("inviteCode").takeIf { c -> c.isNotEmpty() }
                ?.let { c -> b.accounts.firstOrNull { a -> a.inviteCode == c } ?: throw ApiError(1, "邀请码无效") }
            b.checkCode(mobile, it.str("code"))
            val account = b.register(mobile, password, inviter)
            inviter?.let { i -> b.creditInviter(i, account) }
            session(account)
        }
        r.on("wx/auth/reset") {
            val mobile = it.need("mobile", "手机号不能为空")
            val password = it.need("password", "密码不能为空")
            val account = b.byMobile(mobile) ?: throw ApiError(1, "该手机号未注册")
            b.checkCode(mobile, it.str("code"))
            account.password = password
            null
        }
    }
}
