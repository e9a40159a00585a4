package com.calvara.app.feature.safety.ui

/** Fragment tags used by the safety hub. */
object CalvaRaTags {
    /** The SOS prompt sheet opened from the hub's SOS tile. */
    const val SOS_PROMPT = "sos_prompt"
}
