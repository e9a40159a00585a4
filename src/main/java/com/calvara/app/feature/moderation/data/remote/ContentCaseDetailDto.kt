package com.calvara.app.feature.moderation.data.remote

import app.moderation.CaseDecisionEntry
import app.moderation.ContentCaseDetail
import app.moderation.ModerationAction
import app.moderation.ModerationReason

/** Full case detail: the case summary, the content, participants, author, possible actions, the decision
 *  history and the assessment. */
internal data class ContentCaseDetailDto(
    val summary: ContentCaseSummaryDto? = null,
    val content: ContentViewDto? = null,
    val participants: List<ContentParticipantDto>? = null,
    val author: AuthorViewDto? = null,
    val possibleActions: List<String>? = null,
    val decisions: List<CaseDecisionDto>? = null,
    val assessment: AssessmentViewDto? = null,
) {
    /** Case detail; a missing or unmappable summary → null (rejected); a missing content body maps as an
     *  empty one; an absent participant, action, or decision list reads as empty. Unknown action names are
     *  dropped. */
    fun toDomain(): ContentCaseDetail? {
        val summary = summary?.toDomain() ?: return null
        // Content is never null: an absent body is mapped from a default ContentViewDto.
        val content = (content ?: ContentViewDto()).toDomain()
        // Participants that fail their own mapping are dropped rather than rejecting the case.
        val participants = (participants ?: emptyList()).mapNotNull { it.toDomain() }
        // Author and, below, assessment stay null when absent, unlike content.
        val author = author?.toDomain()
        // Order and duplicates of action names are kept; in decisions below, an absent byYou reads
        // as false.
        val actions = (possibleActions ?: emptyList())
            .mapNotNull { name -> ModerationAction.values().find { it.name == name } }
        // A decision with an unknown action name is skipped, matching the other list mappings (absent
        // decisions read as empty).
        val decisions = (decisions ?: emptyList()).mapNotNull { d ->
            CaseDecisionEntry(
                action = ModerationAction.values().find { it.name == d.action } ?: return@mapNotNull null,
                reason = ModerationReason.values().find { it.name == d.reason },
                decidedOn = dateOf(d.decidedOn),
                byYou = d.byYou == true,
            )
        }
        val assessment = assessment?.toDomain()
        return ContentCaseDetail(summary, content, participants, author, actions, decisions, assessment)
    }
}
