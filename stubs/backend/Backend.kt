/*
 * The backend replacement (a stand-in, not the real server): the app's own server can't be had here, so this
 * small working server takes its place on 127.0.0.1. It keeps everything in memory and does the real work for
 * exactly the endpoints, fields and error bodies the app calls. This file holds the HTTP server, the router,
 * accounts and sessions; each area's endpoints live in a file of their own (AuthRoutes.kt, ...), registered in
 * AREAS below. Errors are `{message, code}` bodies; a refused token answers 401 with a WWW-Authenticate
 * error_description that the app's SessionManager reads.
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Each area adds its routes here, one function per area file. */
private val AREAS: List<(Backend) -> Unit> = listOf(
    ::safetyRoutes,
    ::momentsRoutes,
    ::authRoutes,
    ::socialRoutes,
)

/** The community's areas take part only once the account's age is confirmed (a birth date on the account). */
private val AGE_CHECKED = listOf("api/moments", "api/replies", "api/conversations", "api/profiles", "api/connections")

class ApiError(val status: Int, message: String, val code: String? = null, val authReason: String? = null) :
    RuntimeException(message)

class Account(val id: Long, var phone: String) {
    var name: String? = null
    var dateOfBirth: String? = null
    val roles: MutableSet<String> = ConcurrentHashMap.newKeySet()
    var deleted = false
    val createdAt: Instant = Instant.now()
}

class Session(
    val sid: String,
    val accountId: Long,
    var accessToken: String,
    var refreshToken: String,
    var expiresAt: Instant,
) {
    /** Set when the session was ended; a request with its token is then refused with this reason. */
    var endedReason: String? = null
}

class Call(
    val backend: Backend,
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    private val rawBody: String,
) {
    var session: Session? = null
    val account: Account get() = backend.accounts[session?.accountId ?: throw ApiError(401, "Sign in", authReason = "session_revoked")]!!
    val body: JsonObject by lazy {
        if (rawBody.isBlank()) JsonObject() else JsonParser.parseString(rawBody).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    }
    val bodyElement: JsonElement by lazy { if (rawBody.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(rawBody) }
    val bytes: ByteArray get() = rawBody.toByteArray(Charsets.ISO_8859_1)

    fun param(name: String): String = params[name] ?: throw ApiError(404, "Not found")
    fun longParam(name: String): Long = param(name).toLongOrNull() ?: throw ApiError(404, "Not found")
    fun str(name: String): String? = body.get(name)?.takeUnless { it.isJsonNull }?.asString
    fun requireStr(name: String): String = str(name)?.takeIf { it.isNotBlank() } ?: throw ApiError(422, "$name is required", "VALIDATION")
    fun bool(name: String): Boolean? = body.get(name)?.takeUnless { it.isJsonNull }?.asBoolean
    fun long(name: String): Long? = body.get(name)?.takeUnless { it.isJsonNull }?.asLong
}

class Reply(val status: Int, val body: Any?, val contentType: String = "application/json")

private class Route(val method: String, val regex: Regex, val names: List<String>, val auth: Boolean, val handler: (Call) -> Any?)

class Backend {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    val accounts = ConcurrentHashMap<Long, Account>()
    val sessions = ConcurrentHashMap<String, Session>()
    private val ids = AtomicLong(1000)
    private val routes = mutableListOf<Route>()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    val log: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The server's clock; a test may move it on to let tokens or windows run out. */
    @Volatile var clock: () -> Instant = { Instant.now() }
    fun now(): Instant = clock()

    var accessTokenLife: Duration = Duration.ofMinutes(15)

    init { AREAS.forEach { it(this) } }

    fun nextId(): Long = ids.incrementAndGet()
    fun uuid(): String = UUID.randomUUID().toString()
    fun token(): String = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    fun digits(n: Int): String = (1..n).joinToString("") { random.nextInt(10).toString() }

    fun log(line: String) {
        log += line
        println("[backend] $line")
    }

    /** Registers a handler; `{name}` in the pattern is a path parameter. Auth routes need a live bearer token. */
    fun route(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Any?) {
        val names = mutableListOf<String>()
        val regex = pattern.trim('/').split('/').joinToString("/") { part ->
            if (part.startsWith("{") && part.endsWith("}")) { names += part.substring(1, part.length - 1); "([^/]+)" } else Regex.escape(part)
        }
        routes += Route(method, Regex(regex), names, auth, handler)
    }

    fun newAccount(phone: String): Account = Account(nextId(), phone).also { accounts[it.id] = it }

    fun accountByPhone(phone: String): Account? = accounts.values.firstOrNull { it.phone == phone && !it.deleted }

    /** Opens a session for [account] and returns it (access and refresh tokens are random). */
    fun openSession(account: Account): Session {
        val sid = uuid()
        val expiresAt = now().plus(accessTokenLife)
        return Session(sid, account.id, accessToken(sid, account.id, expiresAt), token(), expiresAt).also { sessions[it.sid] = it }
    }

    /** A bearer token shaped as the app reads it: a payload segment with sid, sub, iat and exp, then a random tail. */
    fun accessToken(sid: String, accountId: Long, expiresAt: Instant): String {
        val enc = java.util.Base64.getUrlEncoder().withoutPadding()
        val payload = "{\"sid\":\"$sid\",\"sub\":\"$accountId\",\"iat\":${now().epochSecond},\"exp\":${expiresAt.epochSecond}}"
        return enc.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." + enc.encodeToString(payload.toByteArray()) + "." + token()
    }

    fun sessionByAccess(token: String): Session? = sessions.values.firstOrNull { it.accessToken == token }

    fun sessionByRefresh(token: String): Session? = sessions.values.firstOrNull { it.refreshToken == token }

    /** Ends every session of [accountId] except [keepSid], with [reason] as their 401's error_description. */
    fun endSessions(accountId: Long, reason: String, keepSid: String? = null) {
        sessions.values.filter { it.accountId == accountId && it.sid != keepSid && it.endedReason == null }
            .forEach { it.endedReason = reason }
    }

    private fun authenticate(call: Call) {
        val header = call.headers["authorization"] ?: throw ApiError(401, "Sign in", authReason = "session_revoked")
        val session = sessionByAccess(header.removePrefix("Bearer ").trim())
            ?: throw ApiError(401, "Sign in", authReason = "session_revoked")
        session.endedReason?.let { throw ApiError(401, "Signed out", authReason = it) }
        val account = accounts[session.accountId]
        if (account == null || account.deleted) throw ApiError(401, "Account deleted", authReason = "account_deleted")
        if (!now().isBefore(session.expiresAt)) throw ApiError(401, "Token expired", authReason = "token_expired")
        call.session = session
    }

    fun start(port: Int = 0): Backend {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> serve(ex) }
        s.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        s.start()
        server = s
        log("listening on $url")
        return this
    }

    fun stop() { server?.stop(0) }

    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    private fun serve(ex: HttpExchange) {
        val reply = try {
            handle(ex)
        } catch (e: ApiError) {
            if (e.authReason != null) {
                ex.responseHeaders.add("WWW-Authenticate", "Bearer error=\"invalid_token\", error_description=\"${e.authReason}\"")
            }
            Reply(e.status, mapOf("message" to e.message, "code" to e.code))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, mapOf("message" to (e.message ?: "Server error"), "code" to "SERVER"))
        }
        val bytes = when (val b = reply.body) {
            null, Unit -> ByteArray(0)
            is ByteArray -> b
            else -> gson.toJson(b).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
    }

    private fun handle(ex: HttpExchange): Reply {
        val method = ex.requestMethod
        val path = ex.requestURI.rawPath.trim('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val k = it.substringBefore('='); val v = it.substringAfter('=', "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val raw = ex.requestBody.readBytes()
        val textBody = if (headers["content-type"]?.startsWith("application/json") != false) String(raw, Charsets.UTF_8) else String(raw, Charsets.ISO_8859_1)
        for (r in routes) {
            if (r.method != method) continue
            val m = r.regex.matchEntire(path) ?: continue
            val call = Call(this, method, path, r.names.zip(m.groupValues.drop(1)).toMap(), query, headers, textBody)
            if (r.auth) authenticate(call)
            if (r.auth && AGE_CHECKED.any(path::startsWith) && call.account.dateOfBirth == null) {
                throw ApiError(409, "Confirm your age first", "AGE_NOT_CONFIRMED")
            }
            // One handler at a time: the areas keep their state in plain maps and lists, and the app sends calls concurrently.
            return when (val result = synchronized(this) { r.handler(call) }) {
                is Reply -> result
                null, Unit -> Reply(204, null)
                else -> Reply(200, result)
            }
        }
        throw ApiError(404, "No such endpoint: $method /$path", "NOT_FOUND")
    }
}

/** Runs the replacement on its own: `port` (default 8080) on 127.0.0.1. */
fun main(args: Array<String>) {
    Backend().start(args.firstOrNull()?.toInt() ?: 8080)
    Thread.currentThread().join()
}
