/*
 * Pairs a nullable outcome string with a nullable reason; neither has a default.
 */
package com.calvara.app.feature.membership.data.remote

data class DecisionResultDto(val outcome: String?, val reason: String?)
