/*
 * Stand-in backend (see StubServer): wallet records, recharge, withdraw, transfer, bank cards, Alipay account, monthly bill.
 */
package com.melvolio.stubserver

import java.math.BigDecimal
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class BankCard(
    val id: Int, val userId: Int, val bankName: String, val bankNo: String, val mobile: String,
    val treeBankName: String, val accountName: String, val createTime: String = now()
)

/** A recharge waiting for its payment; WeChat never completes it on this host. */
class Recharge(val orderSn: String, val userId: Int, val amount: BigDecimal, val type: Int)

class WalletState {
    val cards = mutableListOf<BankCard>()
    val recharges = mutableListOf<Recharge>()
    /** account id -> (account, realName) */
    val aliPay = HashMap<Int, Pair<String, String>>()
    var nextCardId = 1
}

object WalletRoutes {
    const val WECHAT_RECHARGE = 1011
    const val BANK_WITHDRAW = 1032
    const val SYSTEM_RECHARGE = 1010
    const val TRANSFER = 1042

    fun state(b: Backend) = b.modules.getOrPut("wallet") { WalletState() } as WalletState

    fun install(r: Router, b: Backend) {
        // the seeded accounts' earlier balance records, so the bill has past months
        b.seed["wallet"].asJsonObject["history"]?.asJsonArray?.forEach {
            val o = it.asJsonObject
            val account = b.byMobile(o["mobile"].asString)!!
            account.records.add(0, MoneyRecord(
                0, o["kind"].asString, o["type"].asInt, o["typeName"].asString, o["amount"].asBigDecimal.setScale(2),
                o["after"].asBigDecimal.setScale(2), SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o["time"].asString),
                o["remark"].asString, 0
            ))
        }

        r.on("wx/balance/getBalancePageList") { c -> records(c, Account.BALANCE) }
        r.on("wx/redEnvelope/getRedEnvelopeList") { c -> records(c, Account.RED_ENVELOPE) }
        r.on("wx/integral/getIntegralList") { c -> records(c, Account.INTEGRAL) }

        r.on("wx/balance/addRecharge") { c ->
            val a = c.user
            val amount = amount(c, "amount")
            if (c.int("type") != WECHAT_RECHARGE) throw ApiError(1, "暂不支持该充值方式")
            val recharge = Recharge("CZ" + System.currentTimeMillis() + a.id, a.id, amount, WECHAT_RECHARGE)
            state(b).recharges += recharge
            mapOf("alipayAppPay" to "", "wxpayAppPay" to wechatPay(recharge), "orderSn" to recharge.orderSn)
        }

        r.on("wx/balance/addWithdrawal") { c ->
            val a = c.user
            a.checkTradePassword(c.str("tradePassword"))
            val worth = amount(c, "worth")
            val card = state(b).cards.firstOrNull { it.id.toString() == c.str("bankId") && it.userId == a.id }
                ?: throw ApiError(1, "银行卡不存在")
            b.move(a, Account.BALANCE, worth.negate(), BANK_WITHDRAW, "银行卡提现", "提现到" + card.bankName + "(" + card.bankNo.takeLast(4) + ")")
            "提现申请成功"
        }

        r.on("wx/balance/redEnvelopeToBalance") { c -> toBalance(b, c, Account.RED_ENVELOPE, "红包") }
        r.on("wx/balance/integralToBalance") { c -> toBalance(b, c, Account.INTEGRAL, "积分") }

        r.on("wx/bankCard/getList") { c ->
            val a = c.user
            state(b).cards.filter { it.userId == a.id }.map {
                mapOf(
                    "accountName" to it.accountName, "bankName" to it.bankName, "bankNo" to it.bankNo,
                    "createTime" to it.createTime, "id" to it.id.toString(), "mobile" to it.mobile,
                    "treeBankName" to it.treeBankName, "userId" to it.userId.toString()
                )
            }
        }

        r.on("wx/bankCard/addModel") { c ->
            val a = c.user
            a.checkTradePassword(c.str("tradePassword"))
            val s = state(b)
            s.cards += BankCard(
                s.nextCardId++, a.id, c.need("bankName"), c.need("bankNo"), c.need("mobile"),
                c.need("treeBankName"), c.need("accountName")
            )
            "新增成功"
        }

        r.on("wx/bankCard/deleteModel") { c ->
            val a = c.user
            a.checkTradePassword(c.str("tradePassword"))
            if (!state(b).cards.removeIf { it.id.toString() == c.str("id") && it.userId == a.id }) throw ApiError(1, "银行卡不存在")
            "删除成功"
        }

        r.on("wx/aliAccount/getInfo") { c ->
            state(b).aliPay[c.user.id]?.let { mapOf("account" to it.first, "realName" to it.second) }
        }

        r.on("wx/aliAccount/updateModel") { c ->
            val a = c.user
            state(b).aliPay[a.id] = c.need("account") to c.need("realName")
            "设置成功"
        }

        r.on("wx/balance/getPageList") { c ->
            val a = c.user
            val month = c.str("datetime").ifEmpty { SimpleDateFormat("yyyy-MM").format(Date()) }
            val list = a.records.filter { it.kind == Account.BALANCE && time(it.time).startsWith(month) }
                .sortedByDescending { it.time }
            mapOf(
                "recharge" to money(list.filter { it.amount.signum() > 0 }.fold(BigDecimal.ZERO) { s, r -> s + r.amount }),
                "pay" to money(list.filter { it.amount.signum() < 0 }.fold(BigDecimal.ZERO) { s, r -> s - r.amount }),
                "page" to page(list.map {
                    mapOf(
                        "amount" to it.amount.toDouble(), "balance" to it.after.toInt(), "createTime" to time(it.time),
                        "remark" to it.remark, "type" to it.type, "typeDesc" to it.typeName
                    )
                }, c.int("page", 1), c.int("limit", 20))
            )
        }
    }

    /** One purse's records, newest first, as WalletBean pages. */
    private fun records(c: Call, kind: String): Map<String, Any> {
        val a = c.user
        val list = a.records.filter { it.kind == kind }.sortedByDescending { it.time }.map {
            mapOf(
                "amount" to money(it.amount), "balance" to money(it.after), "createTime" to time(it.time),
                "orderId" to it.orderId, "remark" to it.remark, "typeName" to it.typeName,
                "userId" to a.id.toLong(), "username" to a.nickName
            )
        }
        return page(list, c.int("current", 1), c.int("size", 20))
    }

    /** Red envelope or points to balance, one for one. */
    private fun toBalance(b: Backend, c: Call, kind: String, name: String): String {
        val a = c.user
        a.checkTradePassword(c.str("tradePassword"))
        val amount = amount(c, "amount")
        b.move(a, kind, amount.negate(), TRANSFER, name + "转出到余额")
        b.move(a, Account.BALANCE, amount, SYSTEM_RECHARGE, name + "转入余额")
        return "转出成功"
    }

    private fun amount(c: Call, name: String): BigDecimal =
        c.str(name).toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: throw ApiError(1, "请输入正确的金额")

    /** The parameters the WeChat app would take for this recharge, signed. */
    private fun wechatPay(recharge: Recharge): Map<String, String> {
        val p = sortedMapOf(
            "appid" to "YOUR_WECHAT_APP_ID", "noncestr" to UUID.randomUUID().toString().replace("-", ""),
            "package" to "Sign=WXPay", "partnerid" to "1900000109",
            "prepayid" to "wx" + recharge.orderSn, "timestamp" to (System.currentTimeMillis() / 1000).toString()
        )
        // WeChat Pay signs with the merchant's own API key, not a fixed one, so WeChat would
        // reject this recharge's parameters.
        val text = p.entries.joinToString("&") { it.key + "=" + it.value } + "&key=stand-in"
        val sign = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
        return mapOf(
            "appid" to p["appid"]!!, "noncestr" to p["noncestr"]!!, "packageValue" to p["package"]!!,
            "partnerid" to p["partnerid"]!!, "prepayid" to p["prepayid"]!!, "sign" to sign, "timestamp" to p["timestamp"]!!
        )
    }
}
