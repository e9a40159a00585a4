/*
 * Carries an optional status and an optional time string, and either may be null.
 */
package com.calvara.app.feature.circlealert.data.remote

data class TestDto(
    val status: String?,
    val at: String?
)
