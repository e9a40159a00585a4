package com.calvara.app.feature.circlealert.data.remote

/** A single on/off alert choice. */
data class AlertChoiceDto(val on: Boolean)
