/*
 * Carries a conversation's kind, its lines in list order and a nullable connected flag.
 */
package app.moderation

data class CaseConversation(
    val kind: String?,
    val lines: List<CaseLine>,
    val connected: Boolean?
)
