/*
 * Stand-in backend state (see StubServer): accounts, login tokens, SMS codes, money and its records,
 * and a slot per module for that module's own state. Seed data comes from seed.json beside it.
 */
package com.melvolio.stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class MoneyRecord(
    val id: Int, val kind: String, val type: Int, val typeName: String, val amount: BigDecimal,
    val after: BigDecimal, val time: Date, val remark: String, val orderId: Long
)

class Address(
    val id: Int, val userId: Int, var name: String, var tel: String, var addressDetail: String, var isDefault: Boolean,
    val addTime: String = now(), var updateTime: String = now()
)

class Account(val id: Int, val mobile: String, var password: String, val inviteCode: String, val inviterId: Int?) {
    var nickName = "用户" + mobile.takeLast(4)
    var avatar = ""
    var tradePassword: String? = null
    val money = mutableMapOf(BALANCE to BigDecimal.ZERO, INTEGRAL to BigDecimal.ZERO, RED_ENVELOPE to BigDecimal.ZERO)
    val records = mutableListOf<MoneyRecord>()

    /** Pay screens test for these two messages word for word. */
    fun checkTradePassword(given: String) {
        val pwd = tradePassword ?: throw ApiError(1, "请先设置交易密码")
        if (pwd != given) throw ApiError(1, "交易密码错误")
    }

    companion object {
        const val BALANCE = "balance"
        const val INTEGRAL = "integral"
        const val RED_ENVELOPE = "redEnvelope"
    }
}

class Backend {
    val seed: JsonObject = JsonParser().parse(
        Backend::class.java.getResourceAsStream("/seed.json")!!.reader(Charsets.UTF_8).readText()
    ).asJsonObject
    val accounts = mutableListOf<Account>()
    val addresses = mutableListOf<Address>()
    private val tokens = HashMap<String, Account>()
    private val codes = HashMap<String, String>()
    private var nextRecordId = 1

    /** Each module keeps its own state here, made on first use. */
    val modules = HashMap<String, Any>()

    init {
        seed.getAsJsonArray("accounts").forEach {
            val o = it.asJsonObject
            val a = register(o["mobile"].asString, o["password"].asString, null)
            a.tradePassword = o["tradePassword"]?.asString
            listOf(Account.BALANCE, Account.INTEGRAL, Account.RED_ENVELOPE).forEach { k ->
                a.money[k] = o[k].asBigDecimal.setScale(2)
            }
        }
    }

    fun byToken(token: String?): Account? = token?.let { tokens[it] }

    fun byMobile(mobile: String): Account? = accounts.firstOrNull { it.mobile == mobile }

    fun login(account: Account): String = UUID.randomUUID().toString().also { tokens[it] = account }

    fun register(mobile: String, password: String, inviter: Account?): Account =
        Account(accounts.size + 1, mobile, password, "YQ%05d".format(accounts.size + 1), inviter?.id).also { accounts += it }

    /** Registration with an invite code credits the inviter's points; the invite records list these. */
    fun creditInviter(inviter: Account, invitee: Account) = move(
        inviter, Account.INTEGRAL, seed["inviteReward"].asBigDecimal, INVITE_TYPE, "邀请奖励",
        "邀请好友" + invitee.mobile.take(3) + "****" + invitee.mobile.takeLast(4) + "注册"
    )

    /** A fresh code per request, printed as the SMS would be sent. */
    fun sendCode(mobile: String): String {
        val code = (100000..999999).random().toString()
        codes[mobile] = code
        println("[stub-server] SMS code for $mobile: $code")
        return code
    }

    fun lastCode(mobile: String): String? = codes[mobile]

    fun checkCode(mobile: String, code: String) {
        if (code.isEmpty() || codes[mobile] != code) throw ApiError(1, "验证码错误")
        codes.remove(mobile)
    }

    /** Moves money in or out of one of the account's purses and writes the record; no purse goes below 0. */
    fun move(account: Account, kind: String, amount: BigDecimal, type: Int, typeName: String, remark: String = typeName, orderId: Long = 0): MoneyRecord {
        val after = account.money.getValue(kind).add(amount).setScale(2, RoundingMode.HALF_UP)
        if (after.signum() < 0) throw ApiError(1, if (kind == Account.BALANCE) "余额不足" else if (kind == Account.INTEGRAL) "积分不足" else "红包余额不足")
        account.money[kind] = after
        return MoneyRecord(nextRecordId++, kind, type, typeName, amount.setScale(2, RoundingMode.HALF_UP), after, Date(), remark, orderId)
            .also { account.records += it }
    }

    fun url(path: String) = StubServer.url + path
}

const val INVITE_TYPE = 2001

fun money(v: BigDecimal): String = v.setScale(2, RoundingMode.HALF_UP).toPlainString()

fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

fun time(d: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d)

/** The paged envelope BaseListBean: {current, pages, records, searchCount, size, total}. */
fun <T> page(list: List<T>, current: Int, size: Int): Map<String, Any> {
    val from = ((current.coerceAtLeast(1) - 1) * size).coerceAtMost(list.size)
    return mapOf(
        "current" to current, "pages" to (list.size + size - 1) / size.coerceAtLeast(1),
        "records" to list.subList(from, (from + size).coerceAtMost(list.size)), "searchCount" to true,
        "size" to size, "total" to list.size
    )
}
