/*
 * Stand-in backend (see StubServer): group-buying catalogue, group orders, their draw and red envelopes.
 */
package com.melvolio.stubserver

import com.google.gson.JsonObject

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

const val GROUP_PAY_TYPE = 1000
const val GROUP_RED_TYPE = 2002
const val GROUP_INTEGRAL_TYPE = 2003

/** One catalogue item of a price zone; each round ("issue") closes when its paid orders reach [member]. */
class GroupItem(o: JsonObject, val zone: JsonObject, private val b: Backend) {
    val id = o["id"].asInt
    val goodsName: String = o["goodsName"].asString
    val price: BigDecimal = o["price"].asBigDecimal
    val discount: BigDecimal = o["discount"].asBigDecimal
    val member = o["discountMember"].asInt
    val returnRed: BigDecimal = o["returnRed"].asBigDecimal
    val unwinIntegral: String = o["unwinIntegral"].asString
    val detail = "<p>$goodsName</p><p>满${member}人开奖，未中奖返红包${money(returnRed)}元与${unwinIntegral}积分。</p>"
    val picUrl get() = b.url("img/goods$id.png")
    val addTime = now()
    var issue = 1
    var groupon = id
    var startTime = addTime
}

class PinOrder(val id: Int, val user: Account, val item: GroupItem, val address: Address) {
    val issue = item.issue
    val groupon = item.groupon
    val addTime = now()
    val orderSn = "PT" + SimpleDateFormat("yyyyMMdd").format(Date()) + "%06d".format(id)
    var updateTime = addTime
    var status = 0
    var deleted = false
    var payTime: String? = null
    var drawTime = ""
    var userBingo = ""
    var bingo = ""
    var isWin: Int? = null
    var isGet: Int? = null
    var winnerMobile: String? = null
    var chooseType = 0
}

class GroupDraw(val id: Int, val item: GroupItem, val issue: Int, val bingo: String, val startTime: String, val endTime: String)

class GroupState(private val b: Backend) {
    val items: List<GroupItem>
    val orders = mutableListOf<PinOrder>()
    val draws = mutableListOf<GroupDraw>()

    init {
        val group = b.seed.getAsJsonObject("group")
        val zones = group.getAsJsonArray("zones").map { it.asJsonObject }
        items = group.getAsJsonArray("items").map { it.asJsonObject }
            .map { o -> GroupItem(o, zones.first { z -> z["id"].asInt == o["zone"].asInt }, b) }
    }

    fun item(id: Int) = items.firstOrNull { it.id == id } ?: throw ApiError(1, "拼团活动不存在")

    fun order(u: Account, id: Int) = orders.firstOrNull { it.id == id && it.user === u && !it.deleted } ?: throw ApiError(1, "订单不存在")

    /** Paid orders of the item's open round. */
    fun paid(item: GroupItem) = orders.filter { it.item === item && it.issue == item.issue && it.status == 1 }

    /** An unpaid group order of the account for the item, delivered to one of its addresses. */
    fun join(u: Account, activityId: Int, addressId: Int): PinOrder {
        val item = item(activityId)
        val address = b.addresses.firstOrNull { it.id == addressId && it.userId == u.id } ?: throw ApiError(1, "收货地址不存在")
        return PinOrder(orders.size + 1, u, item, address).also { orders += it }
    }

    /** payType 0 balance, 3 points: paid at once; 1 WeChat: pay parameters only, the order stays unpaid. */
    fun pay(u: Account, id: Int, tradePassword: String, payType: Int): Map<String, Any?> {
        val o = order(u, id)
        if (o.status != 0) throw ApiError(1, "订单状态不可支付")
        val text = when (payType) {
            0, 3 -> {
                u.checkTradePassword(tradePassword)
                val kind = if (payType == 0) Account.BALANCE else Account.INTEGRAL
                b.move(u, kind, o.item.discount.negate(), GROUP_PAY_TYPE, "拼团支付", "拼团支付-" + o.item.goodsName, o.id.toLong())
                o.userBingo = (10000001 + paid(o.item).size).toString()
                o.status = 1
                o.payTime = now()
                o.updateTime = o.payTime!!
                drawIfFull(o.item)
                if (payType == 0) "余额支付" else "积分支付"
            }
            1 -> null
            else -> throw ApiError(1, "暂不支持该支付方式")
        }
        // The app id, partner id and sign are fixed values, and the prepay id is built from the
        // order number rather than issued by WeChat Pay, so the WeChat app cannot complete a
        // payment with these parameters as it would with real ones.
        val wx = if (payType != 1) null else mapOf(
            "appid" to "YOUR_WECHAT_APP_ID", "noncestr" to UUID.randomUUID().toString().replace("-", ""),
            "packageValue" to "Sign=WXPay", "partnerid" to "1900000109", "prepayid" to "wx" + o.orderSn,
            "sign" to "STUB", "timestamp" to (System.currentTimeMillis() / 1000).toString()
        )
        return mapOf(
            "activityId" to o.item.id, "addTime" to o.addTime, "bingo" to o.bingo, "deleted" to o.deleted,
            "grouponId" to o.groupon, "id" to o.id, "orderId" to o.id, "status" to o.status, "updateTime" to o.updateTime,
            "userId" to u.id, "patTypeText" to text, "wxpayAppPay" to wx
        )
    }

    /** A full round draws: one paid order wins, the others earn the red envelope (collected later) and points. */
    private fun drawIfFull(item: GroupItem) {
        val round = paid(item)
        if (round.size < item.member) return
        val winner = round.random()
        val end = now()
        round.forEach { o ->
            o.status = 2
            o.drawTime = end
            o.updateTime = end
            o.bingo = winner.userBingo
            o.winnerMobile = winner.user.mobile.take(3) + "****" + winner.user.mobile.takeLast(4)
            o.isWin = if (o === winner) 1 else 0
            if (o !== winner) {
                o.isGet = 0
                b.move(o.user, Account.INTEGRAL, BigDecimal(item.unwinIntegral), GROUP_INTEGRAL_TYPE, "拼团返积分", "拼团未中奖返积分-" + item.goodsName, o.id.toLong())
            }
        }
        orders.filter { it.item === item && it.issue == item.issue && it.status == 0 }.forEach { it.status = 3; it.updateTime = end }
        draws += GroupDraw(draws.size + 1, item, item.issue, winner.userBingo, item.startTime, end)
        item.issue++
        item.groupon = items.size + draws.size
        item.startTime = end
    }

    fun itemBean(item: GroupItem, u: Account) = mapOf(
        "addTime" to item.addTime, "deleted" to false, "detail" to item.detail, "discount" to item.discount,
        "discountMember" to item.member, "expireTime" to time(Date(System.currentTimeMillis() + 7 * 86_400_000L)),
        "goodsId" to item.id, "goodsName" to item.goodsName, "id" to item.id, "intro" to item.goodsName,
        "issue" to item.issue.toString(), "picUrl" to item.picUrl, "price" to money(item.price), "returnRed" to item.returnRed,
        "rulesId" to item.zone["id"].asInt, "startTime" to item.startTime, "status" to 1, "userId" to 0, "orderId" to 0,
        "payMember" to paid(item).size, "isJoin" to paid(item).any { it.user === u }, "unwinIntegral" to item.unwinIntegral
    )

    fun orderBean(o: PinOrder) = mapOf(
        "activityId" to o.item.id, "addTime" to o.addTime, "bingo" to o.bingo, "deleted" to o.deleted, "discount" to o.item.discount,
        "discountMember" to o.item.member, "goodsName" to o.item.goodsName, "id" to o.id, "intro" to o.item.goodsName,
        "isGet" to o.isGet, "isWin" to o.isWin, "issue" to o.issue.toString(), "orderId" to o.id, "picUrl" to o.item.picUrl,
        "price" to o.item.price, "returnRed" to o.item.returnRed, "status" to o.status, "updateTime" to o.updateTime,
        "userBingo" to o.userBingo, "userId" to o.user.id, "address" to o.address.addressDetail, "consignee" to o.address.name,
        "mobile" to o.address.tel, "orderSn" to o.orderSn, "priceZoneName" to o.item.zone["name"].asString,
        "chooseType" to o.chooseType, "payTime" to o.payTime, "drawTime" to o.drawTime, "integral" to money(o.item.price),
        "winnerMobile" to o.winnerMobile, "unwinIntegral" to o.item.unwinIntegral
    )
}

object GroupRoutes {
    fun state(b: Backend) = b.modules.getOrPut("group") { GroupState(b) } as GroupState

    /** An optional filter: absent (or -1, "all") matches every value. */
    private fun Call.matches(name: String, value: Int?) = str(name).isEmpty() || int(name) == -1 || int(name) == value

    fun install(r: Router, b: Backend) {
        val s = state(b)
        r.on("wx/lqlgroupon/list") { c ->
            val u = c.user
            val list = s.items.filter { it.zone["id"].asInt == c.int("priceZoneId") }.map { s.itemBean(it, u) }
            mapOf("activity" to page(list, c.int("current", 1), c.int("size", 10)), "signPic" to null, "banner" to emptyList<Any>())
        }
        r.on("wx/lqlgroupon/pinOrder") { c ->
            val o = s.join(c.user, c.need("activityId").toInt(), c.need("addressId", "请选择收货地址").toInt())
            mapOf("activityId" to o.item.id, "addTime" to o.addTime, "deleted" to false, "grouponId" to o.groupon,
                "id" to o.id, "orderId" to o.id, "status" to o.status, "userId" to o.user.id)
        }
        r.on("wx/lqlgroupon/payPinOrder") { c -> s.pay(c.user, c.int("id"), c.str("tradePassword"), c.int("payType", -1)) }
        r.on("wx/lqlgroupon/pinOrderList") { c ->
            val u = c.user
            val list = s.orders.filter {
                it.user === u && !it.deleted && c.matches("status", it.status) && c.matches("isWin", it.isWin) &&
                        c.matches("isGet", it.isGet) && c.matches("activityId", it.item.id)
            }.sortedByDescending { it.id }
            page(list.map(s::orderBean), c.int("current", 1), c.int("size", 10))
        }
        r.on("wx/lqlgroupon/cancelPinOrder") { c ->
            val o = s.order(c.user, c.int("id"))
            if (o.status != 0) throw ApiError(1, "订单不可取消")
            o.deleted = true
            o.updateTime = now()
            "取消成功"
        }
        r.on("wx/lqlgroupon/userOrderList") { c ->
            c.user
            val item = s.item(c.int("activityId"))
            s.paid(item).map { mapOf("avatar" to it.user.avatar, "orderId" to it.id, "userId" to it.user.id, "bingo" to it.userBingo, "isWin" to it.isWin) }
        }
        r.on("wx/lqlgroupon/lastActivityList") { c ->
            c.user
            s.draws.filter { it.item.zone["id"].asInt == c.int("rulesId") }.sortedByDescending { it.id }.map {
                mapOf("addTime" to it.startTime, "bingo" to it.bingo, "deleted" to false, "endTime" to it.endTime, "id" to it.id,
                    "issue" to it.issue.toString(), "rulesId" to c.int("rulesId"), "startTime" to it.startTime, "status" to 2)
            }
        }
        r.on("wx/lqlgroupon/winChoose") { c ->
            val u = c.user
            val o = s.order(u, c.int("id"))
            if (o.isWin != 1 || o.chooseType != 0) throw ApiError(1, "该订单不可选择奖品")
            when (c.str("type")) {
                "1" -> o.chooseType = 1
                "2" -> {
                    b.move(u, Account.INTEGRAL, o.item.price, GROUP_INTEGRAL_TYPE, "中奖转积分", "中奖商品转积分-" + o.item.goodsName, o.id.toLong())
                    o.chooseType = 2
                }
                else -> throw ApiError(1, "参数错误")
            }
            "选择成功"
        }
        r.on("wx/redEnvelope/add") { c ->
            val u = c.user
            val o = s.order(u, c.int("orderId"))
            if (o.status != 2 || o.isGet != 0) throw ApiError(1, "没有可领取的红包")
            b.move(u, Account.RED_ENVELOPE, o.item.returnRed, GROUP_RED_TYPE, "拼团红包", "拼团红包-" + o.item.goodsName, o.id.toLong())
            o.isGet = 1
            "恭喜获得红包 ¥" + money(o.item.returnRed)
        }
    }
}
