/*
 * Stand-in backend (see StubServer): log in, register with an SMS code and invite code, reset the password.
 */
package com.melvolio.stubserver

object AuthRoutes {
    fun install(r: Router, b: Backend) {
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
