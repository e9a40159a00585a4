/*
 * Raw plan time and place, read only for WHOS_IN moments.
 */
package com.calvara.app.feature.moments.data.remote

internal data class MomentPlanDto(
    val at: String? = null,
    val `where`: String? = null,
)
