/*
 * Holds an optional pause and decisions; decision(id) returns the first decisionId match, else
 * null.
 */
package app.community2

data class SocialStanding(
    val pause: SocialPause?,
    val decisions: List<ModerationDecision>,
) { fun decision(id: String?) = if (id == null) null else decisions.firstOrNull { it.decisionId == id } }
