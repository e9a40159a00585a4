package com.calvara.app.feature.membership.data.remote

/**
 * The staff capabilities on the signed-in account.
 */
data class StaffDto(
    val verifier: Boolean?,
    val admin: Boolean?,
)
