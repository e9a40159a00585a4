// Backend replacement, safety area: emergencies, circle alerts, safety alerts and contacts, circles, journeys (in memory).
package backend

import com.calvara.app.feature.auth.domain.PhoneNumberNormalizer
import java.time.Duration
import java.time.Instant
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

class Contact(val id: Long, val ownerId: Long) {
    var name = ""; var phone = ""; var email: String? = null; var relationship = "OTHER"
    var priority = 3; var primary = false; var enabled = true
    val number: String get() = serverNumber(phone)
}

/** A number as the server reads it: by the app's rule for sign-in numbers, an Indian mobile becomes E.164. */
private fun serverNumber(phone: String): String = PhoneNumberNormalizer.normalizeMobile(phone) ?: phone

class Emergency(val id: Long, val ownerId: Long, val clientRef: String?, val trigger: String, val startedAt: Instant, val startedOffline: Boolean) {
    var status = "ACTIVE"; var endedAt: Instant? = null
    /** The session (phone) that started it; ending it from another phone takes an account code. */
    var startedBy: String? = null
    val points = mutableListOf<Map<String, Any?>>()
    val reports = LinkedHashMap<String, Map<String, Any?>>()
    val sent = mutableListOf<MutableMap<String, Any?>>()
    val escalations = mutableListOf<Map<String, Any?>>()
}

class Journey(val id: Long, val ownerId: Long, val label: String?, val interval: Int, val startedAt: Instant) {
    var status = "ACTIVE"; var endedAt: Instant? = null; var dueAt: Instant = startedAt.plus(Duration.ofMinutes(interval.toLong()))
    var level = 0; val checkIns = mutableListOf<Instant>()
}

/** Circle membership: [memberId] was asked into [ownerId]'s safety circle. */
class CircleLink(val id: String, val ownerId: Long, val memberId: Long) { var state = "PENDING" }

class SafetyState {
    val contacts = LinkedHashMap<Long, Contact>()
    val emergencies = LinkedHashMap<Long, Emergency>()
    val journeys = LinkedHashMap<Long, Journey>()
    val links = mutableListOf<CircleLink>()
    val alertsOn = HashMap<Long, Boolean>()
    val lastTest = HashMap<Long, Instant>()
}

private val STATES: MutableMap<Backend, SafetyState> = Collections.synchronizedMap(WeakHashMap())
val Backend.safety: SafetyState get() = STATES.getOrPut(this) { SafetyState() }

private val MOBILE = Regex("^\\+91[6-9][0-9]{9}$")
private val TEST_EVERY: Duration = Duration.ofHours(24)
private val NUDGE_AFTER: Duration = Duration.ofMinutes(5)

fun safetyRoutes(b: Backend) {
    val s = b.safety
    fun Call.emergency(): Emergency = s.emergencies[longParam("id")]?.takeIf { it.ownerId == account.id } ?: throw ApiError(404, "No such emergency", "NOT_FOUND")
    fun Call.contact(): Contact = s.contacts[longParam("id")]?.takeIf { it.ownerId == account.id } ?: throw ApiError(404, "No such contact", "NOT_FOUND")
    fun Call.journey(): Journey = s.journeys[longParam("id")]?.takeIf { it.ownerId == account.id } ?: throw ApiError(404, "No such journey", "NOT_FOUND")

    // ---- safety contacts
    fun contactsOf(owner: Long) = s.contacts.values.filter { it.ownerId == owner }.sortedWith(compareBy({ it.priority }, { it.id }))
    fun contactDto(c: Contact) = mapOf("id" to c.id, "name" to c.name, "phoneNumber" to c.phone, "email" to c.email,
        "relationship" to c.relationship, "priority" to c.priority, "primary" to c.primary, "enabled" to c.enabled,
        "inApp" to (b.accountByPhone(c.number) != null))
    fun Call.fill(c: Contact): Contact {
        val phone = requireStr("phoneNumber").replace(" ", "")
        val number = serverNumber(phone)
        if (contactsOf(account.id).any { it.id != c.id && it.number == number }) throw ApiError(409, "This number is already in your circle", "DUPLICATE_NUMBER")
        val priority = body.get("priority")?.asInt ?: 3
        if (priority !in 1..5) throw ApiError(422, "priority must be 1 to 5", "VALIDATION")
        c.name = requireStr("name").trim(); c.phone = phone; c.email = str("email")?.takeIf { it.isNotBlank() }
        c.relationship = str("relationship") ?: "OTHER"; c.priority = priority
        c.primary = bool("primary") ?: false; c.enabled = bool("enabled") ?: true
        if (c.primary) contactsOf(account.id).forEach { if (it.id != c.id) it.primary = false }
        s.contacts[c.id] = c
        // A contact who has an account is asked into the owner's circle, unless they said not to ask again.
        val member = b.accountByPhone(number)
        if (member != null && member.id != account.id && s.links.none { it.ownerId == account.id && it.memberId == member.id }) {
            s.links += CircleLink(b.uuid(), account.id, member.id)
        }
        return c
    }
    b.route("GET", "api/safety-contacts") { call -> contactsOf(call.account.id).map(::contactDto) }
    b.route("POST", "api/safety-contacts") { call -> contactDto(call.fill(Contact(b.nextId(), call.account.id))) }
    b.route("GET", "api/safety-contacts/{id}") { call -> contactDto(call.contact()) }
    b.route("PUT", "api/safety-contacts/{id}") { call -> contactDto(call.fill(call.contact())) }
    b.route("DELETE", "api/safety-contacts/{id}") { call -> s.contacts.remove(call.contact().id); Unit }

    // ---- safety alerts: who gets an SMS when an SOS starts
    /** Why [c] can't be texted automatically, or null: Indian mobiles only, the first five by priority, one per number. */
    fun reasonFor(owner: Long, c: Contact): String? {
        val eligible = contactsOf(owner).filter { it.enabled }
        return when {
            !c.enabled -> "NOT_AVAILABLE"
            !MOBILE.matches(c.number) -> "NOT_INDIAN_MOBILE"
            eligible.indexOf(c) >= 5 -> "NOT_IN_FIRST_FIVE"
            eligible.first { it.number == c.number } != c -> "DUPLICATE_NUMBER"
            else -> null
        }
    }
    fun settingsDto(acc: Account): Map<String, Any?> {
        val on = s.alertsOn[acc.id]
        val last = s.lastTest[acc.id]
        return mapOf(
            "choice" to when (on) { true -> "ON"; false -> "OFF"; null -> "UNSET" },
            "preview" to "SOS: ${acc.name ?: "Someone"} started an emergency alert and may need help. Please call them now.",
            "contacts" to contactsOf(acc.id).map { c ->
                val reason = reasonFor(acc.id, c)
                mapOf("contactId" to c.id, "name" to c.name, "automatic" to (on == true && reason == null), "reason" to (reason ?: if (on != true) "NOT_AVAILABLE" else null))
            },
            "lastTest" to last?.let { mapOf("status" to "SENT", "at" to it.toString()) },
            "testAvailable" to (last == null || !b.now().isBefore(last.plus(TEST_EVERY))),
        )
    }
    b.route("GET", "api/safety-alerts") { call -> settingsDto(call.account) }
    b.route("PUT", "api/safety-alerts") { call ->
        s.alertsOn[call.account.id] = call.bool("on") ?: throw ApiError(422, "on is required", "VALIDATION")
        settingsDto(call.account)
    }
    b.route("POST", "api/safety-alerts/test") { call ->
        val last = s.lastTest[call.account.id]
        if (last != null && b.now().isBefore(last.plus(TEST_EVERY))) throw ApiError(429, "One test a day", "TEST_LIMIT")
        s.lastTest[call.account.id] = b.now()
        b.log("test alert for account ${call.account.id} to ${contactsOf(call.account.id).count { reasonFor(call.account.id, it) == null }} contacts")
        settingsDto(call.account)
    }

    // ---- emergencies
    /** The account code (from POST api/users/me/confirmation) that ends an SOS started on another phone; used up once it matches. */
    fun Call.confirmEnd() {
        val id = str("challenge") ?: throw ApiError(403, "Enter the code we sent to end this SOS", "CONFIRMATION_REQUIRED")
        val c = synchronized(b.auth) { b.auth.challenges[id] }?.takeIf { it.accountId == account.id } ?: throw ApiError(404, "Start again", "CHALLENGE_INVALID")
        if (!b.now().isBefore(c.expiresAt)) throw ApiError(422, "This code has expired", "OTP_EXPIRED")
        if (str("code") != c.code) throw ApiError(422, "That code is not right", "OTP_INVALID")
        synchronized(b.auth) { b.auth.challenges.remove(c.id) }
    }
    /** The server's own SMS to the owner's circle for [kind]; only when safety alerts are on. */
    fun sendAlerts(e: Emergency, kind: String) {
        if (s.alertsOn[e.ownerId] != true) return
        val at = b.now()
        contactsOf(e.ownerId).forEach { c ->
            val reason = reasonFor(e.ownerId, c)
            e.sent += mutableMapOf("contactId" to c.id, "contactName" to c.name, "kind" to kind,
                "status" to if (reason == null) "SENT" else "SKIPPED", "reason" to reason, "at" to at.toString(),
                "late" to (kind == "SOS_STARTED" && Duration.between(e.startedAt, at) > NUDGE_AFTER))
        }
    }
    fun end(e: Emergency, status: String, at: Instant) {
        if (e.status != "ACTIVE") return
        e.status = status; e.endedAt = at
        sendAlerts(e, if (status == "RESOLVED") "SOS_RESOLVED" else "SOS_CANCELLED")
    }
    fun eventDto(e: Emergency) = mapOf("id" to e.id, "status" to e.status, "triggerType" to e.trigger, "startedAt" to e.startedAt.toString(),
        "endedAt" to e.endedAt?.toString(), "endedElsewhere" to false, "startedOffline" to e.startedOffline)
    b.route("POST", "api/emergencies") { call ->
        val owner = call.account.id
        val ref = call.str("clientRef")
        s.emergencies.values.firstOrNull { it.ownerId == owner && ref != null && it.clientRef == ref }?.let { return@route eventDto(it) }
        val outcome = call.str("outcome")
        if (outcome == null && s.emergencies.values.any { it.ownerId == owner && it.status == "ACTIVE" }) throw ApiError(409, "An emergency is already active", "ACTIVE_EMERGENCY")
        val started = call.str("startedAt")?.let(Instant::parse)
        val e = Emergency(b.nextId(), owner, ref, call.requireStr("triggerType"), started ?: b.now(), started != null)
        e.startedBy = call.session?.sid
        s.emergencies[e.id] = e
        sendAlerts(e, "SOS_STARTED")
        if (outcome != null) end(e, if (outcome == "RESOLVED") "RESOLVED" else "CANCELLED", call.str("endedAt")?.let(Instant::parse) ?: b.now())
        eventDto(e)
    }
    b.route("GET", "api/emergencies") { call -> s.emergencies.values.filter { it.ownerId == call.account.id }.sortedByDescending { it.startedAt }.map(::eventDto) }
    for ((path, status) in listOf("resolve" to "RESOLVED", "cancel" to "CANCELLED")) {
        b.route("PUT", "api/emergencies/{id}/$path") { call ->
            val e = call.emergency()
            if (e.status == "ACTIVE" && e.startedBy != null && e.startedBy != call.session?.sid) call.confirmEnd()
            end(e, status, call.str("endedAt")?.let(Instant::parse) ?: b.now())
            eventDto(e)
        }
    }
    b.route("POST", "api/emergencies/{id}/locations") { call ->
        val e = call.emergency()
        val points = call.body.getAsJsonArray("points")?.map { it.asJsonObject } ?: throw ApiError(422, "points are required", "VALIDATION")
        if (points.isEmpty() || points.size > 50) throw ApiError(422, "1 to 50 points", "VALIDATION")
        var stored = 0
        for (p in points) {
            val at = p.get("recordedAt").asString
            if (e.points.any { it["recordedAt"] == at }) continue
            e.points += mapOf("latitude" to p.get("latitude").asDouble, "longitude" to p.get("longitude").asDouble,
                "accuracyMeters" to p.get("accuracyMeters")?.takeUnless { it.isJsonNull }?.asDouble, "recordedAt" to at)
            stored++
        }
        mapOf("received" to points.size, "stored" to stored)
    }
    b.route("POST", "api/emergencies/{id}/circle-alerts") { call ->
        val e = call.emergency()
        val reports = call.body.getAsJsonArray("reports")?.map { it.asJsonObject } ?: throw ApiError(422, "reports are required", "VALIDATION")
        var stored = 0; var updated = 0
        for (r in reports) {
            val ref = r.get("clientRef").asString
            if (e.reports.containsKey(ref)) updated++ else stored++
            e.reports[ref] = mapOf("kind" to r.get("kind").asString, "channel" to r.get("channel").asString, "status" to r.get("status").asString,
                "contactId" to r.get("contactId")?.takeUnless { it.isJsonNull }?.asLong, "occurredAt" to r.get("occurredAt").asString)
        }
        mapOf("received" to reports.size, "stored" to stored, "updated" to updated)
    }
    b.route("POST", "api/emergencies/{id}/dial-prompts") { call ->
        call.emergency().escalations += mapOf("level" to 1, "reason" to "DIAL_PROMPT_OPENED", "at" to b.now().toString(), "source" to "SOS"); Unit
    }
    b.route("GET", "api/emergencies/{id}/alerts") { call ->
        val e = call.emergency()
        mapOf("choice" to settingsDto(call.account)["choice"], "alerts" to e.sent)
    }
    fun lastPoint(e: Emergency) = e.points.maxByOrNull { it["recordedAt"] as String }
    fun mapLink(p: Map<String, Any?>) = String.format(Locale.ROOT, "https://maps.google.com/?q=%.6f,%.6f", p["latitude"], p["longitude"])
    b.route("GET", "api/emergencies/{id}/context") { call ->
        val e = call.emergency()
        val latest = lastPoint(e)
        val names = contactsOf(e.ownerId).associate { it.id to it.name }
        mapOf(
            "emergency" to mapOf("id" to e.id, "status" to e.status, "startedAt" to e.startedAt.toString(), "endedAt" to e.endedAt?.toString()),
            "journey" to null,
            "latestLocation" to latest?.let { it + ("mapLink" to mapLink(it)) },
            "locationCount" to e.points.size,
            "highestLevel" to (e.escalations.maxOfOrNull { it["level"] as Int } ?: 0),
            "escalations" to e.escalations,
            "circleAlerts" to e.reports.values.map {
                mapOf("kind" to it["kind"], "channel" to it["channel"], "status" to it["status"], "contactName" to names[it["contactId"]],
                    "occurredAt" to it["occurredAt"], "source" to "SOS")
            } + e.sent.map {
                mapOf("kind" to it["kind"], "channel" to "SERVER_SMS", "status" to it["status"], "contactName" to it["contactName"],
                    "occurredAt" to it["at"], "source" to "SOS")
            },
        )
    }

    // ---- circles: the safety circles the caller was asked into
    fun ownerName(l: CircleLink) = b.accounts[l.ownerId]?.name ?: b.accounts[l.ownerId]?.phone ?: "Someone"
    fun Call.link(state: String) = s.links.firstOrNull { it.id == param("id") && it.memberId == account.id && it.state == state }
        ?: throw ApiError(404, "No such request", "NOT_FOUND")
    b.route("GET", "api/circle/requests") { call -> s.links.filter { it.memberId == call.account.id && it.state == "PENDING" }.map { mapOf("id" to it.id, "ownerName" to ownerName(it)) } }
    b.route("GET", "api/circle/in") { call -> s.links.filter { it.memberId == call.account.id && it.state == "IN" }.map { mapOf("id" to it.id, "ownerName" to ownerName(it)) } }
    b.route("POST", "api/circle/requests/{id}/accept") { call -> call.link("PENDING").state = "IN"; Unit }
    b.route("POST", "api/circle/requests/{id}/decline") { call ->
        val l = call.link("PENDING")
        // Declined requests come back when the owner adds the number again; "don't ask again" keeps them away.
        if (call.bool("dontAskAgain") == true) l.state = "NEVER" else s.links.remove(l); Unit
    }
    b.route("DELETE", "api/circle/in/{id}") { call -> call.link("IN").state = "LEFT"; Unit }
    b.route("GET", "api/circle/alerts/{emergencyId}") { call ->
        val e = s.emergencies[call.longParam("emergencyId")]
        val me = call.account
        // A member sees an SOS when their number is an enabled safety contact of its owner.
        if (e == null || contactsOf(e.ownerId).none { it.enabled && it.number == me.phone }) throw ApiError(404, "No such alert", "NOT_FOUND")
        val owner = b.accounts[e.ownerId]!!
        val latest = lastPoint(e)
        mapOf("name" to (owner.name ?: owner.phone), "phone" to owner.phone, "startedAt" to e.startedAt.toString(),
            "status" to when (e.status) { "ACTIVE" -> "ACTIVE"; "RESOLVED" -> "SAFE"; else -> "FALSE_ALARM" },
            "mapLink" to latest?.let(::mapLink), "locationAt" to latest?.get("recordedAt"), "sentLate" to e.sent.any { it["late"] == true })
    }

    // ---- journeys (Safe Walk)
    /** Moves an active journey's escalation on with the server clock: 1 once a check-in is missed, 2 after the nudge time. */
    fun escalate(j: Journey) {
        if (j.status != "ACTIVE") return
        val now = b.now()
        j.level = when { now.isBefore(j.dueAt) -> 0; now.isBefore(j.dueAt.plus(NUDGE_AFTER)) -> 1; else -> 2 }
    }
    fun journeyDto(j: Journey): Map<String, Any?> {
        escalate(j)
        return mapOf("id" to j.id, "status" to j.status, "destinationLabel" to j.label, "checkInIntervalMinutes" to j.interval,
            "escalationLevel" to j.level, "startedAt" to j.startedAt.toString(), "endedAt" to j.endedAt?.toString(),
            "nextCheckInDueAt" to j.dueAt.takeIf { j.status == "ACTIVE" }?.toString(), "serverTime" to b.now().toString())
    }
    fun Call.active(): Journey = journey().also { if (it.status != "ACTIVE") throw ApiError(409, "The walk has ended", "JOURNEY_ENDED") }
    b.route("GET", "api/journeys") { call -> s.journeys.values.filter { it.ownerId == call.account.id }.sortedByDescending { it.startedAt }.map(::journeyDto) }
    b.route("POST", "api/journeys") { call ->
        if (s.journeys.values.any { it.ownerId == call.account.id && it.status == "ACTIVE" }) throw ApiError(409, "A walk is already active", "ACTIVE_JOURNEY")
        val interval = call.body.get("checkInIntervalMinutes")?.asInt ?: throw ApiError(422, "checkInIntervalMinutes is required", "VALIDATION")
        if (interval !in 5..120) throw ApiError(422, "checkInIntervalMinutes must be 5 to 120", "VALIDATION")
        val j = Journey(b.nextId(), call.account.id, call.str("destinationLabel")?.trim()?.ifBlank { null }, interval, b.now())
        s.journeys[j.id] = j
        journeyDto(j)
    }
    b.route("POST", "api/journeys/{id}/check-ins") { call ->
        val j = call.active()
        j.checkIns += b.now()
        j.dueAt = b.now().plus(Duration.ofMinutes(j.interval.toLong()))
        journeyDto(j)
    }
    for ((path, status) in listOf("complete" to "COMPLETED", "cancel" to "CANCELLED")) {
        b.route("PUT", "api/journeys/{id}/$path") { call ->
            val j = call.active()
            j.status = status; j.endedAt = b.now()
            journeyDto(j)
        }
    }
}
