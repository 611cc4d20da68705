/*
 * Stand-in backend (see StubServer): shop orders: list, pay, cancel, delete, confirm, logistics, refund.
 * Shop orders are placed in the web shop, outside the app: each account's orders are made from the seed's
 * "order" templates on its first access, and from then on changed for real.
 */
package com.melvolio.stubserver

import com.google.gson.JsonObject

import java.math.BigDecimal
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class ShopOrder(
    val id: Int, val userId: Int, val orderSn: String, var status: Int,
    val goods: List<Map<String, Any>>, val price: BigDecimal, val ship: JsonObject?
) {
    var refundContent = ""
}

class OrderState {
    val orders = mutableListOf<ShopOrder>()
    val seeded = mutableSetOf<Int>()
    var nextId = 1
    var nextGoodsId = 1
}

object OrderRoutes {
    const val YUE_PAY = 1000

    private val statusText = mapOf(
        101 to "待付款", 102 to "已取消", 103 to "已取消(系统)", 201 to "待发货", 202 to "退款中",
        203 to "已退款", 301 to "待收货", 401 to "已收货", 402 to "已收货(系统)"
    )

    /** The tab's showType and the statuses it lists; 0 lists all. */
    private val showTypes = mapOf(1 to listOf(101), 2 to listOf(201), 3 to listOf(301), 5 to listOf(202, 203))

    fun state(b: Backend) = b.modules.getOrPut("order") { OrderState() } as OrderState

    fun install(r: Router, b: Backend) {
        r.on("wx/order/list") { c ->
            val statuses = showTypes[c.int("showType")]
            val list = orders(b, c.user).filter { statuses == null || it.status in statuses }.sortedByDescending { it.id }
            val page = c.int("page", 1).coerceAtLeast(1)
            val limit = c.int("limit", 20).coerceAtLeast(1)
            val from = ((page - 1) * limit).coerceAtMost(list.size)
            mapOf(
                "total" to list.size, "pages" to (list.size + limit - 1) / limit, "limit" to limit, "page" to page,
                "list" to list.subList(from, (from + limit).coerceAtMost(list.size)).map { bean(it) }
            )
        }

        r.on("wx/order/cancel") { c -> move(b, c, 101, 102, "订单不能取消"); "取消成功" }
        // the app toasts errmsg on success: errno 0 with the message
        r.on("wx/order/confirm") { c -> move(b, c, 301, 401, "订单不能确认收货"); throw ApiError(0, "确认收货成功") }

        r.on("wx/order/delete") { c ->
            val order = order(b, c)
            if (order.status !in listOf(102, 103, 203, 401, 402)) throw ApiError(1, "订单不能删除")
            state(b).orders.remove(order)
            "删除成功"
        }

        r.on("wx/order/balancePay") { c -> pay(b, c, Account.BALANCE, "余额支付") }
        r.on("wx/order/integralPay") { c -> pay(b, c, Account.INTEGRAL, "积分支付") }

        // billing services: the parameters come back, the payment never completes here
        r.on("wx/order/weixinPay") { c ->
            val order = unpaid(b, c)
            // The fields and the signing (MD5 of the key=value pairs in key order, joined by "&",
            // plus "&key=", in upper-case hex) follow WeChat Pay's app payment, but the app id and
            // the key are fixed here; WeChat checks the signature with the merchant's own API key,
            // so these parameters can't be paid.
            val p = sortedMapOf(
                "appid" to "YOUR_WECHAT_APP_ID", "noncestr" to UUID.randomUUID().toString().replace("-", ""),
                "package" to "Sign=WXPay", "partnerid" to "1900000109", "prepayid" to "wx" + order.orderSn,
                "timestamp" to (System.currentTimeMillis() / 1000).toString()
            )
            mapOf("alipayAppPay" to "", "wxpayAppPay" to mapOf(
                "appid" to p["appid"], "noncestr" to p["noncestr"], "packageValue" to p["package"], "partnerid" to p["partnerid"],
                "prepayid" to p["prepayid"], "sign" to sign(p.entries.joinToString("&")), "timestamp" to p["timestamp"]
            ))
        }
        r.on("wx/order/aliPay") { c ->
            val order = unpaid(b, c)
            // A real Alipay app order string carries the order in biz_content with method,
            // charset, sign_type, timestamp and version, and is signed with RSA2 or RSA; this one
            // has three fields and an MD5 signature with a fixed key, so the Alipay SDK can't pay
            // it.
            val text = "app_id=stand-in&out_trade_no=" + order.orderSn + "&total_amount=" + money(order.price)
            mapOf("alipayAppPay" to text + "&sign=" + sign(text), "wxpayAppPay" to null)
        }

        r.on("wx/order/refund") { c ->
            val order = order(b, c)
            if (order.status != 201) throw ApiError(1, "订单不能申请退款")
            order.refundContent = c.need("refundContent", "请输入退款原因")
            order.status = 202
            "申请成功"
        }

        r.on("wx/order/getExpressInfo") { c ->
            val ship = order(b, c).ship ?: throw ApiError(1, "暂无物流信息")
            mapOf("checkName" to ship["checkName"].asString, "shipSn" to ship["shipSn"].asString,
                "trackList" to ship.getAsJsonArray("track").map {
                    val t = it.asJsonObject
                    val time = time(Date(System.currentTimeMillis() - t["hoursAgo"].asLong * 3_600_000))
                    mapOf("context" to t["context"].asString, "ftime" to time, "time" to time, "isHead" to false, "isFoot" to false)
                })
        }
    }

    /** The account's orders, made from the seed templates on first access. */
    private fun orders(b: Backend, a: Account): List<ShopOrder> {
        val s = state(b)
        if (s.seeded.add(a.id)) b.seed["order"].asJsonObject.getAsJsonArray("orders").forEach {
            val o = it.asJsonObject
            val goods = o.getAsJsonArray("goods").map { g ->
                val j = g.asJsonObject
                mapOf(
                    "goodsName" to j["goodsName"].asString, "id" to s.nextGoodsId++, "number" to j["number"].asInt,
                    "picUrl" to b.url(j["picUrl"].asString), "price" to j["price"].asDouble,
                    "specifications" to j.getAsJsonArray("specifications").map { v -> v.asString }
                )
            }
            val price = o.getAsJsonArray("goods").fold(BigDecimal.ZERO) { sum, g ->
                sum + g.asJsonObject["price"].asBigDecimal * g.asJsonObject["number"].asBigDecimal
            }
            val id = s.nextId++
            s.orders += ShopOrder(id, a.id, SimpleDateFormat("yyyyMMdd").format(Date()) + "%06d".format(id), o["status"].asInt,
                goods, price, o.getAsJsonObject("ship"))
        }
        return s.orders.filter { it.userId == a.id }
    }

    private fun order(b: Backend, c: Call): ShopOrder {
        val id = c.need("orderId")
        return orders(b, c.user).firstOrNull { it.id.toString() == id } ?: throw ApiError(1, "订单不存在")
    }

    private fun unpaid(b: Backend, c: Call) = order(b, c).also { if (it.status != 101) throw ApiError(1, "订单不能支付") }

    private fun move(b: Backend, c: Call, from: Int, to: Int, msg: String) {
        val order = order(b, c)
        if (order.status != from) throw ApiError(1, msg)
        order.status = to
    }

    /** Balance or points: trade password checked, the money moved, the order paid. */
    private fun pay(b: Backend, c: Call, kind: String, name: String): String {
        val order = unpaid(b, c)
        c.user.checkTradePassword(c.str("tradePassword"))
        b.move(c.user, kind, order.price.negate(), YUE_PAY, name, "购买商品 订单号" + order.orderSn, order.id.toLong())
        order.status = 201
        return "支付成功"
    }

    private fun sign(text: String) =
        MessageDigest.getInstance("MD5").digest((text + "&key=stand-in").toByteArray()).joinToString("") { "%02X".format(it) }

    private fun bean(o: ShopOrder): Map<String, Any> {
        val s = o.status
        return mapOf(
            "actualPrice" to o.price.toDouble(), "goodsList" to o.goods, "id" to o.id, "isGroupin" to false,
            "orderSn" to o.orderSn, "orderStatus" to s, "orderStatusText" to statusText.getValue(s), "orderType" to 0,
            "handleOption" to mapOf(
                "aftersale" to (s == 401 || s == 402), "cancel" to (s == 101), "comment" to (s == 401 || s == 402),
                "confirm" to (s == 301), "delete" to (s in listOf(102, 103, 203, 401, 402)), "pay" to (s == 101),
                "rebuy" to (s == 401 || s == 402), "refund" to (s == 201)
            )
        )
    }
}
