package com.calvara.app.feature.moments.data.remote

import app.moments.Moment
import app.moments.MomentAudience
import app.moments.MomentAuthor
import app.moments.MomentKind
import app.moments.MomentLifeStatus
import app.moments.MomentPlan
import app.moments.MomentResponses
import app.moments.Photo
import java.time.Instant

/** A feed entry as the server sends it. */
internal data class MomentDto(
    val id: String? = null,
    val kind: String? = null,
    val audience: String? = null,
    val author: MomentAuthorDto? = null,
    val mine: Boolean? = null,
    val text: String? = null,
    val photo: MomentPhotoDto? = null,
    val plan: MomentPlanDto? = null,
    val question: QuestionDto? = null,
    val `when`: WhenDto? = null,
    val status: String? = null,
    val kept: Boolean? = null,
    val collapsed: Boolean? = null,
    val notice: NoticeDto? = null,
    val supportSuggested: Boolean? = null,
    val visibleAt: String? = null,
    val expiresAt: String? = null,
    val responses: ResponsesDto? = null,
    val happenedOf: HappenedRefDto? = null,
) {
    /**
     * Maps to the domain, or `null` to drop the row. Tolerant by design — an
     * unknown kind, audience or status drops the row rather than crashing.
     *
     * Also drops a moment that carries neither text nor a photo.
     */
    fun toDomain(): Moment? {
        // The row is dropped when the id does not map through uuid, so every kept moment has an
        // id.
        val momentId = id.uuid() ?: return null
        // Kind, audience and status must match an enum name exactly and case-sensitively:
        // "whos_in" does not match WHOS_IN.
        val momentKind = MomentKind.entries.firstOrNull { it.name == kind } ?: return null
        val momentAudience = MomentAudience.entries.firstOrNull { it.name == audience } ?: return null
        val momentStatus = MomentLifeStatus.entries.firstOrNull { it.name == status } ?: return null
        // The author name is required, unlike handle, profile id and photo. A missing author or a
        // whitespace-only name drops the row.
        val authorName = author?.name?.trim().orEmpty()
        if (authorName.isEmpty()) return null
        // A photo counts only when both sides are positive. With width 800 and height 0 it is
        // dropped, and a blank text then drops the row.
        val photoOut =
            photo
                ?.takeIf { (it.width ?: 0) > 0 && (it.height ?: 0) > 0 }
                ?.let { Photo(width = it.width ?: 0, height = it.height ?: 0) }
        // A moment must carry some content: text or a photo.
        if (text.isNullOrBlank() && photoOut == null) return null
        // Missing flags (mine, kept, collapsed, supportSuggested) read as false.
        return Moment(
            id = momentId,
            kind = momentKind,
            audience = momentAudience,
            author =
                MomentAuthor(
                    profileId = author?.profileId.uuid(),
                    handle = author?.handle?.takeIf { it.isNotBlank() },
                    name = authorName,
                    photo = author?.photo.uuid(),
                ),
            mine = mine == true,
            text = text?.takeIf { it.isNotBlank() },
            photo = photoOut,
            plan =
                if (momentKind == MomentKind.WHOS_IN && plan != null) {
                    // A plan with neither a time nor a place counts as no plan.
                    val plannedAt = plan.at.instant()
                    // A where of only spaces becomes null, so it cannot keep an otherwise empty
                    // plan alive.
                    val where = plan.where?.trim()?.takeIf { it.isNotEmpty() }
                    if (plannedAt == null && where == null) null else MomentPlan(plannedAt, where)
                } else {
                    // Any kind other than WHOS_IN discards a plan even when the server sends one.
                    null
                },
            question = question?.toDomain(),
            shared = `when`.rough(),
            status = momentStatus,
            kept = kept == true,
            collapsed = collapsed == true,
            notice = notice?.toDomain(),
            supportSuggested = supportSuggested == true,
            visibleAt = visibleAt.instant(),
            expiresAt = expiresAt.instant(),
            responses = responses?.toDomain(momentKind, mine == true) ?: MomentResponses.empty(),
            happenedOf = happenedOf?.toDomain(),
        )
    }
}
