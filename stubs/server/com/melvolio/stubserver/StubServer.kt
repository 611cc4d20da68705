/*
 * Stand-in for the app's own backend (its JSON API {errno, errmsg, data}), which can't be had here.
 * Test scope: the start command and the tests run it in their own JVM on this machine. Each module's
 * endpoints live in their own *Routes.kt file; state lives in Backend and is made anew by reset().
 */
package com.melvolio.stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import java.net.InetAddress

/** The header that carries the login token (same name as the app's RetrofitManager.TOKEN_HEADER). */
const val TOKEN_HEADER = "X-Token"

class ApiError(val errno: Int, message: String) : RuntimeException(message)

/** One request as the handlers see it. */
class Call(val query: Map<String, String>, val body: Map<String, Any?>, val account: Account?) {
    /** The logged-in account; 501 when the token is missing or unknown. */
    val user: Account get() = account ?: throw ApiError(501, "未登录")

    /** A query or body value as text ("" when absent); numbers lose a trailing ".0". */
    fun str(name: String): String = when (val v = query[name] ?: body[name]) {
        null -> ""
        is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
        else -> v.toString()
    }

    fun int(name: String, default: Int = 0): Int = str(name).toDoubleOrNull()?.toInt() ?: default

    /** A value that must be given; errno 1 with "msg" otherwise. */
    fun need(name: String, msg: String = "参数不能为空"): String = str(name).ifEmpty { throw ApiError(1, msg) }
}

class Router {
    internal val routes = HashMap<String, (Call) -> Any?>()

    /** Handlers answer GET and POST alike; paths are given without the leading slash. */
    fun on(path: String, handler: (Call) -> Any?) {
        routes[path.trimStart('/')] = handler
    }
}

object StubServer {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private var server: MockWebServer? = null
    private var router = Router()
    lateinit var backend: Backend
        private set

    /** Paths answered since the last reset, in order. */
    val answered = java.util.concurrent.CopyOnWriteArrayList<String>()

    /** http://localhost:PORT/ ; starts the server on first use. */
    val url: String
        get() = start()

    @Synchronized
    fun start(): String {
        if (server == null) {
            reset()
            server = MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest) = handle(request)
                }
                start(InetAddress.getByName("localhost"), 0)
            }
        }
        return "http://localhost:${server!!.port}/"
    }

    /** Fresh state from the seed file, every module's routes installed again. */
    @Synchronized
    fun reset() {
        backend = Backend()
        answered.clear()
        router = Router().also {
            MainRoutes.install(it, backend)
            AuthRoutes.install(it, backend)
            HomeRoutes.install(it, backend)
            MineRoutes.install(it, backend)
            AddressBookRoutes.install(it, backend)
            GroupRoutes.install(it, backend)
            OrderRoutes.install(it, backend)
            WalletRoutes.install(it, backend)
        }
    }

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath().trimStart('/')
        val handler = router.routes[path] ?: return MockResponse().setResponseCode(404)
        val query = url.queryParameterNames().associateWith { url.queryParameter(it) ?: "" }
        val text = request.body.readUtf8()
        val body: Map<String, Any?> = if (text.isBlank()) emptyMap()
        else gson.fromJson(text, object : TypeToken<Map<String, Any?>>() {}.type)
        val account = backend.byToken(request.getHeader(TOKEN_HEADER))
        val answer = try {
            mapOf("errno" to 0, "errmsg" to "成功", "data" to handler(Call(query, body, account)))
        } catch (e: ApiError) {
            mapOf("errno" to e.errno, "errmsg" to e.message, "data" to null)
        }
        answered += path
        return MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(gson.toJson(answer))
    }
}
