// Backend replacement, sign-in and account area: phone codes, sign-up tickets, sessions, the user, push settings (in memory).
package backend

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.util.Collections
import java.util.WeakHashMap

/** A phone (or account) code challenge; the code is random and printed to the log only. */
class Challenge(val id: String, val phone: String, val accountId: Long?, var code: String, var sentAt: Instant, var expiresAt: Instant) {
    var attempts = 0
}

class Ticket(val id: String, val phone: String, val expiresAt: Instant)

class AuthState {
    val challenges = HashMap<String, Challenge>()
    val tickets = HashMap<String, Ticket>()
    val deletion = HashMap<Long, Pair<Instant, Instant>>()
    val devices = HashMap<Long, Pair<String, String?>>()
    val push = HashMap<Long, MutableMap<String, Boolean>>()
}

private val STATES: MutableMap<Backend, AuthState> = Collections.synchronizedMap(WeakHashMap())
val Backend.auth: AuthState get() = STATES.getOrPut(this) { AuthState() }

/** The code last printed to the log for [phone] (an E.164 number, or "account <id>"), as a test reads it back. */
fun Backend.loggedCode(phone: String): String? =
    log.toList().lastOrNull { it.startsWith("code for $phone: ") }?.substringAfterLast(' ')

private val MOBILE = Regex("^\\+91[6-9][0-9]{9}$")
private val RESEND_AFTER: Duration = Duration.ofSeconds(30)
private val CODE_LIFE: Duration = Duration.ofMinutes(5)
private val TICKET_LIFE: Duration = Duration.ofMinutes(15)
private val DELETION_GRACE: Duration = Duration.ofDays(30)
private const val MAX_ATTEMPTS = 5

fun authRoutes(b: Backend) {
    val s = b.auth
    fun hint(phone: String) = "••••••" + phone.takeLast(4)
    fun userDto(a: Account): Map<String, Any?> {
        val d = s.deletion[a.id]
        return mapOf("id" to a.id, "name" to a.name, "phoneHint" to hint(a.phone), "createdAt" to a.createdAt.toString(),
            "deletionRequestedAt" to d?.first?.toString(), "deletionDueAt" to d?.second?.toString(),
            "ageConfirmed" to (a.dateOfBirth != null))
    }
    fun sessionDto(x: Session) = mapOf("accessToken" to x.accessToken, "tokenType" to "Bearer",
        "expiresInSeconds" to Duration.between(b.now(), x.expiresAt).seconds, "user" to userDto(b.accounts[x.accountId]!!),
        "refreshToken" to x.refreshToken)
    fun rotate(x: Session, refresh: Boolean): Session {
        x.expiresAt = b.now().plus(b.accessTokenLife)
        x.accessToken = b.accessToken(x.sid, x.accountId, x.expiresAt)
        if (refresh) x.refreshToken = b.token()
        return x
    }
    fun send(c: Challenge): Challenge {
        c.code = b.digits(6); c.sentAt = b.now(); c.expiresAt = b.now().plus(CODE_LIFE); c.attempts = 0
        b.log("code for ${c.accountId?.let { "account $it" } ?: c.phone}: ${c.code}")
        return c
    }
    fun open(phone: String, accountId: Long?): Challenge =
        send(Challenge(b.uuid(), phone, accountId, "", b.now(), b.now())).also { synchronized(s) { s.challenges[it.id] = it } }
    fun challengeDto(c: Challenge, sent: Boolean) = mapOf("challenge" to c.id, "phoneHint" to hint(c.phone), "codeSent" to sent,
        "resendInSeconds" to maxOf(0L, Duration.between(b.now(), c.sentAt.plus(RESEND_AFTER)).seconds),
        "codeExpiresInSeconds" to maxOf(0L, Duration.between(b.now(), c.expiresAt).seconds))
    fun Call.phone(): String = requireStr("phone").takeIf { MOBILE.matches(it) } ?: throw ApiError(422, "Enter a valid mobile number", "PHONE_INVALID")
    fun Call.challenge(accountId: Long? = null): Challenge =
        synchronized(s) { s.challenges[requireStr("challenge")] }?.takeIf { it.accountId == accountId }
            ?: throw ApiError(404, "Start again", "CHALLENGE_INVALID")
    /** Checks the typed code; the challenge is used up once it matches. */
    fun Call.check(c: Challenge) {
        if (c.attempts >= MAX_ATTEMPTS) throw ApiError(429, "Too many tries", "OTP_LOCKED")
        if (!b.now().isBefore(c.expiresAt)) throw ApiError(422, "This code has expired", "OTP_EXPIRED")
        c.attempts++
        if (requireStr("code") != c.code) throw ApiError(422, "That code is not right", "OTP_INVALID")
        synchronized(s) { s.challenges.remove(c.id) }
    }

    // ---- phone sign-in (no bearer token)
    b.route("POST", "api/auth/phone/start", auth = false) { call -> challengeDto(open(call.phone(), null), true) }
    b.route("POST", "api/auth/phone/resend", auth = false) { call ->
        val c = call.challenge()
        val due = !b.now().isBefore(c.sentAt.plus(RESEND_AFTER))
        challengeDto(if (due) send(c) else c, due)
    }
    b.route("POST", "api/auth/phone/change", auth = false) { call ->
        val old = call.challenge()
        val phone = call.phone()
        synchronized(s) { s.challenges.remove(old.id) }
        challengeDto(open(phone, null), true)
    }
    b.route("POST", "api/auth/phone/verify", auth = false) { call ->
        val c = call.challenge()
        call.check(c)
        val account = b.accountByPhone(c.phone)
        if (account == null) {
            val t = Ticket(b.token(), c.phone, b.now().plus(TICKET_LIFE)).also { synchronized(s) { s.tickets[it.id] = it } }
            mapOf("status" to "SIGN_UP_NEEDED", "signUp" to mapOf("ticket" to t.id, "phoneHint" to hint(c.phone),
                "expiresInSeconds" to TICKET_LIFE.seconds))
        } else {
            // The phone's previous session, when the app names it, is replaced by the new one.
            call.str("previousRefreshToken")?.let(b::sessionByRefresh)?.takeIf { it.accountId == account.id }
                ?.let { b.sessions.remove(it.sid) }
            mapOf("status" to "SIGNED_IN", "session" to sessionDto(b.openSession(account)))
        }
    }
    b.route("POST", "api/auth/sign-up", auth = false) { call ->
        val t = synchronized(s) { s.tickets.remove(call.requireStr("ticket")) }
            ?.takeIf { b.now().isBefore(it.expiresAt) } ?: throw ApiError(404, "Start again", "TICKET_INVALID")
        if (b.accountByPhone(t.phone) != null) throw ApiError(409, "This number already has an account", "PHONE_IN_USE")
        val name = call.requireStr("name").trim().takeIf { it.length in 2..60 } ?: throw ApiError(422, "Enter your name", "VALIDATION")
        val dob = runCatching { LocalDate.parse(call.requireStr("dateOfBirth")) }.getOrNull()
            ?: throw ApiError(422, "Enter your date of birth", "VALIDATION")
        if (Period.between(dob, LocalDate.now()).years < 18) throw ApiError(422, "You must be 18 or older", "VALIDATION")
        val account = b.newAccount(t.phone).also { it.name = name; it.dateOfBirth = dob.toString() }
        // A membership staff relinked to this number moves to the new account.
        b.social.relinked.remove(t.phone)?.let { it.accountId = account.id; b.social.members[account.id] = it }
        sessionDto(b.openSession(account))
    }
    b.route("POST", "api/auth/refresh", auth = false) { call ->
        val x = b.sessionByRefresh(call.requireStr("refreshToken")) ?: throw ApiError(401, "Sign in", authReason = "session_revoked")
        x.endedReason?.let { throw ApiError(401, "Signed out", authReason = it) }
        val account = b.accounts[x.accountId]
        if (account == null || account.deleted) throw ApiError(401, "Account deleted", authReason = "account_deleted")
        sessionDto(rotate(x, refresh = true))
    }
    b.route("POST", "api/auth/sign-out", auth = false) { call ->
        b.sessionByRefresh(call.requireStr("refreshToken"))?.let { b.sessions.remove(it.sid) }
        Unit
    }

    // ---- the signed-in user
    b.route("GET", "api/users/me") { call -> userDto(call.account) }
    b.route("PATCH", "api/users/me/name") { call ->
        call.account.name = call.requireStr("name").trim().takeIf { it.length in 2..60 } ?: throw ApiError(422, "Enter your name", "VALIDATION")
        userDto(call.account)
    }
    b.route("POST", "api/users/me/confirmation") { call -> challengeDto(open(call.account.phone, call.account.id), true) }
    b.route("POST", "api/users/me/deletion") { call ->
        call.check(call.challenge(call.account.id))
        val d = b.now() to b.now().plus(DELETION_GRACE)
        s.deletion[call.account.id] = d
        mapOf("deletionRequestedAt" to d.first.toString(), "deletionDueAt" to d.second.toString())
    }
    b.route("POST", "api/users/me/deletion/cancel") { call ->
        call.check(call.challenge(call.account.id))
        s.deletion.remove(call.account.id)
        Unit
    }
    b.route("POST", "api/users/me/sessions/sign-out-others") { call ->
        call.check(call.challenge(call.account.id))
        val x = call.session!!
        b.endSessions(x.accountId, "session_revoked", keepSid = x.sid)
        sessionDto(rotate(x, refresh = true))
    }
    b.route("POST", "api/users/me/token") { call -> sessionDto(rotate(call.session!!, refresh = false)) }

    // ---- push device and switches
    b.route("PUT", "api/push/device") { call ->
        s.devices[call.account.id] = call.requireStr("token") to call.str("appVersion")
        b.log("push device for account ${call.account.id}")
        Unit
    }
    b.route("DELETE", "api/push/device") { call -> s.devices.remove(call.account.id); Unit }
    fun switches(id: Long) = s.push.getOrPut(id) {
        linkedMapOf("replies" to true, "plans" to true, "planMessages" to true, "people" to true, "staff" to false)
    }
    b.route("GET", "api/push/settings") { call -> switches(call.account.id) }
    b.route("PUT", "api/push/settings") { call ->
        val now = switches(call.account.id)
        for (k in now.keys.toList()) call.bool(k)?.let { now[k] = it }
        now
    }
}
