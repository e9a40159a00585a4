/*
 * Holds a plan view as sent by the server, with every field nullable and defaulting to null.
 */
package com.calvara.app.feature.moments.data.remote

internal data class PlanViewDto(
    val you: String? = null,
    val open: Boolean? = null,
    val calledOff: Boolean? = null,
    val planId: String? = null,
)
