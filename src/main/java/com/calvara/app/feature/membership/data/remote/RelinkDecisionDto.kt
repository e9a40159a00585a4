package com.calvara.app.feature.membership.data.remote

/**
 * Both fields non-null, so construction needs the code and number.
 */
data class RelinkDecisionDto(val code: String, val rollNumber: String) {
    override fun toString(): String = "RelinkDecisionDto(<hidden>)" // keeps the code and number out of logs
}
