// Backend replacement (stand-in), moments and replies area: moments, responses, plans, private replies, questions.
package backend

import com.calvara.app.core.textcheck.LexiconChecker
import com.calvara.app.core.textcheck.TextChecker
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

private val INDIA: ZoneId = ZoneId.of("Asia/Kolkata")
private val MOMENT_LIFE: Duration = Duration.ofHours(24)
private const val PAGE = 20
private const val KEPT_MAX = 6

private class Media(val owner: Long, val width: Int, val height: Int, val bytes: ByteArray)

private class MomentRec(
    val id: String, val author: Long, val kind: String, val audience: String, val text: String?, val mediaId: String?,
    val planAt: String?, val planWhere: String?, val questionId: String?, val happenedOf: String?, val at: Instant,
) {
    var kept = false
    var deleted = false
    var calledOff = false
    var more: String? = null
    var moreAt: Instant? = null
    var planConversation: String? = null
    val same = LinkedHashMap<Long, Instant>()
    val sayMore = LinkedHashMap<Long, Instant>()
    val asking = LinkedHashMap<Long, Instant>()
    val setAside = LinkedHashMap<Long, Instant>()
    val inPlan = LinkedHashMap<Long, Instant>()
    val removed = LinkedHashMap<Long, Instant>()
    /** People who said the moment is about them: it is hidden from them. */
    val hiddenFor = mutableSetOf<Long>()
}

private class Msg(val id: String, val by: Long?, val text: String?, val event: String?, val at: Instant)

private class Conversation(val id: String, val kind: String, val momentId: String, val members: MutableList<Long>) {
    val messages = mutableListOf<Msg>()
    var open = true
    var turn: Long? = null
}

private class MomentsState {
    val moments = ConcurrentHashMap<String, MomentRec>()
    val media = ConcurrentHashMap<String, Media>()
    val questions = ConcurrentHashMap<String, Pair<LocalDate, String>>()
    val conversations = ConcurrentHashMap<String, Conversation>()
    val opened = ConcurrentHashMap<Long, Instant>()
    val privateReplies = ConcurrentHashMap<Long, String>()
    val profileIds = ConcurrentHashMap<Long, String>()
}

private val STATES = ConcurrentHashMap<Backend, MomentsState>()
private val Backend.moments: MomentsState get() = STATES.getOrPut(this) { MomentsState() }

/** Connections between accounts are the social area's; moments for MY_PEOPLE follow them. */
fun connect(b: Backend, a: Long, c: Long) { b.social.connections += pair(a, c) }
fun connected(b: Backend, a: Long, c: Long): Boolean = pair(a, c) in b.social.connections

/** The author of a moment or message (a moderation decision on it counts against its author). */
fun contentAuthor(b: Backend, kind: String, id: String): Long? = when (kind) {
    "MOMENT" -> b.moments.moments[id]?.author
    "MESSAGE" -> b.moments.conversations.values.flatMap { it.messages }.firstOrNull { it.id == id }?.by
    else -> null
}

/** A moment's photo, as a moderator sees it on the moment's case. */
fun momentPhoto(b: Backend, id: String): ByteArray? = b.moments.moments[id]?.mediaId?.let { b.moments.media[it]?.bytes }

/** Hides a moment from [viewer], who said it is about them; false when they can't see it. */
fun hideMomentFor(b: Backend, id: String, viewer: Long): Boolean =
    b.moments.moments[id]?.takeIf { visible(b, it, viewer) }?.hiddenFor?.add(viewer) != null

/** The reported moment or message as a moderator reads it on its case, its people named by [ref]. */
fun caseContent(b: Backend, kind: String, id: String, ref: (Long) -> String): Map<String, Any?>? {
    b.moments.moments[id]?.takeIf { kind == "MOMENT" }?.let { m ->
        val media = m.mediaId?.let { b.moments.media[it] }
        return mapOf("kind" to m.kind, "audience" to m.audience, "body" to m.text, "planAt" to m.planAt, "planWhere" to m.planWhere,
            "question" to m.questionId?.let { b.moments.questions[it]?.second }, "photo" to media?.let { mapOf("width" to it.width, "height" to it.height) },
            "more" to m.more)
    }
    val c = b.moments.conversations.values.firstOrNull { kind == "MESSAGE" && it.messages.any { msg -> msg.id == id } } ?: return null
    return mapOf("kind" to "MESSAGE", "body" to c.messages.first { it.id == id }.text, "conversation" to mapOf("kind" to c.kind,
        "messages" to c.messages.filter { it.text != null }.map { mapOf("ref" to ref(it.by!!), "text" to it.text, "reported" to (it.id == id)) },
        "connected" to if (c.kind == "REPLY") connected(b, c.members[0], c.members[1]) else null))
}

/** The public profile id (a UUID) of an account, as moments, people rows and its social profile name it. */
fun profileId(b: Backend, accountId: Long): String = b.moments.profileIds.getOrPut(accountId) { b.uuid() }

private fun accountOfProfile(b: Backend, id: String): Long =
    b.moments.profileIds.entries.firstOrNull { it.value == id }?.key ?: throw ApiError(404, "Not found", "NOT_FOUND")

private fun nameOf(b: Backend, id: Long): String = b.accounts[id]?.let { it.name ?: it.phone } ?: "?"

private fun person(b: Backend, viewer: Long, id: Long): Map<String, Any?> {
    val member = b.social.members[id]?.takeIf { it.endedAt == null }
    return mapOf("ref" to profileId(b, id), "name" to nameOf(b, id), "profileId" to profileId(b, id),
        "photo" to b.social.profiles[id]?.photo, "programme" to member?.programme, "year" to member?.year, "myPeople" to connected(b, viewer, id))
}

/** The server's own check of a text: it suggests support where the text speaks of self-harm (the app's shipped lexicon). */
private val CHECKER by lazy { TextChecker(LexiconChecker(File("src/main/assets/${LexiconChecker.ASSET}").readLines())) }
private fun supportSuggested(text: String?) = text != null && CHECKER.analyze(text).selfHarm

/** The moderation fields of a moment or message: collapsed while covered, and its notice (reason and decision for its author only). */
private fun moderation(b: Backend, kind: String, id: String, mine: Boolean): Map<String, Any?> {
    val d = contentDecision(b, kind, id)
    val state = contentState(d)
    return mapOf("collapsed" to (state == "COLLAPSED"), "notice" to state?.let {
        mapOf("state" to it, "reason" to d!!.reason.takeIf { mine }, "by" to "MODERATOR".takeIf { mine }, "reviewable" to false, "decisionId" to d.id.takeIf { mine })
    })
}

private fun live(b: Backend, m: MomentRec) = !m.deleted && b.now().isBefore(m.at.plus(MOMENT_LIFE))

/** Others see a moment in its audience unless it is held or removed, or they hid it as about them. */
private fun visible(b: Backend, m: MomentRec, viewer: Long) = !m.deleted && (m.author == viewer ||
    (m.audience == "COMMUNITY" || connected(b, m.author, viewer)) && viewer !in m.hiddenFor && !heldBack(b, "MOMENT", m.id))

private fun moment(call: Call, id: String = call.param("id")): MomentRec =
    call.backend.moments.moments[id]?.takeIf { visible(call.backend, it, call.account.id) }
        ?: throw ApiError(404, "Moment not found", "NOT_FOUND")

private fun own(call: Call): MomentRec =
    moment(call).also { if (it.author != call.account.id) throw ApiError(403, "Not your moment", "NOT_ALLOWED") }

private fun rough(b: Backend, at: Instant): Map<String, String> {
    val t = at.atZone(INDIA)
    val days = Duration.between(t.toLocalDate().atStartOfDay(INDIA), b.now().atZone(INDIA).toLocalDate().atStartOfDay(INDIA)).toDays()
    val day = when { days <= 0 -> "TODAY"; days == 1L -> "YESTERDAY"; days < 7 -> "THIS_WEEK"; days < 31 -> "THIS_MONTH"; else -> "EARLIER" }
    val part = when (t.hour) { in 5..11 -> "MORNING"; in 12..16 -> "AFTERNOON"; in 17..20 -> "EVENING"; else -> "NIGHT" }
    return mapOf("day" to day, "part" to part)
}

private fun band(n: Int) = when { n <= 0 -> null; n == 1 -> "SOMEONE"; n <= 5 -> "A_FEW"; else -> "MANY" }

private fun replyAllowed(b: Backend, m: MomentRec, viewer: Long) = m.author != viewer &&
    when (b.moments.privateReplies[m.author] ?: "MY_PEOPLE") { "COMMUNITY" -> true; "MY_PEOPLE" -> connected(b, m.author, viewer); else -> false }

private fun replyOf(b: Backend, m: MomentRec, viewer: Long) =
    b.moments.conversations.values.firstOrNull { it.kind == "REPLY" && it.momentId == m.id && viewer in it.members }

private fun momentDto(b: Backend, m: MomentRec, viewer: Long): Map<String, Any?> {
    val mine = m.author == viewer
    fun names(set: Map<Long, Instant>) = set.keys.take(3).map { nameOf(b, it) }
    val you = when (viewer) { in m.inPlan -> "IN"; in m.removed -> "REMOVED"; in m.asking, in m.setAside -> "ASKED"; else -> "NONE" }
    val responses = mapOf(
        "same" to mapOf("mine" to (viewer in m.same), "band" to band(m.same.size - if (viewer in m.same) 1 else 0)),
        "sayMore" to mapOf("mine" to (viewer in m.sayMore)),
        "more" to m.more?.let { mapOf("text" to it, "when" to rough(b, m.moreAt!!), "at" to m.moreAt.toString()) },
        "plan" to if (m.kind == "WHOS_IN") mapOf("you" to you, "open" to (live(b, m) && !m.calledOff), "calledOff" to m.calledOff, "planId" to m.planConversation) else null,
        "canReply" to (replyAllowed(b, m, viewer) && replyOf(b, m, viewer) == null),
        "replyId" to replyOf(b, m, viewer)?.id,
        "author" to if (mine) mapOf(
            "same" to names(m.same), "otherSame" to (m.same.size > 3), "sayMore" to names(m.sayMore), "otherSayMore" to (m.sayMore.size > 3),
            "asking" to names(m.asking), "otherAsking" to (m.asking.size > 3), "in" to names(m.inPlan), "otherIn" to (m.inPlan.size > 3),
        ) else null,
    )
    val media = m.mediaId?.let { b.moments.media[it] }
    return mapOf(
        "id" to m.id, "kind" to m.kind, "audience" to m.audience,
        "author" to mapOf("profileId" to profileId(b, m.author), "handle" to b.social.profiles[m.author]?.handle, "name" to nameOf(b, m.author),
            "photo" to b.social.profiles[m.author]?.photo),
        "mine" to mine, "text" to m.text, "photo" to media?.let { mapOf("width" to it.width, "height" to it.height) },
        "plan" to if (m.kind == "WHOS_IN") mapOf("at" to m.planAt, "where" to m.planWhere) else null,
        "question" to m.questionId?.let { q -> b.moments.questions[q]?.let { mapOf("id" to q, "text" to it.second) } },
        "when" to rough(b, m.at), "status" to if (live(b, m)) "LIVE" else "ENDED", "kept" to m.kept,
        "supportSuggested" to supportSuggested(m.text), "visibleAt" to m.at.toString(), "expiresAt" to m.at.plus(MOMENT_LIFE).toString(),
        "responses" to responses,
        "happenedOf" to m.happenedOf?.let { h -> mapOf("id" to h, "text" to b.moments.moments[h]?.text) },
    ) + moderation(b, "MOMENT", m.id, mine)
}

/** The people panel: its author sees every side, a plan member only who's in. */
private fun peopleDto(b: Backend, m: MomentRec, viewer: Long): Map<String, Any?> {
    fun list(set: Map<Long, Instant>) = if (viewer == m.author) set.keys.map { person(b, viewer, it) } else emptyList()
    return mapOf("same" to list(m.same), "sayMore" to list(m.sayMore), "asking" to list(m.asking), "setAside" to list(m.setAside),
        "in" to m.inPlan.keys.map { person(b, viewer, it) })
}

private fun momentRef(b: Backend, m: MomentRec, viewer: Long) = mapOf(
    "id" to m.id, "kind" to m.kind, "text" to m.text, "plan" to if (m.kind == "WHOS_IN") mapOf("at" to m.planAt, "where" to m.planWhere) else null,
    "calledOff" to m.calledOff, "mine" to (m.author == viewer), "authorName" to nameOf(b, m.author), "live" to live(b, m),
)

private fun turnOf(c: Conversation, viewer: Long) = when {
    !c.open -> "ENDED"
    c.kind == "PLAN" || c.turn == viewer -> "YOURS"
    else -> "WAITING"
}

private fun messageDto(b: Backend, msg: Msg, viewer: Long) = mapOf(
    "id" to msg.id, "kind" to if (msg.event == null) "TEXT" else "SYSTEM", "text" to msg.text, "event" to msg.event,
    "by" to msg.by?.let { person(b, viewer, it) }, "mine" to (msg.by == viewer), "at" to msg.at.toString(),
    "supportSuggested" to supportSuggested(msg.text),
) + moderation(b, "MESSAGE", msg.id, msg.by == viewer)

private fun conversationDto(b: Backend, c: Conversation, viewer: Long): Map<String, Any?> {
    val turn = turnOf(c, viewer)
    return mapOf(
        "id" to c.id, "kind" to c.kind, "moment" to momentRef(b, b.moments.moments[c.momentId]!!, viewer),
        "people" to c.members.filter { it != viewer }.map { person(b, viewer, it) },
        "messages" to c.messages.filter { it.by == viewer || !heldBack(b, "MESSAGE", it.id) }.map { messageDto(b, it, viewer) },
        "you" to mapOf("turn" to turn, "canSend" to (turn == "YOURS"), "paused" to false), "closesAt" to null, "open" to c.open,
    )
}

private fun conversation(call: Call): Conversation =
    call.backend.moments.conversations[call.param("id")]?.takeIf { call.account.id in it.members }
        ?: throw ApiError(404, "Conversation not found", "NOT_FOUND")

private fun text(call: Call, max: Int = 500): String {
    val t = call.requireStr("text").trim()
    if (t.codePointCount(0, t.length) > max) throw ApiError(422, "Too long", "VALIDATION")
    return t
}

private fun say(b: Backend, c: Conversation, by: Long?, text: String?, event: String?) =
    Msg(b.uuid(), by, text, event, b.now()).also { c.messages += it }

/** Puts [who] into the plan's chat, starting the chat with the author when there is none yet. */
private fun joinPlan(b: Backend, m: MomentRec, who: Long) {
    val c = m.planConversation?.let { b.moments.conversations[it] }
        ?: Conversation(b.uuid(), "PLAN", m.id, mutableListOf(m.author)).also { b.moments.conversations[it.id] = it; m.planConversation = it.id }
    if (who !in c.members) { c.members += who; say(b, c, who, null, "IN") }
}

private fun leavePlan(b: Backend, m: MomentRec, who: Long) {
    val c = m.planConversation?.let { b.moments.conversations[it] } ?: return
    if (c.members.remove(who)) say(b, c, who, null, "LEFT")
}

private fun admin(call: Call) { if ("ADMIN" !in call.account.roles) throw ApiError(403, "Not allowed", "NOT_ALLOWED") }

private fun questionDto(id: String, q: Pair<LocalDate, String>) = mapOf("id" to id, "day" to q.first.toString(), "text" to q.second)

private fun item(b: Backend, viewer: Long, type: String, m: MomentRec, at: Instant, people: Collection<Long> = emptyList(), conv: Conversation? = null) = mapOf(
    "type" to type, "moment" to momentRef(b, m, viewer), "conversationId" to (conv?.id ?: m.planConversation.takeIf { type == "PLAN" }),
    "people" to people.take(3).map { person(b, viewer, it) }, "morePeople" to (people.size > 3),
    "turn" to conv?.let { turnOf(it, viewer) }, "open" to (conv?.open ?: false), "at" to at.toString(),
    // The viewer's own last message or own ask is not news to them.
    "fresh" to (at.isAfter(b.moments.opened[viewer] ?: Instant.EPOCH) && conv?.messages?.lastOrNull()?.by != viewer && type != "WAITING"),
)

private fun repliesDto(b: Backend, viewer: Long): Map<String, Any?> {
    val needsYou = mutableListOf<Map<String, Any?>>(); val plans = mutableListOf<Map<String, Any?>>()
    val conversations = mutableListOf<Map<String, Any?>>(); val same = mutableListOf<Map<String, Any?>>()
    for (m in b.moments.moments.values.filter { !it.deleted }) {
        if (m.author == viewer) {
            if (m.asking.isNotEmpty()) needsYou += item(b, viewer, "ASKS", m, m.asking.values.max(), m.asking.keys)
            if (m.sayMore.isNotEmpty()) needsYou += item(b, viewer, "SAY_MORE", m, m.sayMore.values.max(), m.sayMore.keys)
            if (m.same.isNotEmpty()) same += item(b, viewer, "SAME", m, m.same.values.max(), m.same.keys)
        } else {
            val asked = m.asking[viewer] ?: m.setAside[viewer]
            if (m.more != null && (viewer in m.same || viewer in m.sayMore)) needsYou += item(b, viewer, "MORE", m, m.moreAt!!)
            when {
                m.calledOff && (viewer in m.inPlan || asked != null) -> plans += item(b, viewer, "CALLED_OFF", m, m.at)
                viewer in m.inPlan -> plans += item(b, viewer, if (live(b, m)) "PLAN" else "CLOSED", m, m.inPlan[viewer]!!)
                asked != null -> plans += item(b, viewer, "WAITING", m, asked)
                viewer in m.removed -> plans += item(b, viewer, "NOT_IN", m, m.removed[viewer]!!)
            }
        }
    }
    for (c in b.moments.conversations.values.filter { it.kind == "REPLY" && viewer in it.members }) {
        val m = b.moments.moments[c.momentId] ?: continue
        val at = c.messages.lastOrNull()?.at ?: continue
        val other = c.members.filter { it != viewer }
        if (c.open && c.turn == viewer) needsYou += item(b, viewer, "YOUR_TURN", m, at, other, c)
        else conversations += item(b, viewer, "REPLY", m, at, other, c)
    }
    fun List<Map<String, Any?>>.newest() = sortedByDescending { it["at"] as String }
    val all = needsYou + plans + conversations
    return mapOf("needsYou" to needsYou.newest(), "plans" to plans.newest(), "conversations" to conversations.newest(),
        "same" to same.newest(), "fresh" to all.any { it["fresh"] == true })
}

fun momentsRoutes(b: Backend) {
    b.route("POST", "api/moments/media") { call ->
        val bytes = call.bytes
        val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: throw ApiError(422, "Not an image", "VALIDATION")
        val id = b.uuid()
        b.moments.media[id] = Media(call.account.id, image.width, image.height, bytes)
        mapOf("mediaId" to id, "width" to image.width, "height" to image.height)
    }
    b.route("DELETE", "api/moments/media/{id}") { call ->
        val id = call.param("id")
        if (b.moments.media[id]?.owner != call.account.id || b.moments.moments.values.any { it.mediaId == id }) throw ApiError(404, "Not found", "NOT_FOUND")
        b.moments.media.remove(id); Unit
    }
    b.route("GET", "api/moments/{id}/media") { call ->
        val m = moment(call)
        Reply(200, b.moments.media[m.mediaId ?: throw ApiError(404, "No photo", "NOT_FOUND")]!!.bytes, "image/jpeg")
    }
    b.route("POST", "api/moments") { call ->
        val me = call.account.id
        val happenedOf = call.str("happenedOf")?.let { moment(call, it).id }
        val kind = call.requireStr("kind").takeIf { it == "SAY" || it == "WHOS_IN" } ?: throw ApiError(422, "Unknown kind", "VALIDATION")
        val audience = if (happenedOf != null) b.moments.moments[happenedOf]!!.audience
            else call.requireStr("audience").takeIf { it == "COMMUNITY" || it == "MY_PEOPLE" } ?: throw ApiError(422, "Unknown audience", "VALIDATION")
        val text = call.str("text")?.let { text(call) }
        val mediaId = call.str("mediaId")?.takeIf { b.moments.media[it]?.owner == me } ?: call.str("mediaId")?.let { throw ApiError(422, "Unknown photo", "VALIDATION") }
        if (text == null && mediaId == null) throw ApiError(422, "Say something", "VALIDATION")
        val where = call.str("planWhere")?.trim()?.takeIf { it.isNotEmpty() }
        if ((where?.length ?: 0) > 60) throw ApiError(422, "Place too long", "VALIDATION")
        val planAt = call.str("planAt")?.let { runCatching { Instant.parse(it).toString() }.getOrNull() ?: throw ApiError(422, "Bad time", "VALIDATION") }
        if (kind == "WHOS_IN" && planAt == null && where == null) throw ApiError(422, "A plan needs a time or a place", "VALIDATION")
        val questionId = call.str("questionId")?.also { if (!b.moments.questions.containsKey(it)) throw ApiError(422, "Unknown question", "VALIDATION") }
        val m = MomentRec(b.uuid(), me, kind, audience, text, mediaId, planAt, where, questionId, happenedOf, b.now())
        b.moments.moments[m.id] = m
        momentDto(b, m, me)
    }
    b.route("GET", "api/moments/today") { call ->
        val me = call.account.id
        val mine = call.query["people"] == "MINE"
        val all = b.moments.moments.values.filter { live(b, it) && visible(b, it, me) && (!mine || connected(b, it.author, me)) }
            .sortedWith(compareByDescending<MomentRec> { it.at }.thenBy { it.id })
        val start = call.query["cursor"]?.let { c -> all.indexOfFirst { it.id == c } + 1 } ?: 0
        val page = all.drop(start).take(PAGE)
        val today = b.now().atZone(INDIA).toLocalDate()
        mapOf(
            "question" to b.moments.questions.entries.firstOrNull { it.value.first == today }?.let { mapOf("id" to it.key, "text" to it.value.second) },
            "moments" to page.map { momentDto(b, it, me) },
            "nextCursor" to page.lastOrNull()?.id?.takeIf { start + PAGE < all.size },
        )
    }
    b.route("GET", "api/moments/mine") { call ->
        val me = call.account.id
        val own = b.moments.moments.values.filter { it.author == me && !it.deleted }.sortedByDescending { it.at }
        mapOf("current" to own.filter { live(b, it) }.map { momentDto(b, it, me) }, "kept" to own.filter { it.kept }.map { momentDto(b, it, me) }, "keptMax" to KEPT_MAX)
    }
    b.route("GET", "api/profiles/{id}/moments") { call ->
        val me = call.account.id
        val author = accountOfProfile(b, call.param("id"))
        val theirs = b.moments.moments.values.filter { it.author == author && visible(b, it, me) }.sortedByDescending { it.at }
        mapOf("live" to theirs.filter { live(b, it) }.map { momentDto(b, it, me) }, "kept" to theirs.filter { it.kept }.map { momentDto(b, it, me) })
    }
    b.route("GET", "api/moments/{id}") { call -> momentDto(b, moment(call), call.account.id) }
    b.route("DELETE", "api/moments/{id}") { call -> own(call).deleted = true; Unit }
    b.route("PUT", "api/moments/{id}/kept") { call ->
        val m = own(call)
        if (!m.kept && b.moments.moments.values.count { it.author == m.author && it.kept && !it.deleted } >= KEPT_MAX) throw ApiError(409, "Keep fewer", "KEPT_FULL")
        m.kept = true
        momentDto(b, m, call.account.id)
    }
    b.route("DELETE", "api/moments/{id}/kept") { call -> own(call).kept = false; Unit }

    fun respond(method: String, path: String, kind: String, act: (MomentRec, Long) -> Unit) = b.route(method, "api/moments/{id}/$path") { call ->
        val m = moment(call)
        val me = call.account.id
        if (m.kind != kind || m.author == me) throw ApiError(409, "Not possible on this moment", "NOT_POSSIBLE")
        if (!live(b, m)) throw ApiError(409, "This moment has ended", "ENDED")
        act(m, me)
        momentDto(b, m, me)
    }
    respond("PUT", "same", "SAY") { m, me -> m.same[me] = b.now() }
    respond("DELETE", "same", "SAY") { m, me -> m.same.remove(me) }
    respond("PUT", "say-more", "SAY") { m, me -> m.sayMore[me] = b.now() }
    respond("DELETE", "say-more", "SAY") { m, me -> m.sayMore.remove(me) }
    respond("PUT", "in", "WHOS_IN") { m, me ->
        if (m.calledOff || me in m.removed) throw ApiError(409, "You can't join this plan", "NOT_POSSIBLE")
        if (me !in m.inPlan && me !in m.setAside) m.asking.putIfAbsent(me, b.now())
    }
    b.route("DELETE", "api/moments/{id}/in") { call ->
        val m = moment(call); val me = call.account.id
        m.asking.remove(me); m.setAside.remove(me)
        if (m.inPlan.remove(me) != null) leavePlan(b, m, me)
        Unit
    }
    b.route("POST", "api/moments/{id}/more") { call ->
        val m = own(call)
        if (m.kind != "SAY" || m.more != null) throw ApiError(409, "Not possible on this moment", "NOT_POSSIBLE")
        m.more = text(call); m.moreAt = b.now()
        momentDto(b, m, call.account.id)
    }
    b.route("POST", "api/moments/{id}/call-off") { call ->
        val m = own(call)
        if (m.kind != "WHOS_IN" || m.calledOff) throw ApiError(409, "Not possible on this moment", "NOT_POSSIBLE")
        m.calledOff = true
        m.planConversation?.let { b.moments.conversations[it] }?.let { say(b, it, m.author, null, "CALLED_OFF"); it.open = false }
        momentDto(b, m, call.account.id)
    }
    b.route("GET", "api/moments/{id}/people") { call ->
        val m = moment(call)
        if (m.author != call.account.id && call.account.id !in m.inPlan) throw ApiError(403, "Not your plan", "NOT_ALLOWED")
        peopleDto(b, m, call.account.id)
    }
    fun people(method: String, path: String, act: (MomentRec, Long) -> Unit) = b.route(method, "api/moments/{id}/people/{ref}$path") { call ->
        val m = own(call)
        val who = accountOfProfile(b, call.param("ref"))
        act(m, who)
        peopleDto(b, m, call.account.id)
    }
    people("POST", "/add") { m, who ->
        val at = m.asking.remove(who) ?: m.setAside.remove(who) ?: throw ApiError(409, "Not asking", "NOT_POSSIBLE")
        m.inPlan[who] = at; joinPlan(b, m, who)
    }
    people("POST", "/set-aside") { m, who -> m.setAside[who] = m.asking.remove(who) ?: throw ApiError(409, "Not asking", "NOT_POSSIBLE") }
    people("DELETE", "/set-aside") { m, who -> m.asking[who] = m.setAside.remove(who) ?: throw ApiError(409, "Not set aside", "NOT_POSSIBLE") }
    people("DELETE", "") { m, who ->
        val was = listOf(m.asking, m.setAside, m.inPlan).mapNotNull { it.remove(who) }
        if (was.isEmpty()) throw ApiError(404, "Not in this plan", "NOT_FOUND")
        leavePlan(b, m, who); m.removed[who] = b.now()
    }

    b.route("GET", "api/admin/questions") { call ->
        admin(call)
        b.moments.questions.entries.sortedBy { it.value.first }.map { questionDto(it.key, it.value) }
    }
    b.route("POST", "api/admin/questions") { call ->
        admin(call)
        val day = runCatching { LocalDate.parse(call.requireStr("day")) }.getOrNull() ?: throw ApiError(422, "Bad day", "VALIDATION")
        val today = b.now().atZone(INDIA).toLocalDate()
        if (day.isBefore(today) || day.isAfter(today.plusDays(60))) throw ApiError(422, "Day out of range", "VALIDATION")
        val text = text(call, 140)
        if (text.codePointCount(0, text.length) < 3 || '\n' in text) throw ApiError(422, "Bad question", "VALIDATION")
        if (b.moments.questions.values.any { it.first == day }) throw ApiError(409, "That day has a question", "DAY_TAKEN")
        val id = b.uuid()
        b.moments.questions[id] = day to text
        questionDto(id, day to text)
    }
    b.route("DELETE", "api/admin/questions/{id}") { call ->
        admin(call)
        b.moments.questions.remove(call.param("id")) ?: throw ApiError(404, "Not found", "NOT_FOUND"); Unit
    }

    b.route("GET", "api/replies") { call -> repliesDto(b, call.account.id) }
    b.route("GET", "api/replies/marker") { call -> mapOf("fresh" to repliesDto(b, call.account.id)["fresh"]) }
    b.route("PUT", "api/replies/opened") { call -> b.moments.opened[call.account.id] = b.now(); Unit }

    b.route("POST", "api/moments/{id}/private-replies") { call ->
        val m = moment(call); val me = call.account.id
        if (!replyAllowed(b, m, me) || !live(b, m)) throw ApiError(403, "Private replies are closed", "NOT_ALLOWED")
        if (replyOf(b, m, me) != null) throw ApiError(409, "You replied already", "CONFLICT")
        val c = Conversation(b.uuid(), "REPLY", m.id, mutableListOf(m.author, me))
        say(b, c, me, text(call), null)
        c.turn = m.author
        b.moments.conversations[c.id] = c
        conversationDto(b, c, me)
    }
    b.route("GET", "api/conversations/{id}") { call -> conversationDto(b, conversation(call), call.account.id) }
    b.route("POST", "api/conversations/{id}/messages") { call ->
        val c = conversation(call); val me = call.account.id
        if (turnOf(c, me) != "YOURS") throw ApiError(409, "Not your turn", "NOT_YOUR_TURN")
        val msg = say(b, c, me, text(call), null)
        if (c.kind == "REPLY") c.turn = c.members.first { it != me }
        messageDto(b, msg, me)
    }
    b.route("POST", "api/conversations/{id}/end") { call ->
        val c = conversation(call)
        if (c.open) { c.open = false; say(b, c, call.account.id, null, "ENDED") }
        Unit
    }

    b.route("GET", "api/social-settings") { call -> mapOf("privateReplies" to (b.moments.privateReplies[call.account.id] ?: "MY_PEOPLE")) }
    b.route("PUT", "api/social-settings") { call ->
        val v = call.requireStr("privateReplies").takeIf { it in setOf("MY_PEOPLE", "COMMUNITY", "NOBODY") } ?: throw ApiError(422, "Unknown choice", "VALIDATION")
        b.moments.privateReplies[call.account.id] = v
        mapOf("privateReplies" to v)
    }
}
