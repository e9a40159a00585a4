/*
 * Holds nullable programme code, label, level and first and last years.
 */
package com.calvara.app.feature.membership.data.remote

data class ProgrammeDto(
    val code: String?,
    val label: String?,
    val level: String?,
    val firstYear: Int?,
    val lastYear: Int?,
)
