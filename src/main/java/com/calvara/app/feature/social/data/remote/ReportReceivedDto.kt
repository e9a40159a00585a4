/*
 * Holds one optional status string, which defaults to null when not given.
 */
package com.calvara.app.feature.social.data.remote

internal data class ReportReceivedDto(val status: String? = null)
