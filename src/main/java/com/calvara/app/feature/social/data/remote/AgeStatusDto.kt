package com.calvara.app.feature.social.data.remote

/** The age-gate status. */
data class AgeStatusDto(val ageConfirmed: Boolean? = null)
