package com.melvolio.common_lib.event

/** 微信支付结果 0成功 -1 -2失败 */
data class WechatPayEvent(val code: Int)
