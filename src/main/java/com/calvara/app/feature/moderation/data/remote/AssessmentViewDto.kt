package com.calvara.app.feature.moderation.data.remote

import app.moderation.CaseCheck

/**
 * The server's moderation check view. Without an action or a rule there is
 * no check; missing evidence maps to an empty list.
 */
internal data class AssessmentViewDto(
    val status: String? = null,
    val action: String? = null,
    val rule: String? = null,
    val evidence: List<EvidenceViewDto>? = null,
    val normaliserVersion: String? = null,
    val lexiconVersion: String? = null,
    val modelVersion: String? = null,
    val policyVersion: String? = null,
) {
    fun toDomain(): CaseCheck? {
        // A missing action or rule yields null instead of a partial check.
        val actionName = action ?: return null
        val ruleId = rule ?: return null
        // Evidence entries that fail to map are dropped. Versions "n1", none, "-" and "p3" give
        // the label "n1, p3".
        return CaseCheck(
            action = actionName,
            rule = ruleId,
            findings = evidence.orEmpty().mapNotNull { it.toDomain() },
            // Missing versions are skipped; a model version of "-" is left out.
            versions = listOfNotNull(
                normaliserVersion, lexiconVersion,
                modelVersion?.takeIf { it != "-" }, policyVersion,
            ).joinToString(", "),
        )
    }
}
