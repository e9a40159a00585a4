package com.calvara.app.feature.membership.data.remote

/** A name change for a phone number. */
data class NameChangeDto(val phone: String, val name: String) {
    /** Keeps the phone number and name out of logs. */
    override fun toString(): String = "NameChangeDto(<hidden>)"
}
