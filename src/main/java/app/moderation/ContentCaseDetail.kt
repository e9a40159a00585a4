/*
 * Combines a case's summary and content with participants, optional author, possible actions, past
 * decisions and optional check.
 */
package app.moderation

data class ContentCaseDetail(
    val summary: ContentCaseSummary,
    val content: CaseContent,
    val participants: List<ContentParticipant>,
    val author: CaseAuthor?,
    val possibleActions: List<ModerationAction>,
    val decisions: List<CaseDecisionEntry>,
    val check: CaseCheck?
)
