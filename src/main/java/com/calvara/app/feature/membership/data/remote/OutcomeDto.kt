/*
 * Holds nullable kind, reason and at strings; any may be missing.
 */
package com.calvara.app.feature.membership.data.remote

data class OutcomeDto(
    val kind: String?,
    val reason: String?,
    val at: String?,
)
