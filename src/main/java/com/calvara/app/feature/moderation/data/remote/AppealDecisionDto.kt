/*
 * Wraps a single non-null decision string for an appeal decision.
 */
package com.calvara.app.feature.moderation.data.remote

internal data class AppealDecisionDto(val decision: String)
