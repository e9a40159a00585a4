package com.calvara.app.feature.membership.data.remote

/** A decision on a membership request. */
data class DecisionDto(
    val approve: Boolean,
    val rollNumber: String?,
    val name: String?,
    val reason: String?,
) {
    /** Keeps the roll number and name out of logs. */
    override fun toString(): String = "DecisionDto(approve=$approve, reason=$reason, <hidden>)"
}
