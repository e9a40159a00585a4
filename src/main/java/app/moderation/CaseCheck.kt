/*
 * Groups a check's action, rule and versions text with the findings it produced.
 */
package app.moderation

data class CaseCheck(
    val action: String,
    val rule: String,
    val findings: List<CheckFinding>,
    val versions: String
)
