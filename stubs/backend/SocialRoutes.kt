// Backend replacement, social area: profiles, connections, invites, blocks, mutes, reports, moderation, community membership and staff (in memory).
package backend

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Collections
import java.util.WeakHashMap

class Profile(val accountId: Long, val publicId: String, var handle: String, var bio: String?) {
    var photo: String? = null
    var photoBytes: ByteArray? = null
}

class ConnRequest(val id: String, val from: Long, val to: Long)
class Invite(val id: String, val owner: Long, val code: String, val expiresAt: Instant)
class Report(val id: String, val reporter: Long, val case: ModCase, val reason: String, val note: String?, val at: Instant)

/** A content case: one per reported target while open. */
class ModCase(val id: String, val targetKind: String, val targetId: String, val openedBy: String, val openedAt: Instant) {
    var status = "OPEN"; var outcome: String? = null; var contentState: String? = null
    val decisions = mutableListOf<ModDecision>()
}

/** A moderator's action; [subject] is the account it applies to, when the target is a person. */
class ModDecision(val id: String, val case: ModCase, val action: String, val reason: String, val by: Long, val subject: Long?, val at: Instant) {
    var appeal = "NONE"; var until: Instant? = null
}

class Appeal(val id: String, val decision: ModDecision, val at: Instant) { var status = "OPEN"; var decidedBy: Long? = null }

class VerifyRequest(val ref: String, val accountId: Long, val method: String, val roll: String, val programme: String, val year: Int, val at: Instant) {
    var code: String? = null; var codeUntil: Instant? = null; var photo: ByteArray? = null; var photoAt: Instant? = null
}

class Member(var accountId: Long, val roll: String, val programme: String, val year: Int, val method: String, val at: Instant) {
    var endedAt: Instant? = null; var endReason: String? = null
}

/** A relink asked from Register: [phone] is the number the member verified on the new phone (its sign-up ticket's). */
class RelinkAsk(val code: String, val phone: String, val roll: String, val until: Instant)

class SocialState {
    val profiles = LinkedHashMap<Long, Profile>()
    val requests = LinkedHashMap<String, ConnRequest>()
    val connections = mutableSetOf<Pair<Long, Long>>()
    val invites = LinkedHashMap<String, Invite>()
    val mutes = mutableSetOf<Pair<Long, Long>>()
    val blocks = mutableSetOf<Pair<Long, Long>>()
    val reports = mutableListOf<Report>()
    val cases = LinkedHashMap<String, ModCase>()
    val appeals = LinkedHashMap<String, Appeal>()
    val verifyRequests = LinkedHashMap<Long, VerifyRequest>()
    val members = LinkedHashMap<Long, Member>()
    val outcomes = HashMap<Long, Map<String, Any?>>()
    val nameCorrections = HashMap<Long, Map<String, Any?>>()
    val relinks = mutableListOf<RelinkAsk>()
    /** Memberships moved by staff to the account that signs up with the phone number, by number. */
    val relinked = HashMap<String, Member>()
    val log = mutableListOf<Map<String, Any?>>()
}

private val STATES: MutableMap<Backend, SocialState> = Collections.synchronizedMap(WeakHashMap())
val Backend.social: SocialState get() = STATES.getOrPut(this) { SocialState() }

private val HANDLE = Regex("^[a-z][a-z0-9_.]{1,18}[a-z0-9_]$")
private val REQUEST_CODE = "23456789ABCDEFGHJKMNPQRSTUVWXYZ"
private val USER_REASONS = listOf("HARASSMENT", "SEXUAL_HARASSMENT", "HATE", "THREAT", "DOXXING", "SPAM", "NUDITY_OR_VIOLENCE", "IMPERSONATION", "OTHER")
private val PERSON_ACTIONS = listOf("PERSON_KEEP", "PERSON_WARN", "PERSON_PAUSE_COMMENTS", "PERSON_PAUSE_POSTING", "PERSON_SUSPEND", "PERSON_REMOVE_PHOTO")
private val CONTENT_ACTIONS = listOf("CONTENT_KEEP", "CONTENT_HOLD", "CONTENT_COLLAPSE", "CONTENT_REMOVE")
private val PAUSES = mapOf("PERSON_PAUSE_COMMENTS" to ("COMMENTS_PAUSED" to 3L), "PERSON_PAUSE_POSTING" to ("POSTING_PAUSED" to 7L), "PERSON_SUSPEND" to ("SUSPENDED" to 30L))
private val REFUSALS = setOf("NAME_MISMATCH", "ROLL_MISMATCH", "NOT_THE_PERSON", "NOT_MIET_ID", "UNREADABLE", "OTHER")
private val PROGRAMMES = listOf(
    mapOf("code" to "BTECH_CSE", "label" to "B.Tech Computer Science", "level" to "UNDERGRADUATE", "firstYear" to 2022, "lastYear" to 2029),
    mapOf("code" to "MBA", "label" to "MBA", "level" to "POSTGRADUATE", "firstYear" to 2024, "lastYear" to 2027),
)
private val INDIA: ZoneId = ZoneId.of("Asia/Kolkata")
private val CONTENT_STATES = mapOf("CONTENT_HOLD" to "HELD", "CONTENT_COLLAPSE" to "COLLAPSED", "CONTENT_REMOVE" to "REMOVED")

/** Two accounts as one unordered pair, as connections are kept. */
fun pair(a: Long, c: Long) = if (a < c) a to c else c to a

/** The latest moderation decision on a moment or message that stands (one overturned on appeal does not). */
fun contentDecision(b: Backend, kind: String, id: String): ModDecision? =
    b.social.cases.values.filter { it.targetKind == kind && it.targetId == id }.flatMap { it.decisions }.lastOrNull { it.appeal != "OVERTURNED" }

/** The state [d] leaves its content in: HELD, COLLAPSED, REMOVED, or null. */
fun contentState(d: ModDecision?): String? = d?.let { CONTENT_STATES[it.action] }

/** Held or removed content shows to its author only. */
fun heldBack(b: Backend, kind: String, id: String) = contentState(contentDecision(b, kind, id)).let { it == "HELD" || it == "REMOVED" }

fun socialRoutes(b: Backend) {
    val s = b.social
    fun code(n: Int, alphabet: String = REQUEST_CODE) = (b.token() + b.token()).chunked(2).take(n).joinToString("") { alphabet[it.toInt(16) % alphabet.length].toString() }
    fun Call.need(vararg roles: String) { if (roles.none { it in account.roles }) throw ApiError(403, "Not allowed", "FORBIDDEN") }
    fun notFound(what: String): Nothing = throw ApiError(404, "No such $what", "NOT_FOUND")
    fun blockedEither(a: Long, c: Long) = (a to c) in s.blocks || (c to a) in s.blocks
    fun Call.me(): Profile = s.profiles[account.id] ?: throw ApiError(409, "Make your profile first", "PROFILE_REQUIRED")
    fun Call.person(id: String): Profile = s.profiles.values.firstOrNull { it.publicId == id }
        ?.takeIf { !blockedEither(it.accountId, account.id) } ?: notFound("person")
    fun nameOf(p: Profile) = b.accounts[p.accountId]?.name ?: p.handle
    fun summary(p: Profile) = mapOf("publicId" to p.publicId, "handle" to p.handle, "displayName" to nameOf(p), "photo" to p.photo)
    fun live(m: Member?) = m?.takeIf { it.endedAt == null }
    fun relationship(me: Long, other: Long) = when {
        me == other -> "SELF"
        pair(me, other) in s.connections -> "CONNECTED"
        s.requests.values.any { it.from == me && it.to == other } -> "REQUESTED"
        s.requests.values.any { it.from == other && it.to == me } -> "REQUEST_RECEIVED"
        else -> "NONE"
    }
    fun profileDto(p: Profile, viewer: Long?): Map<String, Any?> {
        val m = live(s.members[p.accountId])
        return summary(p) + mapOf("bio" to p.bio, "programme" to m?.programme, "graduationYear" to m?.year) +
            (if (viewer == null) mapOf("newMemberUntil" to m?.at?.plus(Duration.ofDays(30))?.toString(), "handleChangeAvailableAt" to null)
            else mapOf("relationship" to relationship(viewer, p.accountId)))
    }
    fun connected(a: Long, c: Long, person: Profile): Map<String, Any?> {
        s.connections += pair(a, c)
        s.requests.values.removeIf { (it.from == a && it.to == c) || (it.from == c && it.to == a) }
        return mapOf("status" to "CONNECTED", "person" to summary(person))
    }

    // ---- profiles
    b.route("POST", "api/users/me/age-confirmation") { call ->
        val dob = runCatching { LocalDate.parse(call.requireStr("dateOfBirth")) }.getOrNull()
            ?: throw ApiError(422, "dateOfBirth is not a date", "VALIDATION")
        val age = java.time.Period.between(dob, LocalDate.ofInstant(b.now(), ZoneId.of("UTC"))).years
        if (age !in 18..120) throw ApiError(422, "Not old enough", "UNDER_AGE")
        call.account.dateOfBirth = dob.toString(); Unit
    }
    b.route("GET", "api/profiles/me") { call -> profileDto(s.profiles[call.account.id] ?: notFound("profile"), null) }
    b.route("PUT", "api/profiles/me") { call ->
        val handle = call.requireStr("handle").trim().lowercase()
        if (!HANDLE.matches(handle)) throw ApiError(422, "Handle format", "HANDLE_FORMAT")
        if (s.profiles.values.any { it.handle == handle && it.accountId != call.account.id }) throw ApiError(409, "Handle taken", "HANDLE_TAKEN")
        val bio = call.str("bio")?.trim()?.takeIf { it.isNotEmpty() }
        if (bio != null && bio.codePointCount(0, bio.length) > 160) throw ApiError(422, "Bio too long", "BIO_TOO_LONG")
        val p = s.profiles[call.account.id]?.also { it.handle = handle; it.bio = bio }
            ?: Profile(call.account.id, profileId(b, call.account.id), handle, bio).also { s.profiles[call.account.id] = it }
        profileDto(p, null)
    }
    b.route("PUT", "api/profiles/me/photo") { call ->
        val p = call.me()
        if (call.bytes.isEmpty()) throw ApiError(422, "No photo", "VALIDATION")
        p.photo = b.uuid(); p.photoBytes = call.bytes
        mapOf("photo" to p.photo)
    }
    b.route("DELETE", "api/profiles/me/photo") { call -> call.me().let { it.photo = null; it.photoBytes = null }; Unit }
    b.route("GET", "api/profiles/by-handle/{handle}") { call ->
        val p = s.profiles.values.firstOrNull { it.handle == call.param("handle").lowercase() && !blockedEither(it.accountId, call.account.id) } ?: notFound("person")
        profileDto(p, call.account.id)
    }
    b.route("GET", "api/profiles/{id}") { call -> profileDto(call.person(call.param("id")), call.account.id) }
    b.route("GET", "api/profiles/{id}/photo/{key}") { call ->
        val p = call.person(call.param("id"))
        Reply(200, p.photoBytes?.takeIf { p.photo == call.param("key") } ?: notFound("photo"), "image/jpeg")
    }

    // ---- connections and requests
    b.route("GET", "api/connections/requests") { call ->
        val me = call.account.id
        val incoming = call.query["direction"] == "incoming"
        s.requests.values.filter { if (incoming) it.to == me else it.from == me }
            .mapNotNull { r -> s.profiles[if (incoming) r.from else r.to]?.let { mapOf("requestId" to r.id, "person" to summary(it)) } }
    }
    b.route("POST", "api/connections/requests") { call ->
        val me = call.me().accountId
        val other = call.person(call.requireStr("profileId"))
        if (other.accountId == me) throw ApiError(422, "That is you", "VALIDATION")
        when (relationship(me, other.accountId)) {
            "CONNECTED" -> mapOf("status" to "CONNECTED", "person" to summary(other))
            "REQUEST_RECEIVED" -> connected(me, other.accountId, other)
            "REQUESTED" -> mapOf("status" to "REQUESTED", "person" to summary(other))
            else -> { ConnRequest(b.uuid(), me, other.accountId).also { s.requests[it.id] = it }; mapOf("status" to "REQUESTED", "person" to summary(other)) }
        }
    }
    fun Call.request(toMe: Boolean): ConnRequest = s.requests[param("id")]
        ?.takeIf { if (toMe) it.to == account.id else it.from == account.id } ?: notFound("request")
    b.route("POST", "api/connections/requests/{id}/accept") { call ->
        val r = call.request(toMe = true)
        connected(r.to, r.from, s.profiles[r.from] ?: notFound("person"))
    }
    b.route("POST", "api/connections/requests/{id}/decline") { call -> s.requests.remove(call.request(toMe = true).id); Unit }
    b.route("DELETE", "api/connections/requests/{id}") { call -> s.requests.remove(call.request(toMe = false).id); Unit }
    b.route("GET", "api/connections") { call ->
        s.connections.filter { call.account.id in it.toList() }
            .mapNotNull { s.profiles[if (it.first == call.account.id) it.second else it.first] }.map(::summary)
    }
    b.route("DELETE", "api/connections/{id}") { call ->
        val other = call.person(call.param("id"))
        if (!s.connections.remove(pair(call.account.id, other.accountId))) notFound("connection")
        Unit
    }

    // ---- invites
    fun liveInvites(owner: Long) = s.invites.values.filter { it.owner == owner && it.expiresAt.isAfter(b.now()) }
    b.route("GET", "api/connections/invites") { call -> liveInvites(call.account.id).map { mapOf("id" to it.id, "expiresAt" to it.expiresAt.toString()) } }
    b.route("POST", "api/connections/invites") { call ->
        val inv = Invite(b.uuid(), call.me().accountId, code(26, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"), b.now().plus(Duration.ofDays(7)))
        s.invites[inv.id] = inv
        mapOf("id" to inv.id, "code" to inv.code, "expiresAt" to inv.expiresAt.toString())
    }
    b.route("POST", "api/connections/invites/redeem") { call ->
        val me = call.me().accountId
        val typed = call.requireStr("code").uppercase().filter { it.isLetterOrDigit() }
        val inv = s.invites.values.firstOrNull { it.code == typed && it.expiresAt.isAfter(b.now()) } ?: throw ApiError(404, "Unknown code", "CODE_INVALID")
        if (inv.owner == me) throw ApiError(422, "That is your own invite", "VALIDATION")
        val owner = s.profiles[inv.owner]?.takeIf { !blockedEither(inv.owner, me) } ?: throw ApiError(404, "Unknown code", "CODE_INVALID")
        s.invites.remove(inv.id)
        connected(me, inv.owner, owner)
    }
    b.route("DELETE", "api/connections/invites/{id}") { call ->
        s.invites[call.param("id")]?.takeIf { it.owner == call.account.id } ?: notFound("invite")
        s.invites.remove(call.param("id")); Unit
    }

    // ---- mutes and blocks
    for ((path, set) in listOf("api/mutes" to s.mutes, "api/blocks" to s.blocks)) {
        b.route("GET", path) { call -> set.filter { it.first == call.account.id }.mapNotNull { s.profiles[it.second] }.map(::summary) }
        b.route("POST", path) { call ->
            val other = call.person(call.requireStr("profileId"))
            if (other.accountId == call.account.id) throw ApiError(422, "That is you", "VALIDATION")
            set += call.account.id to other.accountId
            if (set === s.blocks) {
                s.connections.remove(pair(call.account.id, other.accountId))
                s.requests.values.removeIf { it.from == other.accountId && it.to == call.account.id || it.to == other.accountId && it.from == call.account.id }
            }
            Unit
        }
        b.route("DELETE", "$path/{id}") { call ->
            val other = s.profiles.values.firstOrNull { it.publicId == call.param("id") } ?: notFound("person")
            if (!set.remove(call.account.id to other.accountId)) notFound("person")
            Unit
        }
    }

    // ---- reports, checks, standing and appeals
    fun openCase(kind: String, id: String, openedBy: String) = s.cases.values.firstOrNull { it.targetKind == kind && it.targetId == id && it.status == "OPEN" }
        ?: ModCase(b.uuid(), kind, id, openedBy, b.now()).also { s.cases[it.id] = it }
    fun period(at: Instant) = Duration.between(at, b.now()).toDays().let { if (it < 7) "THIS_WEEK" else if (it < 31) "THIS_MONTH" else "EARLIER" }
    b.route("POST", "api/reports") { call ->
        val kind = call.requireStr("targetKind").takeIf { it in setOf("MOMENT", "PERSON", "MESSAGE") } ?: throw ApiError(422, "Target", "VALIDATION")
        val reason = call.requireStr("reason").takeIf { it in USER_REASONS && (it != "IMPERSONATION" || kind == "PERSON") } ?: throw ApiError(422, "Reason", "VALIDATION")
        val note = call.str("note")?.trim()?.takeIf { it.isNotEmpty() }
        if ((reason == "OTHER") != (note != null) || (note != null && note.codePointCount(0, note.length) > 200)) throw ApiError(422, "Note", "VALIDATION")
        val targetId = call.requireStr("targetId")
        if (kind == "PERSON") call.person(targetId)
        s.reports += Report(b.uuid(), call.account.id, openCase(kind, targetId, "REPORTS"), reason, note, b.now())
        mapOf("status" to "RECEIVED")
    }
    b.route("POST", "api/moments/{id}/about-me") { call ->
        if (!hideMomentFor(b, call.param("id"), call.account.id)) notFound("moment")
        s.reports += Report(b.uuid(), call.account.id, openCase("MOMENT", call.param("id"), "REPORTS"), "ABOUT_ME", null, b.now())
        mapOf("status" to "RECEIVED")
    }
    b.route("GET", "api/reports/mine") { call ->
        s.reports.filter { it.reporter == call.account.id }.reversed().map {
            mapOf("reportId" to it.id, "targetKind" to it.case.targetKind, "reason" to it.reason,
                "status" to if (it.case.status == "OPEN") "RECEIVED" else "REVIEWED", "outcome" to it.case.outcome, "period" to period(it.at))
        }
    }
    b.route("POST", "api/content-checks/review") { call ->
        val kind = call.requireStr("targetKind").takeIf { it in setOf("MOMENT", "PERSON", "MESSAGE") } ?: throw ApiError(422, "Target", "VALIDATION")
        openCase(kind, call.requireStr("targetId"), "AUTHOR_REQUEST")
        mapOf("status" to "RECEIVED")
    }
    fun standingDecision(d: ModDecision) = mapOf("decisionId" to d.id, "action" to d.action, "reason" to d.reason, "targetKind" to d.case.targetKind,
        "targetId" to d.case.targetId, "period" to period(d.at), "appeal" to d.appeal, "canAppeal" to (d.appeal == "NONE"))
    b.route("GET", "api/social-standing") { call ->
        val mine = s.cases.values.flatMap { it.decisions }.filter { it.subject == call.account.id && it.appeal != "OVERTURNED" }
        val active = mine.filter { it.until?.isAfter(b.now()) == true }.maxByOrNull { it.until!! }
        mapOf("restriction" to active?.let { standingDecision(it) + mapOf("level" to PAUSES[it.action]!!.first, "until" to it.until.toString()) },
            "decisions" to mine.reversed().map(::standingDecision))
    }
    b.route("POST", "api/social-standing/decisions/{id}/appeal") { call ->
        val d = s.cases.values.flatMap { it.decisions }.firstOrNull { it.id == call.param("id") && it.subject == call.account.id } ?: notFound("decision")
        if (d.appeal != "NONE") throw ApiError(409, "Already appealed", "ALREADY_APPEALED")
        d.appeal = "OPEN"
        Appeal(b.uuid(), d, b.now()).also { s.appeals[it.id] = it }
        mapOf("status" to "RECEIVED")
    }

    // ---- moderation (role MODERATOR; ADMIN may administer)
    b.route("GET", "api/moderation/access") { call -> mapOf("canModerate" to ("MODERATOR" in call.account.roles), "canAdminister" to ("ADMIN" in call.account.roles)) }
    fun caseSummary(c: ModCase, viewer: Long): Map<String, Any?> {
        val rs = s.reports.filter { it.case === c }
        return mapOf("caseId" to c.id, "targetKind" to c.targetKind, "status" to c.status, "outcome" to c.outcome,
            "openedOn" to c.openedAt.atZone(INDIA).toLocalDate().toString(), "topReason" to rs.groupingBy { it.reason }.eachCount().maxByOrNull { it.value }?.key,
            "reasons" to rs.groupingBy { it.reason }.eachCount(), "counting" to rs.size, "independent" to rs.map { it.reporter }.distinct().size,
            "contentState" to c.contentState, "youTookPart" to c.decisions.any { it.by == viewer }, "openedBy" to c.openedBy,
            "waitingHours" to Duration.between(c.openedAt, b.now()).toHours())
    }
    /** How a case names a person to its moderators: their handle, or their name while they have no profile. */
    fun ref(accountId: Long) = s.profiles[accountId]?.let { "@" + it.handle } ?: b.accounts[accountId]?.name ?: "?"
    fun subjectOf(c: ModCase) = if (c.targetKind == "PERSON") s.profiles.values.firstOrNull { it.publicId == c.targetId } else null
    fun caseDetail(c: ModCase, viewer: Long): Map<String, Any?> {
        val subject = subjectOf(c)
        val author = subject?.accountId ?: contentAuthor(b, c.targetKind, c.targetId)
        return mapOf("summary" to caseSummary(c, viewer),
            "content" to (subject?.let { mapOf("person" to mapOf("displayName" to nameOf(it), "handle" to it.handle, "bio" to it.bio, "hasPhoto" to (it.photo != null))) }
                ?: caseContent(b, c.targetKind, c.targetId, ::ref) ?: emptyMap()),
            "participants" to listOfNotNull(author?.let { mapOf("ref" to ref(it), "role" to if (subject != null) "SUBJECT" else "AUTHOR") }) +
                s.reports.filter { it.case === c }.map { mapOf("ref" to ref(it.reporter), "role" to "REPORTER", "reason" to it.reason, "note" to it.note, "counting" to true) },
            "possibleActions" to if (c.status != "OPEN") emptyList() else if (c.targetKind == "PERSON") PERSON_ACTIONS else CONTENT_ACTIONS,
            "decisions" to c.decisions.map { mapOf("action" to it.action, "reason" to it.reason, "decidedOn" to it.at.atZone(INDIA).toLocalDate().toString(), "byYou" to (it.by == viewer)) })
    }
    fun Call.case(): ModCase { need("MODERATOR"); return s.cases[param("id")] ?: notFound("case") }
    b.route("GET", "api/moderation/content-cases") { call ->
        call.need("MODERATOR")
        s.cases.values.filter { call.query["status"] == null || it.status == call.query["status"] }.map { caseSummary(it, call.account.id) }
    }
    b.route("GET", "api/moderation/content-cases/{id}") { call -> caseDetail(call.case(), call.account.id) }
    b.route("GET", "api/moderation/content-cases/{id}/media") { call ->
        Reply(200, momentPhoto(b, call.case().targetId) ?: notFound("photo"), "image/jpeg")
    }
    b.route("GET", "api/moderation/content-cases/{id}/person-photo") { call -> Reply(200, subjectOf(call.case())?.photoBytes ?: notFound("photo"), "image/jpeg") }
    b.route("POST", "api/moderation/content-cases/{id}/actions") { call ->
        val c = call.case()
        if (c.status != "OPEN") throw ApiError(409, "Already decided", "CONFLICT")
        val action = call.requireStr("action").takeIf { it in (if (c.targetKind == "PERSON") PERSON_ACTIONS else CONTENT_ACTIONS) } ?: throw ApiError(422, "Action", "VALIDATION")
        val reason = call.requireStr("reason")
        val allowed = if (action.endsWith("_KEEP")) setOf("NO_VIOLATION") else USER_REASONS.toSet() + (if (action == "CONTENT_HOLD") setOf("NEEDS_REVIEW") else emptySet())
        if (reason !in allowed) throw ApiError(422, "Reason", "VALIDATION")
        val subject = subjectOf(c)
        val d = ModDecision(b.uuid(), c, action, reason, call.account.id, subject?.accountId ?: contentAuthor(b, c.targetKind, c.targetId), b.now())
        PAUSES[action]?.let { d.until = b.now().plus(Duration.ofDays(it.second)) }
        if (action == "PERSON_REMOVE_PHOTO") subject?.let { it.photo = null; it.photoBytes = null }
        c.decisions += d
        c.status = "CLOSED"
        c.outcome = if (action.endsWith("_KEEP")) "NO_VIOLATION" else "ACTION_TAKEN"
        c.contentState = CONTENT_STATES[action] ?: c.contentState
        caseDetail(c, call.account.id)
    }
    fun appealDto(a: Appeal, viewer: Long) = mapOf("appealId" to a.id, "status" to a.status, "createdOn" to a.at.atZone(INDIA).toLocalDate().toString(),
        "action" to a.decision.action, "reason" to a.decision.reason, "targetKind" to a.decision.case.targetKind, "caseId" to a.decision.case.id,
        "youDecided" to (a.decision.by == viewer))
    b.route("GET", "api/moderation/content-appeals") { call -> call.need("MODERATOR"); s.appeals.values.filter { it.status == "OPEN" }.map { appealDto(it, call.account.id) } }
    b.route("POST", "api/moderation/content-appeals/{id}/decision") { call ->
        call.need("MODERATOR")
        val a = s.appeals[call.param("id")] ?: notFound("appeal")
        if (a.status != "OPEN") throw ApiError(409, "Already decided", "CONFLICT")
        val decision = call.requireStr("decision").takeIf { it == "OVERTURNED" || it == "UPHELD" } ?: throw ApiError(422, "Decision", "VALIDATION")
        a.status = decision; a.decidedBy = call.account.id; a.decision.appeal = decision
        if (decision == "OVERTURNED") a.decision.until = null
        appealDto(a, call.account.id)
    }

    // ---- community membership
    fun audit(action: String, actor: Account?, subject: Long?, method: String? = null, reason: String? = null, detail: String? = null) {
        s.log.add(0, mapOf("action" to action, "method" to method, "reason" to reason, "actor" to actor?.name, "subject" to subject?.let { b.accounts[it]?.name }, "detail" to detail, "at" to b.now().toString()))
    }
    fun programme(code: String) = PROGRAMMES.firstOrNull { it["code"] == code }
    fun meDto(acc: Account): Map<String, Any?> {
        val m = s.members[acc.id]
        val r = s.verifyRequests[acc.id]
        val state = when { live(m) != null -> "MEMBER"; m?.endReason == "BANNED" -> "BANNED"; m != null && r == null -> "ENDED"; r != null -> "PENDING"; else -> "NONE" }
        return mapOf("state" to state, "community" to mapOf("code" to "MIET", "name" to "MIET"),
            "membership" to m?.let { mapOf("programme" to it.programme, "programmeLabel" to programme(it.programme)?.get("label"), "graduationYear" to it.year, "method" to it.method,
                "verifiedAt" to it.at.toString(), "endsAt" to LocalDate.of(it.year, 7, 31).atStartOfDay(INDIA).toInstant().toString(), "endedAt" to it.endedAt?.toString(), "endReason" to it.endReason) },
            "request" to r?.let { mapOf("method" to it.method, "programme" to it.programme, "programmeLabel" to programme(it.programme)?.get("label"), "graduationYear" to it.year,
                "code" to it.code, "codeAlive" to (it.codeUntil?.isAfter(b.now()) == true), "codeExpiresInSeconds" to it.codeUntil?.let { u -> Duration.between(b.now(), u).seconds.coerceAtLeast(0) },
                "photoUploaded" to (it.photo != null), "expiresAt" to it.at.plus(Duration.ofDays(14)).toString()) },
            "outcome" to s.outcomes[acc.id], "nameCorrection" to s.nameCorrections[acc.id], "nameLocked" to (live(m) != null),
            "staff" to mapOf("verifier" to ("VERIFIER" in acc.roles), "admin" to ("ADMIN" in acc.roles)))
    }
    fun VerifyRequest.newCode() { code = code(8); codeUntil = b.now().plus(Duration.ofMinutes(15)) }
    b.route("GET", "api/community/programmes") { _ -> PROGRAMMES }
    b.route("GET", "api/community/me") { call -> meDto(call.account) }
    b.route("POST", "api/community/verification") { call ->
        val acc = call.account
        if (live(s.members[acc.id]) != null || s.verifyRequests[acc.id] != null) throw ApiError(409, "Already asked", "CONFLICT")
        val method = call.requireStr("method").takeIf { it == "IN_PERSON" || it == "ID_PHOTO" } ?: throw ApiError(422, "Method", "VALIDATION")
        val p = programme(call.requireStr("programme")) ?: throw ApiError(422, "Programme", "VALIDATION")
        val year = call.long("graduationYear")?.toInt()?.takeIf { it in (p["firstYear"] as Int)..(p["lastYear"] as Int) } ?: throw ApiError(422, "Year", "VALIDATION")
        val roll = call.requireStr("rollNumber")
        if (s.members.values.any { live(it) != null && it.roll == roll }) throw ApiError(409, "That roll number is taken", "ROLL_TAKEN")
        val r = VerifyRequest(code(8), acc.id, method, roll, p["code"] as String, year, b.now())
        if (method == "IN_PERSON") r.newCode()
        s.verifyRequests[acc.id] = r
        s.outcomes.remove(acc.id)
        meDto(acc)
    }
    fun Call.myRequest() = s.verifyRequests[account.id] ?: notFound("request")
    b.route("PUT", "api/community/verification/photo") { call ->
        val r = call.myRequest().takeIf { it.method == "ID_PHOTO" } ?: throw ApiError(409, "Not a photo request", "CONFLICT")
        if (call.bytes.isEmpty()) throw ApiError(422, "No photo", "VALIDATION")
        r.photo = call.bytes; r.photoAt = b.now()
        meDto(call.account)
    }
    b.route("DELETE", "api/community/verification") { call -> s.verifyRequests.remove(call.myRequest().accountId); Unit }
    b.route("POST", "api/community/verification/code") { call ->
        call.myRequest().takeIf { it.method == "IN_PERSON" }?.newCode() ?: throw ApiError(409, "Not an in-person request", "CONFLICT")
        meDto(call.account)
    }
    b.route("POST", "api/community/relink", auth = false) { call ->
        // The sign-up ticket of the number the member verified: the membership moves to the account that number signs up.
        val ticket = synchronized(b.auth) { b.auth.tickets[call.requireStr("ticket")] }?.takeIf { it.expiresAt.isAfter(b.now()) }
            ?: throw ApiError(404, "Start again", "TICKET_INVALID")
        val roll = call.requireStr("rollNumber")
        if (s.members.values.none { live(it) != null && it.roll == roll }) throw ApiError(409, "No member has that roll number", "PERSON_UNVERIFIED")
        val ask = RelinkAsk(code(8), ticket.phone, roll, b.now().plus(Duration.ofMinutes(30))).also { s.relinks += it }
        mapOf("code" to ask.code, "expiresInSeconds" to Duration.between(b.now(), ask.until).seconds)
    }

    // ---- staff: verifiers decide in person, admins decide photos and run the community
    fun detail(r: VerifyRequest): Map<String, Any?> {
        val acc = b.accounts[r.accountId]
        return mapOf("ref" to r.ref, "method" to r.method, "name" to acc?.name, "phoneHint" to acc?.phone?.takeLast(2)?.let { "•••• $it" },
            "programme" to r.programme, "programmeLabel" to programme(r.programme)?.get("label"), "graduationYear" to r.year,
            "createdAt" to r.at.toString(), "photoUploadedAt" to r.photoAt?.toString())
    }
    fun Call.decide(method: String): Map<String, Any?> {
        val r = s.verifyRequests.values.firstOrNull { it.ref == param("ref") && it.method == method } ?: notFound("request")
        val subject = b.accounts[r.accountId]!!
        s.verifyRequests.remove(r.accountId)
        if (bool("approve") == true) {
            if (str("rollNumber") != r.roll) { s.verifyRequests[r.accountId] = r; throw ApiError(422, "Roll number does not match", "ROLL_MISMATCH") }
            str("name")?.takeIf { it.isNotBlank() && it != subject.name }?.let {
                s.nameCorrections[subject.id] = mapOf("from" to subject.name, "at" to b.now().toString()); subject.name = it
            }
            s.members[subject.id] = Member(subject.id, r.roll, r.programme, r.year, method, b.now())
            s.outcomes.remove(subject.id)
            audit("VERIFIED", account, subject.id, method)
            return mapOf("outcome" to "VERIFIED", "reason" to null)
        }
        val reason = str("reason")?.takeIf { it in REFUSALS } ?: run { s.verifyRequests[r.accountId] = r; throw ApiError(422, "Reason", "VALIDATION") }
        s.outcomes[subject.id] = mapOf("kind" to "REFUSED", "reason" to reason, "at" to b.now().toString())
        audit("REFUSED", account, subject.id, method, reason)
        return mapOf("outcome" to "REFUSED", "reason" to reason)
    }
    // Decide is offered to verifiers and admins alike.
    b.route("POST", "api/verifier/lookup") { call ->
        call.need("VERIFIER", "ADMIN")
        val typed = call.requireStr("code")
        detail(s.verifyRequests.values.firstOrNull { it.code == typed && it.codeUntil?.isAfter(b.now()) == true } ?: notFound("code"))
    }
    b.route("POST", "api/verifier/requests/{ref}/decision") { call -> call.need("VERIFIER", "ADMIN"); call.decide("IN_PERSON") }
    b.route("GET", "api/admin/community/photo-requests") { call -> call.need("ADMIN"); s.verifyRequests.values.filter { it.photo != null }.map(::detail) }
    b.route("GET", "api/admin/community/requests/{ref}/photo") { call ->
        call.need("ADMIN")
        Reply(200, s.verifyRequests.values.firstOrNull { it.ref == call.param("ref") }?.photo ?: notFound("photo"), "image/jpeg")
    }
    b.route("POST", "api/admin/community/requests/{ref}/decision") { call -> call.need("ADMIN"); call.decide("ID_PHOTO") }
    b.route("GET", "api/admin/community/log") { call ->
        call.need("ADMIN")
        s.log.drop((call.query["page"]?.toIntOrNull() ?: 0).coerceAtLeast(0) * 50).take(50)
    }
    b.route("GET", "api/admin/community/verifiers") { call ->
        call.need("ADMIN")
        b.accounts.values.filter { "VERIFIER" in it.roles }.map { a ->
            val m = live(s.members[a.id])
            mapOf("name" to a.name, "phoneHint" to "•••• ${a.phone.takeLast(2)}", "programme" to m?.let { programme(it.programme)?.get("label") }, "graduationYear" to m?.year, "since" to m?.at?.toString())
        }
    }
    fun Call.byPhone(): Account { need("ADMIN"); return b.accountByPhone(requireStr("phone")) ?: notFound("account") }
    b.route("PUT", "api/admin/community/verifiers") { call ->
        val a = call.byPhone()
        if (call.bool("verifier") == true) a.roles += "VERIFIER" else a.roles -= "VERIFIER"
        audit(if (call.bool("verifier") == true) "VERIFIER_ADDED" else "VERIFIER_REMOVED", call.account, a.id); Unit
    }
    b.route("PUT", "api/admin/community/members/name") { call ->
        val a = call.byPhone()
        live(s.members[a.id]) ?: notFound("member")
        s.nameCorrections[a.id] = mapOf("from" to a.name, "at" to b.now().toString())
        a.name = call.requireStr("name").trim()
        audit("NAME_CORRECTED", call.account, a.id); Unit
    }
    b.route("POST", "api/admin/community/members/end") { call ->
        val a = call.byPhone()
        val m = live(s.members[a.id]) ?: notFound("member")
        m.endedAt = b.now(); m.endReason = "REMOVED"
        s.outcomes[a.id] = mapOf("kind" to "ENDED", "reason" to "REMOVED", "at" to b.now().toString())
        audit("ENDED", call.account, a.id, reason = "REMOVED"); Unit
    }
    b.route("POST", "api/admin/community/relinks") { call ->
        call.need("ADMIN")
        val typed = call.requireStr("code").uppercase().filter { it.isLetterOrDigit() }
        val roll = call.requireStr("rollNumber")
        val ask = s.relinks.firstOrNull { it.code == typed && it.until.isAfter(b.now()) } ?: notFound("code")
        if (ask.roll != roll) throw ApiError(409, "The roll number does not match this code", "ROLL_MISMATCH")
        val m = s.members.values.firstOrNull { live(it) != null && it.roll == roll } ?: notFound("member")
        s.relinks.remove(ask)
        m.endedAt = b.now(); m.endReason = "RELINKED"
        s.relinked[ask.phone] = Member(0, m.roll, m.programme, m.year, m.method, b.now())
        audit("RELINKED", call.account, m.accountId)
        mapOf("outcome" to "VERIFIED", "reason" to null)
    }
}
