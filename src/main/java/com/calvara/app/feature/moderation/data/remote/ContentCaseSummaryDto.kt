package com.calvara.app.feature.moderation.data.remote

import app.moderation.AppealTarget
import app.moderation.ContentCaseSummary
import app.moderation.ModerationReason

/** Content case summary record. */
internal data class ContentCaseSummaryDto(
    val caseId: String? = null,
    val targetKind: String? = null,
    val status: String? = null,
    val outcome: String? = null,
    val openedOn: String? = null,
    val topReason: String? = null,
    val reasons: Map<String, Int>? = null,
    val counting: Int? = null,
    val independent: Int? = null,
    val contentState: String? = null,
    val priority: Int? = null,
    val youTookPart: Boolean? = null,
    val openedBy: String? = null,
    val contentSource: String? = null,
    val waitingHours: Int? = null,
) {
    /**
     * Maps to the summary model; `null` (drops a malformed record) when the id is
     * missing or the target kind is unknown. Unknown codes in the reason breakdown
     * ([reasons]) are skipped; an absent breakdown gives an empty one.
     */
    fun toDomain(): ContentCaseSummary? {
        // Codes are matched by exact enum name, so a code that matches no ModerationReason is left
        // out rather than failing the whole record.
        val breakdown = buildMap<ModerationReason, Int> {
            // orEmpty lets a null breakdown give an empty map.
            reasons.orEmpty().forEach { (code, n) ->
                ModerationReason.entries.firstOrNull { it.name == code }?.let { put(it, n) }
            }
        }
        return ContentCaseSummary(
            caseId = caseId ?: return null,
            target = targetKind?.let { k -> AppealTarget.entries.firstOrNull { it.name == k } } ?: return null,
            open = status == "OPEN",
            actionTaken = when (outcome) {
                "ACTION_TAKEN" -> true
                "NO_VIOLATION" -> false
                else -> null
            },
            openedOn = dateOf(openedOn),
            topReason = topReason?.let { t ->
                ModerationReason.entries.firstOrNull { it.name == t }
            },
            reasons = breakdown,
            counting = counting ?: 0,
            independent = independent ?: 0,
            contentState = contentState,
            youTookPart = youTookPart != false,
            openedBy = openedBy?.takeIf { it in OPENED_BY } ?: "REPORTS",
            contentSource = contentSource?.takeIf { it in setOf("REPORTS", "SYSTEM", "MODERATOR") },
            topReasonCode = topReason?.takeIf { it in REASON_CODES },
            waitingHours = (waitingHours ?: 0).coerceAtLeast(0),
        )
    }

    /**
     * Every field is printed, including caseId.
     */
    override fun toString(): String =
        "ContentCaseSummaryDto(caseId=$caseId, targetKind=$targetKind, status=$status, " +
            "outcome=$outcome, openedOn=$openedOn, topReason=$topReason, reasons=$reasons, " +
            "counting=$counting, independent=$independent, contentState=$contentState, " +
            "priority=$priority, youTookPart=$youTookPart, openedBy=$openedBy, " +
            "contentSource=$contentSource, waitingHours=$waitingHours)"
}
